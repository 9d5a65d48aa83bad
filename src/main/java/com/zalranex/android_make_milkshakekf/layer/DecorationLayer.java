/*
 * Decoration screen for one milkshake flavor: builds the background, cup, straw and shake, then
 * adds or swaps toppings, stickers, candy and straw as grid items are chosen. Toppings and candy
 * go into eatSpriteContainer and the shake into drinkSpriteContainer; next() shows a loading layer
 * and, when it exits, hands both containers plus the straw and sticker textures to a new EatLayer.
 * Textures created through mTextureManagerUtil with cacheList are recorded there, so reset and
 * destory can release them in one pass. isGotoShop keeps those textures alive while the shop scene
 * is open.
 */
package com.zalranex.android_make_milkshakekf.layer;

import android.graphics.Bitmap;
import android.util.Log;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.R;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;
import com.zalranex.android_make_milkshakekf.ads.AdsManager;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer {

	private MKSprite background;
	/**
	 * Only textures created with this list are tracked; the cup background, the drink container
	 * and textures made with Texture2D.make are not.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private  Sound soundSelect;
	private  Sound soundNext;
	private  Sound soundReset;

	/**
	 * Not shown here; it is passed to EatLayer.
	 */
	private Texture2D shape;

	
	private MKSprite gridviewBg;
	
	private Texture2D textureCup;
	private MKSprite spriteCup;
	private MKSprite drinkSpriteContainer;
	private Texture2D textureStraw;
	private MKSprite spriteStraw;
	private MKSprite spriteMilkShake;
	private Texture2D textureStickers,textureCandy;
	private MKSprite spriteStickers,candy;
	
	private WYRect rect;
	/**
	 * Set by gotoShop and cleared by resume; while it is set, destory keeps textures and children.
	 */
	private boolean isGotoShop;
	
	/**
	 * The flavor selects the shake image; for example, flavor 2 loads
	 * images/ingredients/flavor2.png.
	 */
	public DecorationLayer(int flavor) {
		
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		soundSelect = mAudio.newSound("audio/select.mp3");
		soundNext  = mAudio.newSound("audio/next.mp3");
		soundReset  = mAudio.newSound("audio/reset.mp3");
		
		background = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/background.jpg",
						cacheList));
		background.setAnchor(0,0);
		background.setPosition(0,0);
		this.addChild(background, 0);

		shape = Texture2D.make("images/ingredients/ui/eat.png");

		MKSprite background2 = new MKSprite(
				mTextureManagerUtil.createTexture("images/ingredients/ui/decorate960.png",
						cacheList));
		background2.setAnchor(0,0);
		background2.setPosition(0,0);
		this.addChild(background2, 0);
		
		MKSprite spriteCupBG = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/cup.png", null));
		spriteCupBG.setPosition(320, 410);
		this.addChild(spriteCupBG,0);		
		
		
		gridviewBg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/bantouming_shu.png",
				cacheList));
		gridviewBg.setAnchor(0.5f,1);
		gridviewBg.setPosition(320,820);
		gridviewBg.setVisible(false);
		// Sits in topLayer behind the grid; its visibility is kept in step with mGridView after
		// each click.
		topLayer.addChild(gridviewBg, -3);
		
		textureCup = mTextureManagerUtil.createTexture(
				"images/ingredients/ui/cup_bg.png", cacheList);
		spriteCup = new MKSprite(textureCup);
		spriteCup.setPosition(320, 410);
		spriteCup.setBringToFront(false);
		// Drawn at z 10, above the drink container at z 2, so the shake shows through the cup
		// overlay.
		this.addChild(spriteCup,10);		


		// Holds the drink sprites; handed on to the eat layer
		drinkSpriteContainer = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/transparent.png", null));
		drinkSpriteContainer.setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		drinkSpriteContainer.setAutoFit(true);
		drinkSpriteContainer.setAnchor(0,0);
		drinkSpriteContainer.setPosition(0,0);
		this.addChild(drinkSpriteContainer,2);

		textureStraw = Texture2D.make(MilkShakeApplication.IMAGE_PATH + "straw/straw0.png");
		spriteStraw = new MKSprite(textureStraw);
		spriteStraw.setPosition(355,560.7f);
		addChild(spriteStraw,0);
		
		spriteMilkShake = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/flavor" + flavor + ".png", 
				cacheList));
		spriteMilkShake.setPosition(320, 410);
		// Placed inside drinkSpriteContainer so it travels to EatLayer with the container.
		drinkSpriteContainer.addChild(spriteMilkShake,1);
		
		rect = WYRect.make(100, 70, 420, 650);
		
		btnReset.setPosition(BaseApplication.BASE_WIDTH-20, 50);
		// Registered so the button moves with the banner height; onReAdd registers it again when
		// the layer returns.
		AdSpritePositionManager.getInstance().addAdSprite(btnReset);
	}

	@Override
	public void initNecessaryInfo() {
		// Receives candy, fruits and sprinkles. It must exist before reset or a grid click uses
		// it.
		eatSpriteContainer = new MKSprite(Texture2D.make("images/ingredients/ui/transparent.png"));
	}
	@Override
	public void clickListView(int position) {
		// While the grid is open, the reset and next buttons are hidden so they do not overlap it.
		mGridView.setOffsetY(0);
		gridviewBg.setVisible(mGridView.isVisible());
		if (mGridView.isVisible()) {
			btnReset.setVisible(false);
			btnNext.setVisible(false);
		}else {
			btnReset.setVisible(true);
			btnNext.setVisible(true);
		}
		soundSelect.play(MilkShakeApplication.soundVolume);
	}
	@Override
	public void next() {
		
		Log.i("Decoration", "DECO next TextureCount === " + TextureManager.getInstance().getTextureCount());
		// The static callback runs when the loading layer exits, and only then is the eat layer
		// built and added.
		AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
		AdLoadingLayerBase.loadingDoneCallback = new AdLoadingLayerBase.OnExitCallback() {
			
			@Override
			public void onExitCallback() {
				// textureStickers is null here if no sticker was chosen.
				final EatLayer mEatLayer = new EatLayer(eatSpriteContainer, shape,drinkSpriteContainer,spriteStraw.getTexture(), textureStickers);
				gameScene.addLayer(mEatLayer, false);

				soundNext.play(MilkShakeApplication.soundVolume);
				mEatLayer.setGameScene(gameScene);
			}
		};
	}

	@Override
	public void screenShotToNext(Bitmap bmp) {
		
	}

	

	@Override
	public void reset() {
		
		soundReset.play(MilkShakeApplication.soundVolume);
		// Removing these children also removes the candy sprite, so the candy branch below only
		// has to drop the reference and its texture.
		eatSpriteContainer.removeAllChildren(true);

		mTextureManagerUtil.recycle(cacheList, false);

		TextureManager.getInstance().removeTexture(textureStraw, true);
		// Reloads the default straw image, so the straw is never left without a texture.
		textureStraw = Texture2D.make(MilkShakeApplication.IMAGE_PATH + "straw/straw0.png");
		spriteStraw.setTexture(textureStraw);
		
		if(spriteStickers != null){
			// The sticker is a direct child of this layer, not of eatSpriteContainer, so it is
			// removed separately.
			removeChild(spriteStickers, true);
			spriteStickers = null;
			TextureManager.getInstance().removeTexture(textureStickers, true);
			textureStickers = null;
		}
		
		if(textureCandy != null){
			candy = null;
			TextureManager.getInstance().removeTexture(textureCandy, true);
			textureCandy = null;
		}
		
	}

	@Override
	public void btn_reset() {
		// The last argument tells the reset dialog apart from the restart dialog opened by onBack,
		// which passes 1.
		Dialog d = getDialog(context.getString(R.string.reset_title), context
				.getString(R.string.reset_message),
				2);
		d.show(true);
	}

	@Override
	public void gotoShop() {
		// Keeps destory from recycling textures while the shop scene is open.
		isGotoShop = true;
		gridviewBg.setVisible(false);
		BaseActivity.changeScene(new ShopScene(new ShopLayer()));
	}

	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		// For example, categoriesName "fruits" with position 3 gives IMAGE_PATH +
		// "fruits/fruits3.png".
		String path = MilkShakeApplication.IMAGE_PATH
		+ categoriesName + "/" + categoriesName
		+ position + ".png";
	btnReset.setVisible(true);
	btnNext.setVisible(true);
	Log.i("Decoration", "path = " + path);
	// Frosting and sticker keep a single sprite whose texture is swapped; fruits and sprinkles add
	// a new sprite on every click.
	if ("frosting".equals(categoriesName)) {
		
		if(candy == null){
			textureCandy = mTextureManagerUtil.createTexture(path, cacheList);
			candy = (MKSprite) new MKSprite(textureCandy).autoRelease();
			candy.setPosition(320, 650);
			eatSpriteContainer.addChild(candy,5);
		}else {
			// The old texture is released before the new one is loaded, so repeated picks do not
			// pile up candy textures.
			TextureManager.getInstance().removeTexture(textureCandy, true);
			textureCandy = mTextureManagerUtil.createTexture(path, cacheList);
			candy.setTexture(textureCandy);
		}

	} else if ("fruits".equals(categoriesName)) {
		// Each fruit sprite is given rect as its limit region and stacks at z 5 in the eat
		// container.
		MKRectLimitSprite sweet = new MKRectLimitSprite(
				mTextureManagerUtil.createTexture(path, cacheList),rect,false);
		sweet.setPosition(320, 580);
		eatSpriteContainer.addChild(sweet,5);

	} else if ("sprinkles".equals(categoriesName)) {
		MKRectLimitSprite toppings = new MKRectLimitSprite(
				mTextureManagerUtil.createTexture(path, cacheList),rect,false);
		toppings.setPosition(320, 580);
		eatSpriteContainer.addChild(toppings,5);
	} else if ("sticker".equals(categoriesName)) {
		
		if(spriteStickers == null){
			textureStickers = mTextureManagerUtil.createTexture(path, cacheList);
			spriteStickers = (MKSprite) new MKSprite(textureStickers).autoRelease();
			spriteStickers.setAnchor(0.5f, 0.5f);
			spriteStickers.setPosition(320, 410);
			// z 11 places the sticker above the cup overlay at z 10.
			addChild(spriteStickers,11);
			
		}
		else {
			TextureManager.getInstance().removeTexture(textureStickers, true);
			textureStickers = mTextureManagerUtil.createTexture(path, cacheList);
			spriteStickers.setTexture(textureStickers);
			
		}
	}else if("straw".equals(categoriesName)) {
		// Releases the current straw texture before loading the chosen one.
		mTextureManagerUtil.removeTexture(spriteStraw.getTexture(), true);
		spriteStraw.setTexture(mTextureManagerUtil.createTexture(path, cacheList));
	}
	gridviewBg.setVisible(mGridView.isVisible());
	soundSelect.play(MilkShakeApplication.soundVolume);
	// Runs after every category, including names that match no branch.
	adapter.click();
	
	}

	
	
	@Override
	public boolean onBack() {
		Dialog d = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				1);
		d.show(true);
		// Returning true consumes the back key; the dialog decides what happens next.
		return true;
	}

	@Override
	public void resume(boolean is) {
		// Clears the shop flag before the base resume, then requests the banner again.
		isGotoShop = false;
		super.resume(is);
		AdsManager.getInstance().showad(AdsManager.AdsType.kTypeBannerAds);

	}
	
	@Override
	public void onReAdd() {
		Log.i("Decoration", "DECO  TextureCount === " + TextureManager.getInstance().getTextureCount());
		showADs();
		AdSpritePositionManager.getInstance().addAdSprite(btnReset);
	}
	
	@Override
	public void onRemoved() {
		super.onRemoved();
	}
	@Override
	protected void destory() {
		// Skipped after gotoShop so the decoration survives the shop visit.
		if (!isGotoShop) {
			mTextureManagerUtil.recycle(cacheList, false);
			removeAllChildren(true);
		}
		super.destory();
	}

	/**
	 * A null list is a no-op; each texture is removed on its own, and a failure is only logged
	 * when DEBUG_INFO is set, so one bad texture does not stop the rest. The list itself is not
	 * emptied.
	 */
	public void recycle(ArrayList<Texture2D> cacheList, boolean permanentDelete) {
		if (cacheList == null) {
			return;
		}
		TextureManager textureManager = TextureManager.getInstance();
		for (Texture2D tex : cacheList) {
			try {
				textureManager.removeTexture(tex, permanentDelete);
			} catch (Exception e) {
				if (BaseApplication.DEBUG_INFO) {
					Log.e("recycle", e.toString());
				}
			}
		}
	}

	@Override
	public void btnOkClick_new(Object d) {
		// Confirming shows the loading layer, and the scene is popped only once it exits.
		AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
		AdLoadingLayerBase.loadingDoneCallback = new AdLoadingLayerBase.OnExitCallback() {
			
			@Override
			public void onExitCallback() {
				BaseActivity.popScene();
			}
		};
	}
	


}
