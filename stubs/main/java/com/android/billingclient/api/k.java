// Stand-in for Google Play Billing Library's SkuDetailsResponseListener (ProGuard name k).
package com.android.billingclient.api;

import java.util.List;

public interface k {
	// onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList)
	void b(int responseCode, List<i> skuDetailsList);
}
