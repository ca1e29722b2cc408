package bgframe;

import android.content.DialogInterface;
import android.widget.Toast;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

/**
 * Once the save's progress is dismissed, tells the user where the file went or that it failed.
 */
public class BGFrameDismissListener implements DialogInterface.OnDismissListener {
    private final BGFrameActivity activity;

    public BGFrameDismissListener(BGFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reads the static result of the last BGFrameSaveTask. The task must set that result
        // before it dismisses the progress dialog, as its run does.
        if (BGFrameSaveTask.savedFile == null) {
            Toast.makeText(activity, "Can Not Save Image Sorry !!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Saved To " + BGFrameSaveTask.savedFile.getPath(), Toast.LENGTH_LONG).show();
        }
    }
}
