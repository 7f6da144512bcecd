// Stand-in for Google Play Billing Library's BillingClient (ProGuard name b), with only the members
// AndroidLauncher calls. The client made is c.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class b {

	// isReady()
	public abstract boolean a();

	// startConnection(BillingClientStateListener)
	public abstract void a(d listener);

	// launchBillingFlow(Activity, BillingFlowParams)
	public abstract int a(Activity activity, e params);

	// queryPurchases(String skuType)
	public abstract g.a a(String skuType);

	// consumeAsync(String purchaseToken, ConsumeResponseListener)
	public abstract void a(String purchaseToken, f listener);

	// querySkuDetailsAsync(SkuDetailsParams, SkuDetailsResponseListener)
	public abstract void a(j params, k listener);

	// BillingClient.Builder
	public static final class a {
		public Context a;
		public int b;
		public int c;
		public h d;

		public a(Context context, byte unused) {
			a = context;
		}
	}
}
