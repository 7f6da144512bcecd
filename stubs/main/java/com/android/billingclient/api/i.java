// Stand-in for Google Play Billing Library's SkuDetails (ProGuard name i): built from the sku asked for,
// with a fixed-format price.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class i {
	public final JSONObject a;

	public i(String sku, String type) {
		a = new JSONObject();
		try {
			a.put("productId", sku);
			a.put("type", type);
			a.put("price", "$0.99");
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
	}

	// getSku()
	public String a() {
		return a.optString("productId");
	}
}
