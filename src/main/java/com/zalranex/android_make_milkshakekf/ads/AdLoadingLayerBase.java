/*
 * Full-screen layer that covers the running scene at z-order 100000 while an interstitial or
 * cross-promo ad is requested and shown. showAds creates at most one instance by reflection and
 * pauses the banner. On entry the layer becomes the AdsManager delegate, starts a per-frame timer
 * and requests the ad. The delegate callbacks set the loaded and showing flags, and the timer ends
 * the layer once loading is done or after 5 seconds; if an ad is on screen at that point, removal
 * waits until the ad collapses. _taskDone undoes the setup: it stops the timer, drops the
 * delegate, clears the static instance, runs the one-shot loadingDoneCallback and resumes the
 * banner.
 */
package com.zalranex.android_make_milkshakekf.ads;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.utils.TargetSelector;

public class AdLoadingLayerBase extends BaseLayer implements AdsManager.AdsDelegate,
		INodeVirtualMethods {
	/**
	 * Acts as a single-instance guard: showAds does nothing while it is set, and jOnExit and
	 * _taskDone clear it.
	 */
	public static AdLoadingLayerBase s_currentInstance = null;
	public AdsManager.AdsType _adLoadType = AdsManager.AdsType.kTypeInterstitialAds;
	long _timeEnter;
	boolean _adShowing = false;
	boolean _isRequestingLoadAd = false;
	boolean isResume = false;
	boolean _bLoadingCanRemove = false;

	TargetSelector tar = null;

	@Override
	public void jOnEnterTransitionDidFinish() {
	}

	boolean _adLoadDone = false;
	boolean isNeedPopScene = true;

	public interface OnExitCallback {

		void onExitCallback();

	};

	OnExitCallback exitListener = null;

	/**
	 * One-shot callback, cleared right after _taskDone calls it.
	 */
	public static OnExitCallback loadingDoneCallback = null;

	AdsManager _ads = AdsManager.getInstance();

	public AdLoadingLayerBase() {

		setJavaVirtualMethods(this);

		Layer currentLayer = Layer.make();

		addChild(currentLayer);

	}

	// open ad loading layer on the running scene
	public static <T extends AdLoadingLayerBase> void showAds(Class<T> t,
			boolean isCross) {
		if (AdsManager.getInstance().isFullScreenShowing()) {
			return;
		}
		if (null == s_currentInstance) {
			try {
				// Needs an accessible no-argument constructor; on failure the exception is only
				// printed and s_currentInstance stays null, so no layer is added.
				s_currentInstance = t.newInstance();
				s_currentInstance._adLoadType = isCross ? AdsManager.AdsType.kTypeCrossPromoAds
						: AdsManager.AdsType.kTypeInterstitialAds;
				Director.getInstance().getRunningScene()
						.addChild(s_currentInstance, 100000);
				AdsManager.getInstance().pauseBanner();

			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void jOnEnter() {

		_ads.setAdsDelegate(this);

		s_currentInstance = this;
		// An interval of 0 runs the check on every frame.
		tar = new TargetSelector(this, "_timeCheckSchedule(float)",
				new Object[] { 0 });
		_timeEnter = System.currentTimeMillis();
		schedule(tar, 0);
		loadAd(_adLoadType);

	}

	@Override
	public void jOnExit() {
		_ads.setAdsDelegate(null);
		s_currentInstance = null;
	}

	@Override
	public void jDraw() {
	}

	/**
	 * Returning true swallows the back key so the user cannot leave while the layer is up.
	 */
	@Override
	protected boolean onBackButton() {
		// back key is consumed while loading
		return true;
	}

	float _loadingMinTime = 0.f;
	float _loadingMaxTime = 5.f;

	/*
	 * Method: _timeCheckSchedule Description: checks elapsed time each frame
	 * and finishes the loading layer once the ad is done or time runs out
	 */
	public void _timeCheckSchedule(float dt) {

		long now = System.currentTimeMillis();

		// Elapsed time in seconds, for example 2300 ms gives 2.3.
		float lTimePasses = ((now - _timeEnter) / 1000.0f);
		// With a minimum of 0, a finished load ends the layer on the next frame; otherwise it is
		// forced out after 5 seconds.
		if (lTimePasses >= _loadingMinTime && _adLoadDone) {
			_adLoadInTime();
		}
		// spend too much time. move out scene
		else if (lTimePasses >= _loadingMaxTime) {
			_adLoadTimeOut();
		}
	}

	/**
	 * @param isCross
	 *            set to true if the ad is crossPromo, otherwise false
	 */
	protected void loadAd(boolean isCross) {
		loadAd(isCross ? AdsManager.AdsType.kTypeCrossPromoAds
				: AdsManager.AdsType.kTypeInterstitialAds);
	}

	public void loadAd(AdsManager.AdsType type) {
		_adLoadType = type;
		_isRequestingLoadAd = false;

		// showad is called right away, and onAdsLoaded calls it again for the same type once the
		// ad has loaded.
		_ads.showad(type);

		_isRequestingLoadAd = true;
		new Thread() {
			public void run() {
				try {
					sleep(300);
				} catch (InterruptedException e) {
				}
				isResume = false;
			}
		}.start();
	}

	/*
	 * Method: ads loading done. If no ad is showing, _taskDone(); if an ad is
	 * showing, _bLoadingCanRemove is set to true
	 */
	void _adLoadInTime() {
		if (!_adShowing) {
			_taskDone();
		} else {
			_bLoadingCanRemove = true;
		}
	}

	void _adLoadTimeOut() {
		// wait for the ad to finish showing, then remove the layer.
		if (!_adShowing) {
			_taskDone();
		} else {
			_bLoadingCanRemove = true;
		}
	}

	void _taskDone() {
		unschedule(tar);
		_ads.setAdsDelegate(null);
		Director.getInstance().getRunningScene()
				.removeChild(this, true);
		s_currentInstance = null;

		if (loadingDoneCallback != null) {
			loadingDoneCallback.onExitCallback();
		}
		loadingDoneCallback = null;
		AdsManager.getInstance().resumeBanner();
	}

	public void setNeedPopScene(boolean isNeed) {
		isNeedPopScene = isNeed;
	}

	public void setOnExitCallback(OnExitCallback call) {
		exitListener = call;
	}

	@Override
	public void onAdsLoaded(AdsManager.AdsType type) {
		if (_adLoadType == type && _isRequestingLoadAd)
			_ads.showad(type);
	}

	@Override
	public void onAdsLoadFailed(AdsManager.AdsType type) {
		// A failed load counts as done, so the next timer tick removes the layer.
		if (_adLoadType == type)
			_adLoadDone = true;
	}

	@Override
	public void onAdsClicked(AdsManager.AdsType type) {

	}

	@Override
	public void onAdsExpanded(AdsManager.AdsType type) {
		// Expansion marks the ad both loaded and showing, which makes a timer that fires later
		// defer removal to onAdsCollapsed.
		if (_adLoadType == type) {
			_adLoadDone = true;
			_adShowing = true;
			isResume = false;
		}
	}

	@Override
	public void onAdsCollapsed(AdsManager.AdsType type) {
		if (_adLoadType == type) {
			// _bLoadingCanRemove is set only when the timer fired while the ad was showing, so the
			// collapse finishes the task here.
			if (_bLoadingCanRemove) {
				_taskDone();
			} else {
				_adShowing = false;
				isResume = true;
			}
		}
	}

	@Override
	public void onAdsRewarded(AdsManager.AdsType type) {

	}

}
