// Replacement of the studio framework (not available): a short sound effect on Android's
// SoundPool; it plays at its given volume while sounds are on, and at 0 while they are off.
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.make.framework.app.base.BaseActivity;

import java.io.IOException;

public class Sound {
	private static SoundPool pool;
	private final int soundId;

	public Sound(Context context, String path) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		}
		try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
			soundId = pool.load(fd, 1);
		} catch (IOException e) {
			throw new IllegalArgumentException("no sound at " + path, e);
		}
	}

	public void play(float volume) {
		float v = volume * BaseActivity.soundVoice;
		pool.play(soundId, v, v, 1, 0, 1);
	}

	public void dispose() {
		pool.unload(soundId);
	}
}
