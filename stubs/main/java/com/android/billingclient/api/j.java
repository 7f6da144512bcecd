// Stand-in for Google Play Billing Library's SkuDetailsParams (ProGuard name j) and its builder (j.a).
package com.android.billingclient.api;

import java.util.List;

public class j {
	// sku type, sku list
	public String a;
	public List<String> b;

	public static final class a {
		public String a;
		public List<String> b;

		public a(byte unused) {
		}
	}
}
