/*
 * When OK is pressed, saves the current sound and music volumes from the application's static
 * fields to a private preferences file. It then lets the base home scene handle the click.
 */
package com.zalranex.android_make_milkshakekf.scene;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;

public class MyHomeScene extends HomeScene {

	SharedPreferences mSharedPreferences;

	public MyHomeScene(BaseLayer layer) {
		super(layer);
	}

	@Override
	public void btnOkClick(Object sender) {

		// The file name and the SOUND_KEY and MUSIC_KEY keys identify where the volumes are
		// stored.
		mSharedPreferences = Director.getInstance().getContext()
				.getSharedPreferences("myCustomSharedPrefs",
						Activity.MODE_PRIVATE);
		Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putFloat("SOUND_KEY",
				MilkShakeApplication.soundVolume);
		preferencesEditor.putFloat("MUSIC_KEY",
				MilkShakeApplication.musicVolume);
		// commit writes synchronously, so both values are stored before the base handler runs.
		preferencesEditor.commit();

		super.btnOkClick(sender);

	}

}
