/*
 * Entry activity that, on creation, reads the saved sound and music volumes into static fields of
 * MilkShakeApplication, preloads cross-promo, interstitial and banner ads and starts an analytics
 * session. It hands the base activity the home scene, platform code, debug flag, public key and
 * billing restore. Its resume and pause steps mirror each other: onPause pauses the sprite factory
 * and clears the static ad flags, and onResume resumes the factory and then either opens the ad
 * loading layer or, on the first resume only, calls againDoNewBalst.
 */
package com.zalranex.android_make_milkshakekf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;

import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.layer.HomeLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;

public class HomeActivity extends BaseActivity {
	public static boolean isFirstShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The lock-screen receiver is set up only below API 17, and onResume returns early while
		// both isInitLock and isLock are set.
		if (Build.VERSION.SDK_INT < 17) {
			initLockScreenReceiver();
		}

		// The defaults of 1.0 and 0.8 match the static initial values, so a first launch with no
		// saved keys keeps the same volumes.
		MilkShakeApplication.soundVolume = mSharedPreferences.getFloat(
				MilkShakeApplication.SOUND_KEY, 1.0f);

		MilkShakeApplication.musicVolume = mSharedPreferences.getFloat(
				MilkShakeApplication.MUSIC_KEY, 0.8f);

        CrosspromoAds.getInstance(this).preload();
        InterstitialAds.getInstance(this).preload();
        BannerAds.getInstance(this).preload();

        // Debug mode is set before the session starts and uses the same DEBUG_INFO flag that
        // getDebugMode returns.
        AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
		AnalyticsCenter.getInstace().startSession(this, 3);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// The back key only moves focus to the surface view and is reported as handled, so
		// super.onKeyDown never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSurfaceview.requestFocus();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		registerPublicKey(getString(R.string.security_pub_key));
		initNewsBlast();
		setPlatformCode(BaseApplication.PLATFORM);
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(
				R.array.showPacakgeNames);

	}

	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new MyHomeScene(mHomeLayer);
	}

	@Override
	protected void init_RateUs() {

	}

	public void showDelay() {
		if (MilkShakeApplication.isShowedAds) {
		}

	}

	/**
	 * Only message 0 reaches showDelay; any other what value goes to the superclass alone.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				showDelay();
			}
		}
	};

	/**
	 * False until the first onResume, which lets later resumes be told apart from the first.
	 */
	private boolean isResume = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (this.isInitLock && isLock) {
			return;
		}

		DynamicSpriteFactory.getInstance().resume();

		// Every resume after the first opens KLoadingLayer for an interstitial ad (isCross false).
		if (isResume)
			AdLoadingLayerBase.showAds(KLoadingLayer.class, false);
		else {
			isResume = true;
			againDoNewBalst();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both flags are reset so the next resume starts with no ad marked as shown.
		isFirstShow = false;
		MilkShakeApplication.isShowedAds = false;
		DynamicSpriteFactory.getInstance().pasue();
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

	@Override
	public int getPlatformCode() {

		return BaseApplication.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}
}
