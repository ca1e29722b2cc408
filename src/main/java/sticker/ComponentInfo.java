package sticker;

import android.graphics.Bitmap;

/**
 * Where a sticker starts on its canvas, its size in pixels, its turn in degrees and its image.
 */
public class ComponentInfo {
    /**
     * posX and posY place the top-left corner of the unrotated box on the canvas.
     */
    public float posX;
    public float posY;
    /**
     * width and height are the drawn size, not the bitmap's; the bitmap is stretched to fit them.
     */
    public int width;
    public int height;
    public float rotation;
    public Bitmap bitmap;
    public String type;
}
