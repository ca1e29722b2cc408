/*
 * Host stand-in for the device's RenderScript, which Robolectric runs as no-ops: an allocation
 * made from a bitmap keeps that bitmap, so that ShadowScriptIntrinsicBlur can blur its pixels,
 * and copyTo hands them to the bitmap given.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(Allocation.class)
public class ShadowAllocation {
    Bitmap bitmap;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap);
        ((ShadowAllocation) Shadow.extract(allocation)).bitmap = bitmap;
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap target) {
        // No size check here, unlike RenderScript, which throws RSIllegalArgumentException when
        // the target's size differs from the allocation's.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        target.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap bitmap);
    }
}
