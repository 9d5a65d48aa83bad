/*
 * Presents the first preparation step: a horizontal list of flavor buttons that slides into view
 * when the step opens, where locked entries send the player to the shop. Picking a free flavor
 * animates its image from the button to a fixed spot and creates a Step02 for that flavor. The
 * first pick hands Step02 off with OperateEnd, and later picks replace it. One sprite and one
 * texture slot are reused across picks, and the click sound is released in End.
 */
package com.zalranex.android_make_milkshakekf.step;

import android.util.Log;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.adapter.DataAdapter;
import com.zalranex.android_make_milkshakekf.layer.ShopLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

public class Step01 extends StepLayer implements MKScrollView.MKOnViewItemClick {

	private DataAdapter adapter;
	private MKListView listView;
	/**
	 * -1 means no flavor is chosen yet, so the first free click always passes the repeat check.
	 */
	private int lastIndex = -1;
	/**
	 * Null until the first pick; this decides whether the next step is handed off with OperateEnd
	 * or swapped in with replaceNextLayer.
	 */
	private StepLayer nextStep = null;
	private Texture2D lock = Texture2D.make("images/ingredients/ui/lock.png");
	private Sound soundClick = mAudio.newSound("audio/select.mp3");
	private MKSprite spriteFlavor;
	private Texture2D texture2DFlavor;

	/**
	 * Decides for each list index whether a flavor is free; the same object is also passed to the
	 * adapter.
	 */
	private Category mCategory = InAppBilling.getCategory("flavors"); 

	public Step01(BaseOperateLayer parent) {
		super(parent);
		initSprite();

	}

	private void initSprite() {
		MKSprite mSprite;
		mSprite = (MKSprite) new MKSprite(
				mTextureManagerUtil.createTexture(
						"images/ingredients/ui/choose.png", null)).autoRelease();
		mSprite.setAnchor(0, 0);
		mSprite.setPosition(0, 0);
		addChild(mSprite);

		adapter = new DataAdapter(MilkShakeApplication.texList, lock, mCategory);
		listView = (MKListView) new MKListView().autoRelease(true);
		listView.setSize(640, 250);
		listView.setRelativeAnchorPoint(true);
		listView.setAnchor(0, 1);
		listView.setPosition(0, 860);
		listView.setHorizontal(true);
		listView.setAdapter(adapter);
		listView.setOnVewItemClick(this);
		// Starts scrolled 4180 units over; scrollAnimation counts this down to 0, so the list
		// slides in.
		listView.setOffsetX(4180);
		addChild(listView);
		scrollAnimation(listView);
	}

	@Override
	public void End() {
		soundClick.dispose();
		Log.i("Step01", "+++++++++++++++++++Step01 OnEnd+++++++++++++++++++");
	}

	@Override
	public void onItemClick(final int index, Button button) {
		soundClick.play(MilkShakeApplication.soundVolume);
		// Locked flavors only open the shop and leave lastIndex and the next step unchanged.
		if(!mCategory.isFree(index)){
			gotoShop();
		}
		else if (lastIndex != index) {
			// Images are numbered from 1, so index 0 loads s1.png.
			String filename = "images/ingredients/s" + (index + 1) + ".png";
			if (texture2DFlavor == null) {
				texture2DFlavor = mTextureManagerUtil.createTexture(filename,
						null);
				spriteFlavor = new MKSprite(texture2DFlavor);
				spriteFlavor.setScale(0);

			} else {
				// The sprite is detached before its texture is swapped, so the addChild below
				// doesn't add it twice; the old texture is freed first.
				removeChild(spriteFlavor, false);
				mTextureManagerUtil.removeTexture(texture2DFlavor, true);
				texture2DFlavor = mTextureManagerUtil.createTexture(filename,
						null);
				spriteFlavor.setTexture(texture2DFlavor);

				spriteFlavor.setScale(0);
			}
			// The sprite starts at the clicked button's center in world coordinates; the spawn
			// then grows it from scale 0 to 1 while moving it to (400, 390), both over 0.8 s.
			spriteFlavor.setPosition(button.getBoundingBoxRelativeToWorld()
					.midX(), button.getBoundingBoxRelativeToWorld().midY());
			addChild(spriteFlavor);

			// for translate flavour
			FiniteTimeAction fruitScaleAction = (FiniteTimeAction) ScaleTo
					.make(0.8f, 0, 1).autoRelease();
			FiniteTimeAction fruitMoveAction = (FiniteTimeAction) MoveTo.make(
					0.8f, spriteFlavor.getPositionX(),
					spriteFlavor.getPositionY(), 400, 390).autoRelease();

			spriteFlavor.runActionSpawn(fruitScaleAction,fruitMoveAction);

			// 通关
			lastIndex = index;

			if (nextStep == null) {
				// Step02 receives the 1-based flavor number, for example index 2 gives flavor 3.
				nextStep = new Step02(mOperateParent, lastIndex + 1);
				OperateEnd(nextStep);
			} else {
				nextStep = new Step02(mOperateParent, lastIndex + 1);
				replaceNextLayer(nextStep);
			}
		}

	}

	private void scrollAnimation(final MKListView listView) {
		// Runs on its own thread, so the sleeps don't block rendering.
		Thread thread = new Thread(new Runnable() {
			int offset = 4180;

			@Override
			public void run() {
				// Steps of 20 every 10 ms: 4180 / 20 = 209 steps, about 2.1 s. Since 4180 is a
				// multiple of 20, it ends exactly at 0. setOffsetX is handed to the engine's thread.
				while (offset > 0) {
					offset -= 20;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					final int x = offset;
					Director.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							listView.setOffsetX(x);
						}
					});
				}
			}
		});
		thread.start();
	}

	@Override
	public void resume(boolean mo) {

	}
	
	public void gotoShop() {

		// Each call builds a new shop scene and switches to it.
		ShopScene mScene = new ShopScene(new ShopLayer()); 

		BaseActivity.changeScene(mScene);
		
	}

}
