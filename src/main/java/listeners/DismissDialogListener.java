package listeners;

import android.content.DialogInterface;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

/**
 * No in the square screen's exit dialog: the dialog closes and the editing goes on.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Only closes the dialog; the screen and its edits stay as they were.
     */
    public DismissDialogListener(SqurepicActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
