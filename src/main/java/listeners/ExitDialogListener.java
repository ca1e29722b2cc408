package listeners;

import android.content.DialogInterface;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

/**
 * Yes in the square screen's exit dialog: mode 0 leaves the screen as discard does.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    private final SqurepicActivity activity;
    private final int mode;

    public ExitDialogListener(SqurepicActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Mode 0 leaves through the discard button's own handler, so both exits behave alike. Any
        // other mode only closes the dialog.
        if (mode == 0) {
            activity.discardButton.performClick();
        }
    }
}
