/*
 * Connects a libGDX game object (Game2) to Android services: Google Play billing, Chartboost ads,
 * Firebase analytics and an NTP time lookup. onCreate builds gameState, initializes libGDX with it
 * and then starts the billing client. Billing results flow through the one-letter callback methods
 * into processPurchases. There, an unlock either goes straight to the game, or the item is added
 * to pendingPurchases and granted only when the consume callback arrives. Every change to
 * gameState from billing, ads or the NTP task goes through Gdx.app.postRunnable, so it runs on the
 * game's render thread. The buyingItem and consuming flags are shared by launchPurchaseFlow,
 * queryPurchasedItems and the callbacks, and block a new purchase or purchase query while either
 * is set.
 */
package anzy.time.traveler.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AndroidLauncher extends AndroidApplication implements GameListener, com.android.billingclient.api.d,
		com.android.billingclient.api.f, com.android.billingclient.api.h, com.android.billingclient.api.k {

	/**
	 * Price strings for each product, filled by b(int, List) from a successful response and copied
	 * into gameState there; a field stays null until its SKU appears in such a response.
	 */
	private String priceWagon;
	private String priceChariot;
	private String priceCamel;
	private String priceCoins1;
	private String priceCoins2;
	private String priceCoins3;
	private String priceCoins4;
	private String priceCoins5;
	private String priceSpecial0;
	private String priceSpecial1;
	private String priceSpecial2;
	private String priceSpecial3;
	private String priceSpecial4;
	private String priceSpecial5;
	private String priceSpecial6;
	private String priceSpecial7;
	private String priceWelcomePackage;
	private String priceDisableAds;
	private String priceBatteries0;
	private String priceBatteries1;
	private String priceBatteries2;
	private String priceBatteries3;
	private FirebaseAnalytics analytics;

	/**
	 * Tokens that isVoidedPurchase compares with purchase.a(); a match makes processPurchases skip
	 * that purchase.
	 */
	private Array<String> voidedPurchaseTokens = new Array<String>();


	private static final byte[] keyBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private Context appContext;
	
	private static int firstRequestCode = 100;
	private static int secondRequestCode = 101;
	private static int purchaseRequestCode = 9001;
	/**
	 * connectPending and pendingItemSku let launchPurchaseFlow defer a purchase until the billing
	 * client is ready: a(int) relaunches pendingItemSku when connectPending is set. The default is
	 * the literal text "null", not a null reference.
	 */
	private boolean connectPending = false;
	private String pendingItemSku = "null";
	String logTag = "AUTHINX";
	/**
	 * buyingItem is true from the moment launchPurchaseFlow starts a flow until a purchase result
	 * is handled. consuming is true while a consumable waits for the a(int, String) callback.
	 * While either is set, launchPurchaseFlow and queryPurchasedItems do nothing.
	 */
	private boolean buyingItem = false;
	private boolean consuming = false;
	/**
	 * One NtpClient is shared by every NtpTimeTask; doInBackground reads its ntpTime and
	 * ntpTimeReference after each successful requestTime.
	 */
	private NtpClient ntpClient = new NtpClient();
	/**
	 * Set by processPurchases and read later inside the runnables it posts, so each runnable sees
	 * the value current when it runs on the render thread, not when it was posted.
	 */
	private boolean restoringPurchases = false;
	/**
	 * Consumables added by processPurchases and removed by the a(int, String) callback once the
	 * matching c() value comes back; created in onCreate before the billing client is built.
	 */
	private Array<com.android.billingclient.api.g> pendingPurchases;
	/**
	 * queryingProducts stops a second product query while one is in flight. productsLoaded stops
	 * a(int) from querying again after a successful response. b(int, List) updates both.
	 */
	private boolean queryingProducts = false;
	private boolean productsLoaded = false;
	Game2 gameState;
	com.android.billingclient.api.b billingClient;
	/**
	 * Chartboost callbacks, each matched on a location string. Each one posts its change to
	 * gameState onto the render thread through Gdx.app.postRunnable rather than touching it from
	 * the callback's thread.
	 */
	private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			// Only a completed rewarded video at "Game Over" grants a life; other locations are
			// ignored.
			if ("Game Over".equals(location)) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						gameState.grantLifeForAd();

					}
				});
			}
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			if (location.equals("Game Over")) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						// adPrepared lets the game know a rewarded video is ready; only the "Game
						// Over" location sets it.
						gameState.adPrepared = true;

					}
				});
			}
		}

		@Override
		public void didCacheInterstitial(String location) {
			// A cached "Main Menu" interstitial sets gameState.firstRun; no other location changes
			// it.
			if (location.equals("Main Menu")) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						gameState.firstRun = true;
					}
				});
			}
		}
	};

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);

	}

	// Billing setup finished
	@Override
	public void a(int resultCode) {
		// Only a zero result code is acted on; any other code leaves billingReady unset and any
		// pending purchase waiting. The product query runs on the UI thread, at most one at a
		// time, and never again once b(int, List) has set productsLoaded.
		if (resultCode == 0) {
			// The billing client is ready.
			if (!queryingProducts && !productsLoaded) {
				queryingProducts = true;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The list holds 24 SKUs: three vehicles, five coin packs, specials 0 to
						// 9, the welcome package, four battery packs and the disable-ads item.
						List<String> skuList = new ArrayList<>();
						skuList.add(Game2.getChariotSku());
						skuList.add(Game2.getWagonSku());
						skuList.add(Game2.getCamelSku());
						skuList.add(Game2.getCoins1Sku());
						skuList.add(Game2.getCoins2Sku());
						skuList.add(Game2.getCoins3Sku());
						skuList.add(Game2.getCoins4Sku());
						skuList.add(Game2.getCoins5Sku());
						skuList.add(Game2.getSpecial0Sku());
						skuList.add(Game2.getSpecial1Sku());
						skuList.add(Game2.getSpecial2Sku());
						skuList.add(Game2.getSpecial3Sku());
						skuList.add(Game2.getSpecial4Sku());
						skuList.add(Game2.getSpecial5Sku());
						skuList.add(Game2.getSpecial6Sku());
						skuList.add(Game2.getSpecial7Sku());
						skuList.add(Game2.getSpecial8Sku());
						skuList.add(Game2.getSpecial9Sku());
						skuList.add(Game2.getWelcomePackageSku());
						skuList.add(Game2.getBatteries0Sku());
						skuList.add(Game2.getBatteries1Sku());
						skuList.add(Game2.getBatteries2Sku());
						skuList.add(Game2.getBatteries3Sku());

						skuList.add(Game2.getDisableAdsSku());

						// Query SKU details for all in-app products
						com.android.billingclient.api.j.a paramsBuilder = new com.android.billingclient.api.j.a((byte) 0);
						paramsBuilder.b = new ArrayList<>(skuList);
						paramsBuilder.a = "inapp";
						com.android.billingclient.api.b client = billingClient;
						com.android.billingclient.api.j params = new com.android.billingclient.api.j();
						params.a = paramsBuilder.a;
						params.b = paramsBuilder.b;
						client.a(params, AndroidLauncher.this);

					}
				});
			}
			// billingReady is set on every successful setup, even when the product query is
			// skipped because prices were already loaded.
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					gameState.billingReady = true;

				}
			});
			// A purchase that launchPurchaseFlow deferred because the client was not ready is
			// retried here with the remembered SKU.
			if (connectPending) {
				launchPurchaseFlow(pendingItemSku);
			}

		}
	}

	@Override
	public void cacheAds() {
		// Each location is cached only if Chartboost does not already report an ad for it, so
		// repeated calls do not request duplicates.
		if (!Chartboost.hasRewardedVideo("Game Over")) {
			Chartboost.cacheRewardedVideo("Game Over");
		}
		if (!Chartboost.hasInterstitial("Main Menu")) {
			Chartboost.cacheInterstitial("Main Menu");
		}
		Log.d(logTag, "cache.");

	}

	@Override
	public boolean showRewardedVideo() {
		// Returns false when no video is cached and starts caching instead; didCacheRewardedVideo
		// later sets gameState.adPrepared so the game can try again.
		if (Chartboost.hasRewardedVideo("Game Over")) {
			Chartboost.showRewardedVideo("Game Over");
			return true;

		} else {
			cacheAds();
			return false;
		}
	}

	@Override
	public boolean showInterstitial() {
			// Unlike showRewardedVideo, there is no cache check, and true is returned in every
			// case.
			Chartboost.showInterstitial("Main Menu");
			return true;
	}

	// Consume response
	@Override
	public void a(int responseCode, String purchaseToken) {
		// A non-zero response leaves pendingPurchases untouched, but consuming is still cleared at
		// the end, so new purchases and queries are allowed again. On success, SKUs map to
		// buyCoins indexes: coins1 to coins5 give 0 to 4 and batteries0 to batteries3 give 5 to 8.
		// For example, a batteries2 purchase calls buyCoins(7).
		if (responseCode == 0) {
			// Closing the purchase dialog here covers the case where buyingItem was still set when
			// the consume finished.
			if (buyingItem) {
				buyingItem = false;
				notifyGameOfPurchases();
			}
			Iterator<com.android.billingclient.api.g> iterator = pendingPurchases.iterator();
			while (iterator.hasNext()) {
				com.android.billingclient.api.g purchase = iterator.next();
				// The incoming token is checked against c() of each pending entry; a matching
				// entry is granted once on the render thread and then removed.
				if (purchaseToken == purchase.c()) {
					Log.d("AUTHINX", "consume result is really SUCESS");

					if (purchase.b().equals(Game2.getCoins1Sku())) {
						Log.d("AUTHINX", "Consumed coins1... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(0);

							}
						});
					} else if (purchase.b().equals(Game2.getCoins2Sku())) {
						Log.d("AUTHINX", "Consumed coins2... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(1);

							}
						});
					} else if (purchase.b().equals(Game2.getCoins3Sku())) {
						Log.d("AUTHINX", "Consumed coins3... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(2);

							}
						});
					} else if (purchase.b().equals(Game2.getCoins4Sku())) {
						Log.d("AUTHINX", "Consumed coins4... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(3);

							}
						});
					} else if (purchase.b().equals(Game2.getCoins5Sku())) {
						Log.d("AUTHINX", "Consumed coins5... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(4);

							}
						});
					} else if (purchase.b().equals(Game2.getBatteries0Sku())) {
						Log.d("AUTHINX", "Consumed batteries0... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(5);

							}
						});
					} else if (purchase.b().equals(Game2.getBatteries1Sku())) {
						Log.d("AUTHINX", "Consumed batteries1... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(6);

							}
						});
					} else if (purchase.b().equals(Game2.getBatteries2Sku())) {
						Log.d("AUTHINX", "Consumed batteries2... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(7);

							}
						});
					} else if (purchase.b().equals(Game2.getBatteries3Sku())) {
						Log.d("AUTHINX", "Consumed batteries3... SENDING to main game: ");

						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								gameState.buyCoins(8);

							}
						});
					}
					// Removing through the iterator keeps the loop valid and keeps the same entry
					// from being granted again on a later callback.
					iterator.remove();

				}
			}
		}
			consuming = false;
	}


	@Override
	public Date fetchNetworkTime() {
		// The NTP lookup runs on a background thread, so this method returns null straight away;
		// the result reaches the game later as gameState.today in onPostExecute.
		new NtpTimeTask().execute("");
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The application context is captured before super.onCreate runs.
		appContext = getApplicationContext();
		
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		// pendingPurchases and gameState are created before billing and Chartboost start, because
		// their callbacks post work that touches both.
		pendingPurchases = new Array<com.android.billingclient.api.g>();
		gameState = new Game2(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		// The delegate is registered right after startup, so cache and reward callbacks from the
		// first requests already reach gameState.
		Chartboost.setDelegate(chartboostDelegate);
		Chartboost.onCreate(this);
		analytics = FirebaseAnalytics.getInstance(this);
		// libGDX is initialized with gameState before billing setup, since billing callbacks post
		// through Gdx.app, which initialize sets up.
		super.initialize(gameState, config);
		// The builder gets this activity, and this launcher as builder.d. The two checks throw
		// IllegalArgumentException when builder.a or builder.d is null, before the client is
		// created from the builder's four fields.
		com.android.billingclient.api.b.a builder = new com.android.billingclient.api.b.a(this, (byte) 0);
		builder.d = this;
		if (builder.a == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		if (builder.d == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		}
		billingClient = new com.android.billingclient.api.c(builder.a, builder.b, builder.c, builder.d);
		// launchPurchaseFlow repeats this same call when billingClient.a() reports false.
		billingClient.a(this);

		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		Log.d(logTag, "Facebook login allowed " + prefs.getBoolean("FacebookLogin", false));

		 if (prefs.getBoolean("FacebookLogin", false)) {
		 System.out.println("TRY AUTO LOGIN FB");
		 }

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	public void onBackPressed() {
		// When Chartboost reports that it handled the back press, the activity's default back
		// handling is skipped.
		if (Chartboost.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		// Each lifecycle callback forwards to the matching Chartboost method after calling super.
		super.onStart();
		Chartboost.onStart(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		Chartboost.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		Chartboost.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public final class NtpTimeTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// try multiple locations

			Log.d(logTag, "start getting time ");
			// The four pool hosts are tried in order and the first success wins; null is returned
			// only when all four fail. The time is ntpTime plus the elapsedRealtime that has
			// passed since ntpTimeReference. For example, ntpTime 1,000,000, reference 5,000 and
			// elapsedRealtime 7,000 give a Date of 1,002,000 ms.
			if (ntpClient.requestTime("0.pool.ntp.org")) {
				Log.d(logTag, "start getting time 1");
				long now = ntpClient.ntpTime + SystemClock.elapsedRealtime() - ntpClient.ntpTimeReference;
				Date date = new Date(now);
				return date;
			}
			if (ntpClient.requestTime("1.pool.ntp.org")) {
				Log.d(logTag, "start getting time 2");
				long now = ntpClient.ntpTime + SystemClock.elapsedRealtime() - ntpClient.ntpTimeReference;
				Date date = new Date(now);
				return date;
			}
			if (ntpClient.requestTime("2.pool.ntp.org")) {
				Log.d(logTag, "start getting time 3");
				long now = ntpClient.ntpTime + SystemClock.elapsedRealtime() - ntpClient.ntpTimeReference;
				Date date = new Date(now);
				return date;
			}
			if (ntpClient.requestTime("3.pool.ntp.org")) {
				Log.d(logTag, "start getting time 4");
				long now = ntpClient.ntpTime + SystemClock.elapsedRealtime() - ntpClient.ntpTimeReference;
				Date date = new Date(now);
				return date;
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Object[] values) {
		}

		@Override
		protected void onPostExecute(Object o) {
			// The Date, or null, is applied on the render thread; a null result clears
			// gameState.today rather than keeping an older value.
			final Date date = (Date) o;
			Log.d(logTag, "start getting time POST EXEC");
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (date != null) {
						Log.d(logTag, "date new not null");
						Calendar now = Calendar.getInstance();
						now.setTime(date);
						gameState.today = now;
					} else {
						Log.d(logTag, "date new null");
						gameState.today = null;
					}
				}
			});
		}
	}

	// Purchases updated
	@Override
	public void a(int resultCode, List<com.android.billingclient.api.g> purchases) {
		// Code zero with a non-null list processes the purchases with restoring set to true and
		// returns early, leaving buyingItem to be cleared per item inside processPurchases. Code 1
		// only closes the dialog. Every other code, including zero with a null list, shows the
		// phase5 dialog. buyingItem is cleared in both of those last two cases.
		Log.d("AUTHINX", "RESPONSE CODE " + resultCode);

		if (resultCode == 0 && purchases != null) {
			processPurchases(purchases, true);
			return;

		} else if (resultCode == 1) {
			notifyGameOfPurchases();
		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					gameState.showDialog(MissionBriefingScreen.ScreenPhase.phase5);
				}
			});

		}
		buyingItem = false;
	}

	@Override
	public void queryPurchasedItems() {
		// No query is made while a purchase flow or consume is running. The result is processed
		// only when its b field is 0 and its a field is non-null. restoring is false here, so
		// items the player already owns are not unlocked again.
		if (!buyingItem && !consuming) {

			Log.d("AUTHINX", "QUERYING PURCHASED ITEMS");
			com.android.billingclient.api.g.a purchasesResult = billingClient.a("inapp");
			if (purchasesResult.b == 0) {
				if (purchasesResult.a != null) {
					processPurchases(purchasesResult.a, false);

				}
			}

		}
	}

	@Override
	public boolean isNetworkAvailable() {
		// Only the presence of an active NetworkInfo is tested.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = activeNetworkInfo != null;
		return isConnected;
	}

	@Override
	public void launchPurchaseFlow(final String sku) {
		// Calls made while buyingItem or consuming is set are dropped without any dialog.
		if (!buyingItem && !consuming) {
			// buyingItem is set before the flow starts, so a second call cannot launch another;
			// the result arrives in a(int, List), which clears it.
			if (isNetworkAvailable() && billingClient.a()) {

				buyingItem = true;
				Log.d("AUTHINX", "buying item, processing");
				com.android.billingclient.api.e flowParams = com.android.billingclient.api.e.a().a(sku).b("inapp").a();
				billingClient.a(this, flowParams);

			} else {

				// The conditions are read again here. No network shows the phase2 dialog and
				// remembers the SKU. A client that is not ready is asked to connect again with
				// connectPending set, so a(int) relaunches the SKU. The phase4 branch is reached
				// only if both checks now pass although one failed a moment earlier.
				if (!isNetworkAvailable()) {
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							gameState.showDialog(MissionBriefingScreen.ScreenPhase.phase2);
						}
					});
					pendingItemSku = sku;

					Log.d("AUTHINX", "No network connection");

				} else if (!billingClient.a()) {
					billingClient.a(this);
					pendingItemSku = sku;
					connectPending = true;
					Log.d("AUTHINX", "BillingClientNotReady, needs to connect");
				} else {
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							gameState.showDialog(MissionBriefingScreen.ScreenPhase.phase4);
						}
					});

					Log.d("AUTHINX", "Other Error");
				}

			}
		}

	}

	// SKU details response
	@Override
	public void b(int responseCode, List<com.android.billingclient.api.i> skuDetailsList) {
		// queryingProducts is cleared for any response code, so a later setup callback may query
		// again; on failure productsLoaded stays false. Each returned entry's a() is matched
		// against the SKU getters, and unmatched entries are ignored.
		queryingProducts = false;
		if (responseCode == 0) {
			productsLoaded = true;
			for (com.android.billingclient.api.i productDetails : skuDetailsList) {
				String product = productDetails.a();
				// The price is the "price" value read from the entry's a field with optString.
				String price = productDetails.a.optString("price");

				if (Game2.getWagonSku().equals(product)) {
					priceWagon = price;
				} else if (Game2.getChariotSku().equals(product)) {
					priceChariot = price;
				} else if (Game2.getCamelSku().equals(product)) {
					priceCamel = price;
				} else if (Game2.getCoins1Sku().equals(product)) {
					priceCoins1 = price;
				} else if (Game2.getCoins2Sku().equals(product)) {
					priceCoins2 = price;
				} else if (Game2.getCoins3Sku().equals(product)) {
					priceCoins3 = price;
				} else if (Game2.getCoins4Sku().equals(product)) {
					priceCoins4 = price;
				} else if (Game2.getCoins5Sku().equals(product)) {
					priceCoins5 = price;
				} else if (Game2.getWelcomePackageSku().equals(product)) {
					priceWelcomePackage = price;
				} else if (Game2.getSpecial0Sku().equals(product)) {
					priceSpecial0 = price;
				} else if (Game2.getSpecial1Sku().equals(product)) {
					priceSpecial1 = price;
				} else if (Game2.getSpecial2Sku().equals(product)) {
					priceSpecial2 = price;
				} else if (Game2.getSpecial3Sku().equals(product)) {
					priceSpecial3 = price;
				} else if (Game2.getSpecial4Sku().equals(product)) {
					priceSpecial4 = price;
				} else if (Game2.getSpecial5Sku().equals(product)) {
					priceSpecial5 = price;
				} else if (Game2.getSpecial6Sku().equals(product)) {
					priceSpecial6 = price;
				} else if (Game2.getSpecial7Sku().equals(product)) {
					priceSpecial7 = price;
				} else if (Game2.getBatteries0Sku().equals(product)) {
					priceBatteries0 = price;
				} else if (Game2.getBatteries1Sku().equals(product)) {
					priceBatteries1 = price;
				} else if (Game2.getBatteries2Sku().equals(product)) {
					priceBatteries2 = price;
				} else if (Game2.getBatteries3Sku().equals(product)) {
					priceBatteries3 = price;
				} else if (Game2.getDisableAdsSku().equals(product)) {
					priceDisableAds = price;
				}

			}
			// All prices are copied to gameState in one render-thread runnable, so the game never
			// sees a partly updated set. Battery prices go to hintText and the three spareText
			// fields.
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					gameState.pricesLoaded = true;
					gameState.chariotPriceText = priceChariot;
					gameState.wagonPriceText = priceWagon;
					gameState.camelPriceText = priceCamel;
					gameState.shopLabel0 = priceCoins1;
					gameState.shopLabel1 = priceCoins2;
					gameState.shopLabel2 = priceCoins3;
					gameState.shopLabel3 = priceCoins4;
					gameState.shopLabel4 = priceCoins5;
					gameState.specialTexts[0] = priceSpecial0;
					gameState.specialTexts[1] = priceSpecial1;
					gameState.specialTexts[2] = priceSpecial2;
					gameState.specialTexts[3] = priceSpecial3;
					gameState.specialTexts[4] = priceSpecial4;
					gameState.specialTexts[5] = priceSpecial5;
					gameState.specialTexts[6] = priceSpecial6;
					gameState.specialTexts[7] = priceSpecial7;
					gameState.welcomeLabel = priceWelcomePackage;
					gameState.disableAddsLabel = priceDisableAds;
					gameState.hintText = priceBatteries0;
					gameState.spareText = priceBatteries1;
					gameState.spareText2 = priceBatteries2;
					gameState.spareText3 = priceBatteries3;
				}
			});

		}

	}

	@Override
	public void logEvent(int eventType, String id, String description) {
		Bundle bundle;
		switch (eventType) {
			case 0:
				bundle = new Bundle();
				bundle.putString("achievement_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "achievement");
				analytics.logEvent("unlock_achievement", bundle);
				break;
			case 1:
				bundle = new Bundle();
				bundle.putString("item_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "vehicle unlock");
				analytics.logEvent("view_item", bundle);
				break;
			case 2:
				bundle = new Bundle();
				bundle.putString("quantity", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "MAX score");
				analytics.logEvent("post_score", bundle);
				break;
			case 3:
				bundle = new Bundle();
				bundle.putString("quantity", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "coins");
				analytics.logEvent("earn_virtual_currency", bundle);
				break;
			case 4:
				bundle = new Bundle();
				bundle.putString("item_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "buy");
				analytics.logEvent("ecommerce_purchase", bundle);
				break;
			case 5:
				bundle = new Bundle();
				bundle.putString("item_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "mission completion");
				analytics.logEvent("level_up", bundle);
				break;
			case 6:
				bundle = new Bundle();
				bundle.putString("item_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "playtime");
				analytics.logEvent("app_open", bundle);
				break;
			case 7:
				bundle = new Bundle();
				bundle.putString("item_id", id);
				bundle.putString("item_name", description);
				bundle.putString("content_type", "level end");
				analytics.logEvent("level_end", bundle);
				break;
		}

	}

	@Override
	public void restorePurchases() {
		// Restoring uses the same query path, so it is also skipped while buyingItem or consuming
		// is set.
		queryPurchasedItems();

	}

	private void processPurchases(List<com.android.billingclient.api.g> purchases, boolean restoring) {
		// For each purchase not marked as voided, its a() value is saved while buyingItem is still
		// true, and then the SKU picks the action. Recognised SKUs clear buyingItem, so only
		// purchases up to and including the first recognised one are saved: a list of wagon then
		// coins1 saves only the wagon's value.
		Log.d("AUTHINX", "processPurchase " + restoring);
		restoringPurchases = restoring;
		for (com.android.billingclient.api.g purchase : purchases) {
			if (!isVoidedPurchase(purchase)) {
				if (buyingItem) {
					savePurchaseId(purchase.a());
				}
				// Vehicles use indexes 1 to 3. With restoringPurchases set, the unlock is forced
				// with both extra flags true; otherwise it runs only if getIsVehicleUnlocked() is
				// false for that index, so a repeated query does not unlock twice.
				if (purchase.b().equals(Game2.getWagonSku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased wagon, sending to main game: ");

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockVehicle(true, 1, true, true);
							} else if (!gameState.player.getIsVehicleUnlocked()[1]) {
								gameState.unlockVehicle(true, 1, false, false);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getChariotSku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased chariot, sending to main game: ");

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockVehicle(true, 2, true, true);
							} else if (!gameState.player.getIsVehicleUnlocked()[2]) {
								gameState.unlockVehicle(true, 2, false, false);
							}
						}
					});

				} else if (purchase.b().equals(Game2.getCamelSku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased camel, sending to main game: ");

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {

							if (restoringPurchases) {
								gameState.unlockVehicle(true, 3, true, true);
							} else if (!gameState.player.getIsVehicleUnlocked()[3]) {
								gameState.unlockVehicle(true, 3, false, false);
							}
						}
					});

				} else if (purchase.b().equals(Game2.getCoins1Sku())) {
					// Consumables go into pendingPurchases and their c() value is passed to
					// billingClient.a with this launcher. Coins are granted only later, in the
					// a(int, String) callback, and consuming stays set until that callback
					// arrives.
					pendingPurchases.add(purchase);
					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased coins1, consuming: ");
					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getCoins2Sku())) {
					pendingPurchases.add(purchase);
					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased coins2, consuming: ");
					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getCoins3Sku())) {
					pendingPurchases.add(purchase);
					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased coins3, consuming: ");
					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getCoins4Sku())) {
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased coins4, consuming: ");
					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getCoins5Sku())) {
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased coins5, consuming: ");
					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getSpecial0Sku())) {
					// Specials 0 to 9 log an ecommerce_purchase event through logEvent(4) each
					// time they are processed, then unlock on the render thread. The unlock is
					// forced when restoringPurchases is set, and otherwise happens only when
					// getSpecialLevel() is -1 for that index.
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL0, sending to main game: ");
					logEvent(4, "special 0", Game2.getSpecial0Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(0, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[0] == -1) {
								gameState.unlockSpecial(0, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial1Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL1, sending to main game: ");
					logEvent(4, "special 1", Game2.getSpecial1Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(1, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[1] == -1) {
								gameState.unlockSpecial(1, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial2Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL2, sending to main game: ");
					logEvent(4, "special 2", Game2.getSpecial2Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(2, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[2] == -1) {
								gameState.unlockSpecial(2, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial3Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL3, sending to main game: ");
					logEvent(4, "special 3", Game2.getSpecial3Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(3, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[3] == -1) {
								gameState.unlockSpecial(3, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial4Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL4, sending to main game: ");
					logEvent(4, "special 4", Game2.getSpecial4Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(4, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[4] == -1) {
								gameState.unlockSpecial(4, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial5Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL5, sending to main game: ");
					logEvent(4, "special 5", Game2.getSpecial5Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(5, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[5] == -1) {
								gameState.unlockSpecial(5, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial6Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL6, sending to main game: ");
					logEvent(4, "special 6", Game2.getSpecial6Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(6, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[6] == -1) {
								gameState.unlockSpecial(6, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial7Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL7, sending to main game: ");
					logEvent(4, "special 7", Game2.getSpecial7Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(7, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[7] == -1) {
								gameState.unlockSpecial(7, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial8Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL8, sending to main game: ");
					logEvent(4, "special 8", Game2.getSpecial8Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(8, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[8] == -1) {
								gameState.unlockSpecial(8, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getSpecial9Sku())) {
					buyingItem = false;
					Log.d("AUTHINX", "Purchased SPECIAL9, sending to main game: ");
					logEvent(4, "special 9", Game2.getSpecial9Sku());

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.unlockSpecial(9, true, true, true, true);
							} else if (gameState.player.getSpecialLevel()[9] == -1) {
								gameState.unlockSpecial(9, false, false, false, true);
							}
						}
					});
				} else if (purchase.b().equals(Game2.getWelcomePackageSku())) {
					// The welcome package is granted with true when restoring, and otherwise only
					// if isBoughtWelcomePackage() is false.
					buyingItem = false;
					Log.d("AUTHINX", "Purchased WECLOME PACKAGE, sending to main game: ");

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (restoringPurchases) {
								gameState.grantWelcomePackage(true);
							} else if (!gameState.player.isBoughtWelcomePackage()) {
								gameState.grantWelcomePackage(false);
							}
						}
					});
				}
				else if (purchase.b().equals(Game2.getBatteries0Sku())) {
					// Battery packs follow the same consume path as coins; the consume callback
					// maps them to buyCoins indexes 5 to 8.
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased BATTERIES0, consuming: ");

					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getBatteries1Sku())) {
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased BATTERIES1, consuming: ");

					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getBatteries2Sku())) {
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased BATTERIES2, consuming: ");

					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getBatteries3Sku())) {
					pendingPurchases.add(purchase);

					consuming = true;
					buyingItem = false;
					Log.d("AUTHINX", "Purchased BATTERIES3, consuming: ");

					billingClient.a(purchase.c(), this);
				} else if (purchase.b().equals(Game2.getDisableAdsSku())) {
					// Disable-ads has no ownership check here: purchaseDisableAds receives the
					// restoring flag and is called each time the SKU is processed.
					buyingItem = false;
					Log.d("AUTHINX", "Purchased DISABLE ADDS, sending to main game: ");

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							gameState.purchaseDisableAds(restoringPurchases ? true : false);

						}
					});
				}
			}
		}

	}

	private boolean isVoidedPurchase(com.android.billingclient.api.g purchase) {
		// On a match, c() is passed to billingClient.a with this launcher, the same call used for
		// consumables, so the result arrives in the a(int, String) callback. "purchase is NOT
		// void" is logged once for each stored token checked before a match.
		boolean result = false;
		String purchaseToken = purchase.a();
		Iterator<String> iterator = voidedPurchaseTokens.iterator();
		while (iterator.hasNext()) {
			String voidPurchaseToken = iterator.next();
			if (purchaseToken.equals(voidPurchaseToken)) {
				Log.d(logTag, "purchase is void");
				result = true;
				break;
			}
			Log.d(logTag, "purchase is NOT void");
		}
		if (result) {
			billingClient.a(purchase.c(), this);
		}
		return result;
	}

	private void savePurchaseId(String purchaseID) {
		// Purchase ids are kept in private preferences as purchase0, purchase1 and so on, with
		// numberOfPurch as the count. A new id is written under the current count and the count is
		// incremented: with a count of 2, the id lands under purchase2 and the count becomes 3. An
		// id already stored is skipped, and commit writes synchronously.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		boolean found = false;
		for (int i = 0; i < prefs.getLong("numberOfPurch", 0); i++) {
			Log.d(logTag, "PURCHASE ID " + i + " =  " + prefs.getString("purchase" + i, ""));
			if (prefs.getString("purchase" + i, "").equals(purchaseID)) {
				found = true;
				Log.d(logTag, "PURCHASE ID SAME " + purchaseID);
			}
		}
		if (!found) {
			editor.putString("purchase" + prefs.getLong("numberOfPurch", 0), purchaseID);
			editor.putLong("numberOfPurch", prefs.getLong("numberOfPurch", 0) + 1);
			editor.commit();
		}
	}

	private void notifyGameOfPurchases() {
		// closeDialog runs on the render thread, after any runnables posted earlier.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				gameState.closeDialog();
			}
		});
	}

}
