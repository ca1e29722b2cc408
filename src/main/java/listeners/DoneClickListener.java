package listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

import util.ImageUtils;

/**
 * Done: saves the square as shown to a PNG file and tells the user where.
 */
public class DoneClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public DoneClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // captureView has already told the user and closed the screen when it returns null.
        Bitmap bitmap = activity.captureView(activity.squareLayout);
        if (bitmap == null) return;
        try {
            // Each save goes to a new file named by the current time, so repeated taps write
            // separate copies.
            File file = ImageUtils.savePng(activity, bitmap);
            Toast.makeText(activity, "Saved To " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // The user is told either way, and the screen stays open after a failed save.
            Toast.makeText(activity, "Can Not Save Image Sorry !!", Toast.LENGTH_LONG).show();
        }
    }
}
