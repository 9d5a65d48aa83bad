// Replacement of the studio framework (not available): the app's settings as the settings layer
// keeps them.
package com.make.framework.io;

import com.make.framework.app.base.BaseActivity;

public class AppSettings {
	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	public boolean getSoundEnabled() {
		return BaseActivity.soundVoice > 0;
	}
}
