/*
 * Builds the shop screen: a background, a vertical scrolling layer with four package buttons and a
 * fixed back button that pops the scene. Each button shows its normal image when its package is
 * available; otherwise it shows the _h image and is disabled. A tap reaches puechaseClick through
 * a TargetSelector bound to the button's index, and puechaseClick passes that index to
 * onItemClick. After a successful purchase, IAB_Succeeded checks again and disables any button
 * whose package is no longer available. initNecessaryInfo loads the description and name string
 * arrays from resources.
 */
package com.zalranex.android_make_milkshakekf.layer;

import com.zalranex.android_make_milkshakekf.R;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class ShopLayer extends BaseShopLayer {

	/**
	 * Gathers the textures created through mTextureManagerUtil here, which is only the background.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite background;
	public ScrollableLayer scrollableLayer = ScrollableLayer.make();
	/**
	 * spriteX and spriteY run parallel to ids: entry i places button i.
	 */
	float[] spriteX;
	float[] spriteY;
	/**
	 * ids and ids_h are parallel, and each index is also the package index given to
	 * isPackageAvailable.
	 */
	public String ids[] = { "images/ingredients/ui/master_pack.png",
			"images/ingredients/ui/flavors_pack.png",
			"images/ingredients/ui/decorate_pack.png",
			"images/ingredients/ui/remove_pack.png" };

	public String ids_h[] = { "images/ingredients/ui/master_pack_h.png",
			"images/ingredients/ui/flavors_pack_h.png",
			"images/ingredients/ui/decorate_pack_h.png",
			"images/ingredients/ui/remove_pack_h.png" };

	/**
	 * Four slots, matching ids; the constructor loops over ids.length and IAB_Succeeded over
	 * btn.length.
	 */
	Button[] btn = new Button[4];

	public ShopLayer() {
		super();
		// The dialog labels are a single space each.
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		background = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/shop960.jpg", cacheList));
		background.setAnchor(0.0f, 0.0f);
		background.setPosition(0.0f, 0.0f);
		background.autoRelease();
		addChild(background, 0);

		// A 640×800 scroll area placed 50 units up from the bottom.
		scrollableLayer.setContentSize(640, 800);
		scrollableLayer.setRelativeAnchorPoint(true);
		scrollableLayer.setPosition(0, 50.0f);
		scrollableLayer.setAnchor(0, 0);
		scrollableLayer.setVertical(true);
		addChild(scrollableLayer, 1);

		spriteX = new float[] { 67.0f, 335.0f, 8.0f, 335.0f };
		spriteY = new float[] { 851.0f, 451.0f, 415.0f, 146.0f };

		for (int i = 0; i < ids.length; i++) {
			if (InAppBilling.getInstance().isPackageAvailable(i)) {
				// The Object[] holds i at creation, so button i always calls puechaseClick(i).
				btn[i] = Button.make(Sprite.make(Texture2D.make(ids[i])), null, null, null,
						new TargetSelector(this, "puechaseClick(int)", new Object[] { i }));
			} else {
				btn[i] = Button.make(Sprite.make(Texture2D.make(ids_h[i])), null, null, null,
									 new TargetSelector(this, "puechaseClick(int)", new Object[] { i }));
				btn[i].setEnabled(false);
			}
			// The top-left anchor makes spriteY the top edge; button 0's top-left corner is at
			// (67, 851).
			btn[i].setAnchor(0.0f, 1.0f);
			btn[i].setPosition(spriteX[i], spriteY[i]);
			scrollableLayer.addScrollableChild(btn[i]);
		}
		Button mBtnBack = (Button) Button.make(
				Sprite.make(Texture2D.make("images/ingredients/ui/bt_back_2x.png")), null, null,
				null, this, "doBack").autoRelease();
		// Added to this layer rather than the scroll layer, so it stays in place while the list
		// scrolls.
		mBtnBack.setPosition(50, 907);
		addChild(mBtnBack);
		 
	}
	
	public void doBack(){
		BaseActivity.popScene();
	}
	public void puechaseClick(int position){
		// Passes null as the second argument of onItemClick.
		onItemClick(position, null);
	}

	@Override
	public void IAB_Succeeded() {
		for (int i = 0; i < btn.length; i++) {
			// Only disables and swaps textures; a button that is already disabled is never enabled
			// here.
			if (!InAppBilling.getInstance().isPackageAvailable(i)) {
				btn[i].setEnabled(false);
				btn[i].setTexture(Texture2D.make(ids_h[i]), null, null, null);
			}
		}
	}

	@Override
	public void initNecessaryInfo() {
		// Both arrays come from resources through the Director context.
		packagePurchaseInfo = Director.getInstance().getContext()
				.getResources().getStringArray(R.array.DescribeInfo);
		showPackageNames = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.showPacakgeNames);
	}

	@Override
	protected void destory() {
		// All children are removed with cleanup before the base destory runs.
		removeAllChildren(true);
		super.destory();
	}
}
