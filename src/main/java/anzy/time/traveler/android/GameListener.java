package anzy.time.traveler.android;

import java.util.Date;

/**
 * Calls the game makes out to its host; implementers supply each behaviour.
 */
public interface GameListener {
    void logEvent(String name);
    void requestSignIn();
    void openStore();
    void closeStore();
    void reportResult(int type, String value, String key);
    boolean isAdReady();
    boolean isNetworkAvailable();
    boolean isPurchaseAvailable();
    Date getNetworkTime();
}
