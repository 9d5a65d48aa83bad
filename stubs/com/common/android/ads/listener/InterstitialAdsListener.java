// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had.
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface InterstitialAdsListener {
	void onInterstitialLoaded();

	void onInterstitialFailed(AdsErrorCode errorCode);

	void onInterstitiaExpanded();

	void onInterstitiaCollapsed();

	void onInterstitialClicked();
}
