// Replacement of the studio framework (not available): makes sounds and musics from audio assets.
package com.make.framework.audio;

import android.content.Context;

public class Audio {
	private final Context context;

	public Audio(Context context) {
		this.context = context;
	}

	public Sound newSound(String path) {
		return new Sound(context, path);
	}

	public Music newMusic(String path) {
		return new Music(context, path);
	}
}
