// Stand-in for Google Play Billing Library's ConsumeResponseListener (ProGuard name f).
package com.android.billingclient.api;

public interface f {
	// onConsumeResponse(int responseCode, String purchaseToken)
	void a(int responseCode, String purchaseToken);
}
