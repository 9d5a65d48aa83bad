/*
 * Wraps a settings layer as the scene's child and records it as the current layer.
 */
package com.zalranex.android_make_milkshakekf.scene;

import com.zalranex.android_make_milkshakekf.layer.SettingLayer;
import com.make.framework.scene.BaseScene;

public class SettingScene extends BaseScene {

	public SettingScene(SettingLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}
}
