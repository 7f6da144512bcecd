// Stand-in for Google Play Billing Library's PurchasesUpdatedListener (ProGuard name h).
package com.android.billingclient.api;

import java.util.List;

public interface h {
	// onPurchasesUpdated(int responseCode, List<Purchase> purchases)
	void a(int responseCode, List<g> purchases);
}
