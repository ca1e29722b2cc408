package bgframe;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import common.BGFrameListener;

/**
 * Scrolls the background thumbnails at the frame screen's speed.
 */
public class BGFrameSmoothScroller extends LinearSmoothScroller {

    public BGFrameSmoothScroller(Context context, BGFrameListener listener) {
        super(context);
    }

    /**
     * Returns milliseconds per pixel. At 480 dpi, 300 / 480 = 0.625 ms a pixel.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 300 ms per inch, as the frame screen's thumbnails scroll.
        return 300f / displayMetrics.densityDpi;
    }
}
