// Stand-in for Google Play Billing Library's BillingFlowParams (ProGuard name e) and its builder.
package com.android.billingclient.api;

public class e {
	String a;
	String b;

	// newBuilder()
	public static a a() {
		return new a();
	}

	public static final class a {
		private final e params = new e();

		// setSku(String)
		public a a(String sku) {
			params.a = sku;
			return this;
		}

		// setType(String)
		public a b(String type) {
			params.b = type;
			return this;
		}

		// build()
		public e a() {
			return params;
		}
	}
}
