/*
 * Keeps the sticker's geometry in a ComponentInfo that touches change in place. onDraw maps the
 * info's width-by-height box onto the canvas through placement, and contains inverts the same
 * matrix to hit-test touches. A down on the bitmap notifies the listener and shows the border;
 * later moves shift, resize and turn the info, and an up notifies the listener again. Hue and
 * alpha changes rebuild the single Paint that every draw uses.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker over the whole canvas: it draws its bitmap at the place, size and turn of its
 * ComponentInfo, moves under one finger, scales and turns under two, shows a border while selected
 * and recolours (hue) and fades (alpha) its bitmap. Touches off the bitmap pass to what lies below.
 */
public class StickerView extends View {

    /**
     * Callbacks to the owning screen; this view itself calls only onTouchDown and onTouchUp.
     */
    public interface TouchEventListener {
        void onDelete();

        void onEdit(View view, String str);

        void onTouchDown(View view);

        void onTouchUp(View view);
    }

    private ComponentInfo info;
    private TouchEventListener listener;
    /**
     * Set by a touch down on the bitmap; only setBorderVisibility turns it off again.
     */
    private boolean borderVisible;
    /** Hue turn in degrees, 0 to 360. */
    private int hueProg = 0;
    /** Opacity, 0 to 255. */
    private int alphaProg = 255;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled into the box; updatePaint adds the
     * colour filter and alpha to this same paint.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();
    /**
     * The last single-finger point, and the last finger span and angle in degrees, each compared
     * against the next event of the gesture.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    public void setComponentInfo(ComponentInfo info) {
        this.info = info;
        invalidate();
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int progress) {
        hueProg = progress;
        updatePaint();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int progress) {
        alphaProg = progress;
        updatePaint();
    }

    /** Turns the hue about the grey axis, keeping luminance, and applies the opacity. */
    private void updatePaint() {
        // At hue 0, cos is 1 and sin is 0, so the matrix reduces to the identity and colours pass
        // through unchanged.
        double radians = Math.toRadians(hueProg);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        // These three weights sum to 1, so each matrix row's coefficients also sum to 1, and a
        // grey pixel with equal channels maps to itself at any angle.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0}));
        // Opacity applies on top of the filter: 255 draws the sticker opaque and 0 draws nothing.
        paint.setAlpha(alphaProg);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a ComponentInfo with a bitmap has been set.
        if (info == null || info.bitmap == null) return;
        canvas.save();
        canvas.concat(placement());
        // A null source rect draws the whole bitmap scaled into the width-by-height box, so
        // resizing the info rescales the sticker without making a new bitmap.
        canvas.drawBitmap(info.bitmap, null, new RectF(0, 0, info.width, info.height), paint);
        // The border is drawn under the same matrix, so it turns and scales with the sticker.
        if (borderVisible) canvas.drawRect(0, 0, info.width, info.height, borderPaint);
        canvas.restore();
    }

    /** Maps the sticker's own width by height box onto the canvas. */
    private Matrix placement() {
        Matrix matrix = new Matrix();
        // The box is first turned about its own centre, then moved so that its unturned top-left
        // corner sits at posX, posY.
        matrix.setRotate(info.rotation, info.width / 2f, info.height / 2f);
        matrix.postTranslate(info.posX, info.posY);
        return matrix;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse maps a touch from canvas space back into the box, so the test follows the
        // turned box, not its bounding rectangle.
        placement().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= info.width && point[1] <= info.height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, or on a down off the bitmap, leaves the whole gesture to the views
        // below.
        if (info == null || info.bitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!contains(event.getX(), event.getY())) return false;
                if (listener != null) listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            // A second finger starts the pinch; span and angle are always measured between pointer
            // indices 0 and 1.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Width and height scale by the span ratio about the box centre, never below 1 px.
                // For example, a span going from 100 to 200 turns a 60 by 40 box into 120 by 80,
                // and posX moves back by 30 so the centre stays put.
                if (event.getPointerCount() > 1) {
                    float span = span(event), angle = angle(event);
                    float centreX = info.posX + info.width / 2f, centreY = info.posY + info.height / 2f;
                    info.width = Math.max(1, Math.round(info.width * span / lastSpan));
                    info.height = Math.max(1, Math.round(info.height * span / lastSpan));
                    info.posX = centreX - info.width / 2f;
                    info.posY = centreY - info.height / 2f;
                    // Rotation grows by the change in finger angle, in degrees, and is not wrapped
                    // to any range.
                    info.rotation += angle - lastAngle;
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // One finger moves the box by how far pointer 0 has moved since the last
                    // recorded point.
                    info.posX += event.getX() - lastX;
                    info.posY += event.getY() - lastY;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging restarts from the finger that stays, so the sticker does not jump
                // toward the lifted one. Returning here skips the update below, which would record
                // pointer 0 instead.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                return true;
            case MotionEvent.ACTION_UP:
                // The border stays shown after the finger lifts.
                if (listener != null) listener.onTouchUp(this);
                break;
        }
        // Every handled event except a pointer-up records pointer 0 as the last point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Needs two pointers; it is reached only on a pointer-down or on a move with more than one
     * pointer.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * The angle in degrees of the line from pointer 0 to pointer 1, between -180 and 180.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
