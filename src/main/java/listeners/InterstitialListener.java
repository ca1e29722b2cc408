package listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Closes the screen that showed the interstitial once the ad has been closed.
 */
public class InterstitialListener extends AdListener {
    private final Activity activity;

    public InterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Finishes the screen only when the ad closes, so the screen stays under the ad while it
        // shows.
        activity.finish();
    }
}
