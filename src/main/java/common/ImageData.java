package common;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The slot in which the screens hand an image to one another, with the route it takes: mode 1
 * frames it, 2 edits it, 3 squares it and 0 puts it over a background. forResult tells the crop
 * screen that its caller waits for the crop.
 */
public class ImageData {
    public static Bitmap bitmap;
    public static int mode;
    public static boolean forResult;
    public static Uri uri;
    /**
     * MainActivity sets this true only after the picked image has decoded into bitmap.
     */
    public static boolean picked;
    public static int adFlag;
}
