// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had. The banner is asked for and shown or hidden, but never loads.
package com.common.android.ads;

import android.content.Context;

import com.common.android.ads.listener.BannerAdsListener;

public class BannerAds {
	private static BannerAds instance;
	private BannerAdsListener listener;
	private boolean requested, autoShow, visible;

	public static BannerAds getInstance(Context context) {
		if (instance == null) {
			instance = new BannerAds();
		}
		return instance;
	}

	public void setAdsListener(BannerAdsListener listener) {
		this.listener = listener;
	}

	public void preload() {
		if (listener != null) {
			listener.onBannerFailed(AdsErrorCode.NO_FILL);
		}
	}

	public void show() {
		requested = true;
		visible = true;
		preload();
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void remove() {
		requested = false;
		visible = false;
	}

	/** Whether a banner is asked for and not hidden. */
	public boolean isShowing() {
		return requested && visible;
	}
}
