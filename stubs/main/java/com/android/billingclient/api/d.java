// Stand-in for Google Play Billing Library's BillingClientStateListener (ProGuard name d).
package com.android.billingclient.api;

public interface d {
	// onBillingSetupFinished(int responseCode)
	void a(int responseCode);
}
