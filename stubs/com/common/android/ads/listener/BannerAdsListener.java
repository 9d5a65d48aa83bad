// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had.
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface BannerAdsListener {
	void onBannerLoaded();

	void onBannerFailed(AdsErrorCode errorCode);

	void onBannerClicked();

	void onBannerCollapsed();

	void onBannerExpanded();
}
