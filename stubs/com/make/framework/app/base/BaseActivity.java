// Replacement of the studio framework (not available): the activity that hosts the engine's view,
// runs the home scene, plays the background music at the saved "voice" settings and hands the
// activity's life cycle to the running scene.
package com.make.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.io.AppSettings;
import com.make.framework.scene.BaseScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

public abstract class BaseActivity extends Activity {
	/** The "voice" settings: 1 on, 0 off. */
	public static float musicVoice = 1.0f;
	public static float soundVoice = 1.0f;
	public static Music bgMusic;
	/** The R.array class the billing reads its category data from. */
	public static Class<?> stringArrayClass;
	public static String[] showPackageNames;

	protected SharedPreferences mSharedPreferences;
	protected WYGLSurfaceView mSurfaceview;
	protected Scene homeScene;
	protected boolean isInitLock;
	protected boolean isLock;
	private int platformCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSharedPreferences = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
		SharedPreferences voice = getSharedPreferences("voice", MODE_PRIVATE);
		musicVoice = voice.getFloat("musicVoice", 1.0f);
		soundVoice = voice.getFloat("soundVoice", 1.0f);
		initNecessaryInfo();

		Director.getInstance().attachContext(this);
		Director.getInstance().setBaseSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		mSurfaceview = new WYGLSurfaceView(this);
		if (BaseApplication.isSetContent) {
			setContentView(mSurfaceview);
			mSurfaceview.requestFocus();
		}
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);

		bgMusic = new Audio(this).newMusic(BaseApplication.BG);
		playMusic(bgMusic, true, musicVoice);
		init_RateUs();
	}

	/** Plays a music; other than the background music it is silent while sounds are off. */
	public static void playMusic(Music music, boolean looping, float volume) {
		music.setLooping(looping);
		music.setVolume(music == bgMusic || AppSettings.getInstance().getSoundEnabled() ? volume : 0);
		music.play();
	}

	public static void changeScene(Scene scene) {
		Scene old = Director.getInstance().getRunningScene();
		if (old instanceof BaseScene) {
			((BaseScene) old).pause();
		}
		Director.getInstance().pushScene(scene);
		if (scene instanceof BaseScene) {
			((BaseScene) scene).resume(false);
		}
	}

	public static void popScene() {
		Director.getInstance().popScene();
		Scene now = Director.getInstance().getRunningScene();
		if (now instanceof BaseScene) {
			((BaseScene) now).resume(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isInitLock && isLock) {
			return;
		}
		Director.getInstance().resume();
		if (bgMusic != null) {
			bgMusic.play();
		}
		Scene s = Director.getInstance().getRunningScene();
		if (s instanceof BaseScene) {
			((BaseScene) s).resume(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Scene s = Director.getInstance().getRunningScene();
		if (s instanceof BaseScene) {
			((BaseScene) s).pause();
		}
		if (bgMusic != null) {
			bgMusic.pause();
		}
		Director.getInstance().pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Director.getInstance().end();
		if (bgMusic != null) {
			bgMusic.dispose();
			bgMusic = null;
		}
	}

	/** Follows the screen lock and tells the running scene; while locked, resuming stops early. */
	protected void initLockScreenReceiver() {
		isInitLock = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
				Scene s = Director.getInstance().getRunningScene();
				if (s instanceof BaseScene) {
					((BaseScene) s).onLock(isLock);
				}
			}
		}, filter);
	}

	protected void registerPublicKey(String key) {
		InAppBilling.getInstance().setPublicKey(key);
	}

	/** News blast (cross-promotion) is an ad service: stand-in, there is nothing to show. */
	protected void initNewsBlast() {
		Log.i("BaseActivity", "news blast: no ad service");
	}

	protected void againDoNewBalst() {
		Log.i("BaseActivity", "news blast: no ad service");
	}

	protected void setPlatformCode(int code) {
		platformCode = code;
	}

	public abstract void doRestore();

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	protected abstract void init_RateUs();

	public abstract boolean enableEvent();

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();
}
