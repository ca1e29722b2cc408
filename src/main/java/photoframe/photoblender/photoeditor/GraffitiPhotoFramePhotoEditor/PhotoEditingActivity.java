/*
 * Displays the bitmap that the previous screen left in ImageData, then empties the slot.
 */
package photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import common.ImageData;

/**
 * Shows the image handed on in ImageData and clears the slot.
 */
public class PhotoEditingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);
        ((ImageView) findViewById(R.id.photoImage)).setImageBitmap(ImageData.bitmap);
        // The slot is cleared once the view has the bitmap, so opening this screen again without a
        // new image shows nothing.
        ImageData.bitmap = null;
    }
}
