// WiEngine stand-in (the engine is not rebuilt): the root of a scene tree, as large as the design size.
package com.wiyun.engine.nodes;

public class Scene extends Node {
	public Scene() {
		relativeAnchorPoint = false;
		setContentSize(Director.getInstance().getWindowWidth(), Director.getInstance().getWindowHeight());
	}
}
