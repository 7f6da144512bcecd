/*
 * Declares the callbacks the game uses for purchases, ads, event logging, network checks and
 * network time.
 */
package anzy.time.traveler.android;

import java.util.Date;

public interface GameListener {
    void launchPurchaseFlow(String sku);
    void cacheAds();
    void queryPurchasedItems();
    void restorePurchases();
    void logEvent(int type, String value, String key);
    boolean showInterstitial();
    boolean isNetworkAvailable();
    boolean showRewardedVideo();
    Date fetchNetworkTime();
}
