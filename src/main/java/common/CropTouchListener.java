package common;

import android.view.MotionEvent;
import android.view.View;

import photoframe.photoblender.photoeditor.GraffitiPhotoFramePhotoEditor.CropImageActivitySqurePic;

/**
 * Leaves every touch to the crop view itself, which moves its crop window.
 */
public class CropTouchListener implements View.OnTouchListener {

    public CropTouchListener(CropImageActivitySqurePic activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // False leaves the event unconsumed, so the crop view's own touch handling still runs.
        return false;
    }
}
