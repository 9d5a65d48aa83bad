// Replacement of the studio framework (not available): a longer sound on Android's MediaPlayer
// that can be played, paused, stopped and played again.
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	private final MediaPlayer player = new MediaPlayer();
	private boolean prepared, paused, released;
	private float volume = 1;

	public Music(Context context, String path) {
		try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} catch (IOException e) {
			throw new IllegalArgumentException("no music at " + path, e);
		}
	}

	public void play() {
		try {
			if (!prepared) {
				player.prepare();
				prepared = true;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (!player.isPlaying()) {
			player.start();
		}
		paused = false;
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void stop() {
		if (prepared) {
			player.stop();
			prepared = false;
		}
		paused = false;
	}

	public boolean isPlaying() {
		return !released && prepared && player.isPlaying();
	}

	public boolean isPause() {
		return paused;
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void setVolume(float volume) {
		this.volume = volume;
		player.setVolume(volume, volume);
	}

	public float getVolume() {
		return volume;
	}

	public void dispose() {
		released = true;
		player.release();
	}
}
