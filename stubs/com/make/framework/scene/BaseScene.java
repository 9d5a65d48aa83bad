// Replacement of the studio framework (not available): a scene showing one of the app's layers,
// handing it the activity's resume, pause and lock.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene {
	protected BaseLayer currentLayer;

	public BaseScene() {
	}

	public BaseScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}

	public void resume(boolean is) {
		currentLayer.resume(is);
	}

	public void pause() {
		currentLayer.pause();
	}

	public void onLock(boolean isLock) {
		currentLayer.onLock(isLock);
	}
}
