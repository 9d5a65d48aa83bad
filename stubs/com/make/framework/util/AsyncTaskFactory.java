// Replacement of the studio framework (not available): runs tasks later on the main thread, one
// after another, each followed by its result callback.
package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskFactory {
	public static class AsyncResult {
	}

	public interface IProgressCallback {
		void progressCallback(AsyncResult result);
	}

	public interface IResultCallback {
		void resultCallback(AsyncResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final Runnable task, final IResultCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.run();
				if (callback != null) {
					callback.resultCallback(new AsyncResult());
				}
			}
		});
	}
}
