// Stand-in for the Chartboost SDK's Chartboost class, with only the members AndroidLauncher calls. Nothing
// is fetched or shown: an ad is cached on request, and the delegate is told on the main thread's next turn
// (the SDK caches asynchronously too); showing one uses up the cache, and a shown rewarded video is reported
// to the delegate as completed at once. A shown interstitial stays on screen until the back key closes it.
// Destroying the app's activity drops what was cached or shown.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

	private static final int REWARD = 1;

	private static volatile ChartboostDelegate delegate;
	private static final Set<String> interstitials = Collections.synchronizedSet(new HashSet<String>());
	private static final Set<String> rewardedVideos = Collections.synchronizedSet(new HashSet<String>());
	private static volatile boolean interstitialOnScreen;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return rewardedVideos.contains(location);
	}

	public static void cacheInterstitial(final String location) {
		interstitials.add(location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public static void cacheRewardedVideo(final String location) {
		rewardedVideos.add(location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					delegate.didCacheRewardedVideo(location);
				}
			}
		});
	}

	public static void showInterstitial(String location) {
		interstitials.remove(location);
		interstitialOnScreen = true;
	}

	public static void showRewardedVideo(String location) {
		if (rewardedVideos.remove(location) && delegate != null) {
			delegate.didCompleteRewardedVideo(location, REWARD);
		}
	}

	// The back key closes an interstitial on screen and is taken; otherwise it is left to the activity.
	public static boolean onBackPressed() {
		if (interstitialOnScreen) {
			interstitialOnScreen = false;
			return true;
		}
		return false;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		interstitials.clear();
		rewardedVideos.clear();
		interstitialOnScreen = false;
	}
}
