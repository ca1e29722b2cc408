package bgframe;

import android.view.MotionEvent;
import android.view.View;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.Frame.BGFrameActivity;

/**
 * A touch on the canvas that no sticker takes hides the panels and every border.
 */
public class BGFrameTouchListener implements View.OnTouchListener {
    private final BGFrameActivity activity;

    public BGFrameTouchListener(BGFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            BGFrameActivity.hideAllPanels(activity);
        }
        // Returns true for every action, so the rest of the gesture keeps coming here after the
        // down.
        return true;
    }
}
