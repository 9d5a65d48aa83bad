// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had. A load fails, and show() says no and reports the failure.
package com.common.android.ads;

import android.content.Context;

import com.common.android.ads.listener.CrosspromoAdsListener;

public class CrosspromoAds {
	private static CrosspromoAds instance;
	private CrosspromoAdsListener listener;

	public static CrosspromoAds getInstance(Context context) {
		if (instance == null) {
			instance = new CrosspromoAds();
		}
		return instance;
	}

	public void setAdsListener(CrosspromoAdsListener listener) {
		this.listener = listener;
	}

	public void preload() {
		if (listener != null) {
			listener.onCrosspromoFailed(AdsErrorCode.NO_FILL);
		}
	}

	public boolean show() {
		preload();
		return false;
	}
}
