/*
 * Stand-in for Google Mobile Ads, which no registry serves: the ad callbacks. No ad loads here,
 * so none is ever called by the stand-in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
