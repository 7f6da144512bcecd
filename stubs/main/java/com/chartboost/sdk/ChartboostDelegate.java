// Stand-in for the Chartboost SDK's ChartboostDelegate: the callbacks AndroidLauncher overrides, doing
// nothing unless overridden.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public void didCacheInterstitial(String location) {
	}

	public void didCacheRewardedVideo(String location) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}
}
