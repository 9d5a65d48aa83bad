// Replacement of the studio framework (not available): lifts the registered nodes above the
// banner by the banner's height.
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;

public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	/** Each node with its height before any lift. */
	private final HashMap<Node, Float> sprites = new HashMap<Node, Float>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		if (!sprites.containsKey(node)) {
			sprites.put(node, node.getPositionY());
		}
		updateAdSpritePosition();
	}

	public void removAdSprite(Node node) {
		sprites.remove(node);
	}

	public void updateAdSpritePosition() {
		for (Node n : sprites.keySet()) {
			n.setPosition(n.getPositionX(), sprites.get(n) + BaseApplication.AD_HEIGHT);
		}
	}
}
