// Replacement of the studio framework (not available): the scene of the shop.
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class ShopScene extends BaseScene {
	public ShopScene(BaseLayer layer) {
		super(layer);
	}
}
