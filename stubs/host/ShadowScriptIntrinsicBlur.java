/*
 * Host stand-in for the device's RenderScript blur, which Robolectric runs as a no-op: it blurs
 * the input allocation's pixels into the output's by the radius given, as two box passes across
 * and down, and refuses the radii that RenderScript refuses.
 */
package host;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private int radius = 5;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        // The radius is rounded and used for a box blur, unlike RenderScript, which blurs with a
        // Gaussian of the float radius.
        this.radius = Math.round(radius);
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        Bitmap source = ((ShadowAllocation) Shadow.extract(input)).bitmap;
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] across = new int[pixels.length], blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) boxLine(pixels, across, y * width, 1, width);
        for (int x = 0; x < width; x++) boxLine(across, blurred, x, width, height);
        ((ShadowAllocation) Shadow.extract(output)).bitmap.setPixels(blurred, 0, width, 0, 0, width, height);
    }

    /** Averages each of count pixels, step apart from start, with its neighbours within radius. */
    private void boxLine(int[] from, int[] to, int start, int step, int count) {
        for (int i = 0; i < count; i++) {
            int first = Math.max(0, i - radius), last = Math.min(count - 1, i + radius), n = last - first + 1;
            int[] sums = new int[4];
            for (int j = first; j <= last; j++) {
                int pixel = from[start + j * step];
                for (int channel = 0; channel < 4; channel++) sums[channel] += (pixel >>> (channel * 8)) & 0xff;
            }
            int average = 0;
            for (int channel = 0; channel < 4; channel++) average |= (sums[channel] / n) << (channel * 8);
            to[start + i * step] = average;
        }
    }
}
