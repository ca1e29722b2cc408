/*
 * Stand-in for Google Mobile Ads, which no registry serves: a native ad, never created here.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
