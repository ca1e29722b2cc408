package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view under one finger and scales it under two, through the view's own
 * translation and scale; a listener built to turn also turns it with two fingers.
 */
public class ImageTouchListener implements View.OnTouchListener {

    /** A screen whose image takes these touches. */
    public interface TouchCallback {
    }

    private final boolean turns;
    private float lastX, lastY, lastSpan, lastAngle;

    public ImageTouchListener() {
        // The default listener moves and scales the view but never turns it.
        this(false);
    }

    protected ImageTouchListener(boolean turns) {
        this.turns = turns;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Two floats per pointer: pointer i's x is at 2i and its y at 2i + 1.
        float[] points = new float[2 * event.getPointerCount()];
        for (int index = 0; index < event.getPointerCount(); index++) {
            points[2 * index] = event.getX(index);
            points[2 * index + 1] = event.getY(index);
        }
        // The view's own matrix takes the points out of its transformed space, so that moving the
        // view does not move the points under the fingers.
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Span and angle restart when a second finger lands, so scaling starts from the
                // new distance.
                lastSpan = span(points);
                lastAngle = angle(points);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger becomes the reference point, so the view does not jump when
                // one finger lifts.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = points[2 * staying];
                lastY = points[2 * staying + 1];
                // Returns early so the update at the end cannot record the finger that is leaving.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(points);
                    // Scales by the span ratio: fingers going from 100 to 150 px apart scale the
                    // view by 1.5.
                    view.setScaleX(view.getScaleX() * span / lastSpan);
                    view.setScaleY(view.getScaleY() * span / lastSpan);
                    lastSpan = span;
                    if (turns) {
                        float angle = angle(points);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                        lastAngle = angle;
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                }
                break;
        }
        // Every other action, the down included, records the first pointer as the start of the
        // next move.
        lastX = points[0];
        lastY = points[1];
        return true;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
