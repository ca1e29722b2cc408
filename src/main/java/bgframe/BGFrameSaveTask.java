package bgframe;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

import util.ImageUtils;

/**
 * Takes the canvas's drawing cache on the UI thread that draws it, then writes it to a new PNG
 * file on the task's own thread and dismisses the progress dialog.
 */
public class BGFrameSaveTask implements Runnable {
    /** The file of the last save, or null when it failed. */
    public static File savedFile;

    private final BGFrameActivity activity;
    private final ProgressDialog progress;
    /** A copy of the canvas as shown, or null when it has no drawing cache. */
    private final Bitmap canvas;

    public BGFrameSaveTask(BGFrameActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
        // The cache is read in the constructor, so the task must be built on the UI thread with
        // the layout's drawing cache enabled.
        Bitmap cache = activity.mainRelativeLayout.getDrawingCache();
        // Copied before the cache is turned off, because disabling it destroys the cached bitmap.
        canvas = cache == null ? null : Bitmap.createBitmap(cache);
        activity.mainRelativeLayout.setDrawingCacheEnabled(false);
    }

    @Override
    public void run() {
        try {
            savedFile = canvas == null ? null : ImageUtils.savePng(activity, canvas);
        } catch (IOException | RuntimeException e) {
            savedFile = null;
        }
        // Dismissed only after savedFile is set, on success or failure, so the dismiss listener
        // sees this save's result.
        progress.dismiss();
    }
}
