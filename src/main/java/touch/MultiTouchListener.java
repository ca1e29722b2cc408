package touch;

import android.view.MotionEvent;
import android.view.View;

import common.FrameCallback;

/**
 * Moves, scales and turns the framed image, and has the frame see-through while a finger is down.
 */
public class MultiTouchListener extends ImageTouchListener {
    private final FrameCallback callback;

    public MultiTouchListener(FrameCallback callback) {
        super(true);
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Opacity changes before the touch is handled. CANCEL also restores it, so the frame
            // comes back when the gesture is taken away.
            callback.setFrameOpaque(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            callback.setFrameOpaque(true);
        }
        return super.onTouch(view, event);
    }
}
