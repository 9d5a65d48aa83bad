// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had.
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface CrosspromoAdsListener {
	void onCrosspromoLoaded();

	void onCrosspromoFailed(AdsErrorCode errorCode);

	void onCrosspromoExpanded();

	void onCrosspromoCollapsed();

	void onCrosspromoClicked();
}
