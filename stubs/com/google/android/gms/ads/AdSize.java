/*
 * Stand-in for Google Mobile Ads, which no registry serves: a banner size. Nothing shows here, so
 * the size keeps no dimensions.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
