package listeners;

import android.view.View;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.InstaSquare.SqurepicActivity;

/**
 * The back button: shows the discard and cancel panel in place of the tabs.
 */
public class BackClickListener implements View.OnClickListener {
    private final SqurepicActivity activity;

    public BackClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.backPressLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, so the tabs keep their space in the layout.
        activity.mainOptionLayout.setVisibility(View.INVISIBLE);
    }
}
