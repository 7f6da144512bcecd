// Stand-in for Google Play Billing Library's BillingClientImpl (ProGuard name c). It answers unpaid: no
// purchase is owned and a purchase flow ends user-cancelled (response 1), unless a test queued a purchase
// of that sku with queuePurchase(sku), or made the next client own a sku with queueOwned(sku) (a purchase
// made earlier on the account). Connecting succeeds, reported on the main thread's next turn as the library
// does; product details come from the ids asked for.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c extends b {

	private static final List<String> queuedPurchases = new ArrayList<>();
	private static final List<String> queuedOwned = new ArrayList<>();

	private final h purchasesListener;
	private final List<g> owned = new ArrayList<>();
	private boolean ready;
	private int orders;

	public c(Context context, int childDirected, int underAgeOfConsent, h listener) {
		purchasesListener = listener;
		synchronized (queuedOwned) {
			for (String sku : queuedOwned) {
				orders++;
				owned.add(new g("order." + orders, sku, "token." + sku + "." + orders));
			}
			queuedOwned.clear();
		}
	}

	// For tests: the next purchase flow for this sku ends paid.
	public static void queuePurchase(String sku) {
		synchronized (queuedPurchases) {
			queuedPurchases.add(sku);
		}
	}

	// For tests: the next client made owns this sku already.
	public static void queueOwned(String sku) {
		synchronized (queuedOwned) {
			queuedOwned.add(sku);
		}
	}

	@Override
	public boolean a() {
		return ready;
	}

	@Override
	public void a(final d listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				listener.a(0);
			}
		});
	}

	@Override
	public int a(Activity activity, e params) {
		boolean paid;
		synchronized (queuedPurchases) {
			paid = queuedPurchases.remove(params.a);
		}
		if (!paid) {
			purchasesListener.a(1, null);
			return 1;
		}
		orders++;
		g purchase = new g("order." + orders, params.a, "token." + params.a + "." + orders);
		owned.add(purchase);
		List<g> purchases = new ArrayList<>();
		purchases.add(purchase);
		purchasesListener.a(0, purchases);
		return 0;
	}

	@Override
	public g.a a(String skuType) {
		g.a result = new g.a();
		result.b = 0;
		result.a = new ArrayList<>(owned);
		return result;
	}

	@Override
	public void a(String purchaseToken, f listener) {
		for (int i = 0; i < owned.size(); i++) {
			if (owned.get(i).c().equals(purchaseToken)) {
				owned.remove(i);
				listener.a(0, purchaseToken);
				return;
			}
		}
		listener.a(8, purchaseToken);
	}

	@Override
	public void a(j params, k listener) {
		List<i> details = new ArrayList<>();
		for (String sku : params.b) {
			details.add(new i(sku, params.a));
		}
		listener.b(0, details);
	}
}
