// Replacement of the studio framework (not available): the making scene. Its layers stack up:
// a new layer is shown over the last, which is dropped or kept to come back to.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

import java.util.ArrayList;

public class GameScene extends BaseScene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public GameScene(BaseLayer layer) {
		super(layer);
		layers.add(layer);
	}

	/** Shows a layer over the current one, which is destroyed with removePre or else kept. */
	public void addLayer(BaseLayer layer, boolean removePre) {
		removeChild(currentLayer, removePre);
		currentLayer.onRemoved();
		if (removePre) {
			layers.remove(currentLayer);
		}
		layers.add(layer);
		currentLayer = layer;
		addChild(layer);
		layer.resume(false);
	}

	/** Destroys the current layer and shows the one under it again. */
	public void backLayer() {
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.onRemoved();
		currentLayer = layers.get(layers.size() - 1);
		addChild(currentLayer);
		currentLayer.onReAdd();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		for (BaseLayer l : layers) {
			if (l.getParent() == null && l != currentLayer) {
				l.cleanup();
			}
		}
	}
}
