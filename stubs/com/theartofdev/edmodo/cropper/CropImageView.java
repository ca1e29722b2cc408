/*
 * Stand-in for the image cropper view, which no registry serves: it shows the bitmap centred
 * inside the view with a crop window drawn over it, which the user sets by dragging on the view,
 * turns the image by quarters and crops the turned image to the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum ScaleType { CENTER_INSIDE }

    public enum Guidelines { ON }

    public enum CropShape { RECTANGLE }

    private Bitmap bitmap;
    /** The crop window, in the bitmap's pixels. */
    private final RectF window = new RectF();
    /** Maps the bitmap's pixels onto the view. */
    private final Matrix imageMatrix = new Matrix();
    private final Paint paint = new Paint();
    private boolean showOverlay, guidelines, fixedRatio;
    private int aspectX = 1, aspectY = 1;
    private float startX, startY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    /** CENTER_INSIDE is the only scale type. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setShowCropOverlay(boolean show) {
        showOverlay = show;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == Guidelines.ON;
        invalidate();
    }

    /** RECTANGLE is the only shape. */
    public void setCropShape(CropShape cropShape) {
    }

    /** Sets the ratio of width to height that a fixed window keeps. */
    public void setAspectRatio(int aspectX, int aspectY) {
        // Only stores the ratio. The library's setAspectRatio also fixes it, while here
        // setFixedAspectRatio(true) must be called as well.
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        resetWindow();
    }

    /** Turns the image to the left by the given degrees. */
    public void rotateLeft(int degrees) {
        rotate(-degrees);
    }

    /** Turns the image a quarter to the right. */
    public void rotateRight() {
        rotate(90);
    }

    private void rotate(int degrees) {
        if (bitmap == null) return;
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        resetWindow();
    }

    /** The pixels of the image under the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect rect = new Rect();
        window.round(rect);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** The whole image, or with a fixed ratio the largest centred window of that ratio. */
    private void resetWindow() {
        if (bitmap == null) return;
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        if (fixedRatio) {
            float unit = Math.min(width / aspectX, height / aspectY);
            window.set(0, 0, unit * aspectX, unit * aspectY);
            window.offset((width - window.width()) / 2, (height - window.height()) / 2);
        } else {
            window.set(0, 0, width, height);
        }
        invalidate();
    }

    /** Centres the image inside the view, shrunk to fit but never enlarged. */
    private void placeImage() {
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        placeImage();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        if (!showOverlay) return;
        RectF shown = new RectF();
        imageMatrix.mapRect(shown, window);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
        if (guidelines) {
            for (int third = 1; third < 3; third++) {
                float x = shown.left + shown.width() * third / 3, y = shown.top + shown.height() * third / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    /** A drag spans the window from where it began to where the finger is. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here every drag draws a new window from where the finger went down. The library's view
        // instead moves the window when dragged inside it and resizes it from its edges.
        if (bitmap == null) return false;
        placeImage();
        Matrix toImage = new Matrix();
        imageMatrix.invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) return true;
        float dx = x - startX, dy = y - startY;
        if (fixedRatio) {
            float room = Math.min((dx < 0 ? startX : bitmap.getWidth() - startX) / aspectX,
                    (dy < 0 ? startY : bitmap.getHeight() - startY) / aspectY);
            float unit = Math.min(room, Math.max(Math.abs(dx) / aspectX, Math.abs(dy) / aspectY));
            dx = Math.signum(dx == 0 ? 1 : dx) * unit * aspectX;
            dy = Math.signum(dy == 0 ? 1 : dy) * unit * aspectY;
        }
        if (Math.abs(dx) >= 1 && Math.abs(dy) >= 1) {
            window.set(Math.min(startX, startX + dx), Math.min(startY, startY + dy),
                    Math.max(startX, startX + dx), Math.max(startY, startY + dy));
            invalidate();
        }
        return true;
    }
}
