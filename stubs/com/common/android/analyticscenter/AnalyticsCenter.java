// Analytics SDK stand-in (an analytics service is not rebuilt): it only records that a session started.
package com.common.android.analyticscenter;

import android.content.Context;

public class AnalyticsCenter {
	private static AnalyticsCenter instance;
	private boolean debugMode;
	private int sessions;

	public static AnalyticsCenter getInstace() {
		if (instance == null) {
			instance = new AnalyticsCenter();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void startSession(Context context, int platform) {
		sessions++;
	}

	public int getSessionCount() {
		return sessions;
	}
}
