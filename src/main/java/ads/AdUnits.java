package ads;

/**
 * The ad unit ids of the screens' interstitial and banner ads.
 */
public class AdUnits {
    /**
     * These are compile-time constants, copied into each class that reads them, so those classes
     * must be rebuilt after a change.
     */
    public static final String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static final String bannerId = "ca-app-pub-3940256099942544/6300978111";
}
