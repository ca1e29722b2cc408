package bgframe;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

import util.ImageUtils;

/**
 * Writes the canvas's drawing cache to a new PNG file, then dismisses the progress dialog.
 */
public class BGFrameSaveTask implements Runnable {
    /** The file of the last save, or null when it failed. */
    public static File savedFile;

    private final BGFrameActivity activity;
    private final ProgressDialog progress;

    public BGFrameSaveTask(BGFrameActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            Bitmap canvas = Bitmap.createBitmap(activity.mainRelativeLayout.getDrawingCache());
            activity.mainRelativeLayout.setDrawingCacheEnabled(false);
            savedFile = ImageUtils.savePng(activity, canvas);
        } catch (IOException | RuntimeException e) {
            savedFile = null;
        }
        progress.dismiss();
    }
}
