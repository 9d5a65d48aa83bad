// Replacement of the studio framework (not available): the scene of the favourites gallery.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class FavoriteScene extends BaseScene {
	public FavoriteScene(BaseLayer layer) {
		super(layer);
	}
}
