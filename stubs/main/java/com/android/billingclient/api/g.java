// Stand-in for Google Play Billing Library's Purchase (ProGuard name g) and Purchase.PurchasesResult (g.a).
package com.android.billingclient.api;

import java.util.List;

public class g {
	private final String orderId;
	private final String sku;
	private final String purchaseToken;

	public g(String orderId, String sku, String purchaseToken) {
		this.orderId = orderId;
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	// getOrderId()
	public String a() {
		return orderId;
	}

	// getSku()
	public String b() {
		return sku;
	}

	// getPurchaseToken()
	public String c() {
		return purchaseToken;
	}

	// PurchasesResult: the purchase list and the response code
	public static class a {
		public List<g> a;
		public int b;
	}
}
