// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had. A load fails, and show() says no and reports the failure.
package com.common.android.ads;

import android.content.Context;

import com.common.android.ads.listener.InterstitialAdsListener;

public class InterstitialAds {
	private static InterstitialAds instance;
	private InterstitialAdsListener listener;

	public static InterstitialAds getInstance(Context context) {
		if (instance == null) {
			instance = new InterstitialAds();
		}
		return instance;
	}

	public void setAdsListener(InterstitialAdsListener listener) {
		this.listener = listener;
	}

	public void preload() {
		if (listener != null) {
			listener.onInterstitialFailed(AdsErrorCode.NO_FILL);
		}
	}

	public boolean show() {
		preload();
		return false;
	}
}
