/*
 * Runs the home screen. The constructor queues one icon task per category on the UI thread,
 * appends twenty ingredient textures to a shared list and adds a full-screen background. The
 * start, favorite, settings and restore handlers each open a scene, an overlay or a billing
 * request. Starting a game goes through the shared KLoadingLayer.loadingDoneCallback when ads are
 * shown. The settings overlay is kept in a field so back presses can be passed to it, and resume
 * and re-add both remove the banner ad.
 */
package com.zalranex.android_make_milkshakekf.layer;

import android.app.Activity;

import com.zalranex.android_make_milkshakekf.HomeActivity;
import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.R;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;
import com.zalranex.android_make_milkshakekf.ads.AdsManager;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer {

	/**
	 * Loaded once when the layer is built and played on every start tap.
	 */
	private Sound soundStart = mAudio.newSound("audio/start.mp3");
	/**
	 * Holds the most recent settings overlay; it stays set after the overlay closes, so onBack
	 * keeps asking it.
	 */
	private SettingLayer setting;

	public HomeLayer() {
		super();
		// The shared icon map is replaced and sized to the number of categories.
		MilkShakeApplication.type_icons = new HashMap<String, Texture2D>(
				mCategoriesNames.length);
		// endCount starts at the category count, one for each icon task queued below.
		endCount = mCategoriesNames.length;
		Activity act = (Activity) Director.getInstance().getContext();
		// Tasks are queued from the UI thread, so the Director context must be an Activity or the
		// cast fails.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mCategoriesNames.length; i++) {
					final String category = mCategoriesNames[i];
					final GetIconTexThread getTexThread = new GetIconTexThread(
							i, category);
					// The same task object is passed as both arguments of addSyncTask.
					AsyncTaskFactory.getNewInstance().addSyncTask(getTexThread,
							getTexThread);
				}
			}
		});
		// Adds tu1.png through tu20.png, so each HomeLayer built appends 20 more entries to the
		// shared list.
		for (int i = 1; i < 21; i++) {
			MilkShakeApplication.texList.add(Texture2D
					.make("images/ingredients/tu" + i + ".png"));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
		// With anchor and position both at zero, the texture's lower-left corner sits at the layer
		// origin.
		MKSprite bg = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
				"images/ingredients/ui/start960.png", null)).autoRelease();
		bg.setAnchor(0.0f, 0.0f);
		bg.setPosition(0, 0);
		addChild(bg);
	}

	@Override
	public void onSettingClicked() {
		this.setting = new SettingLayer();
		addChild(setting, 20);
	}

	@Override
	public void makeHomeLayer() {
	}

	@Override
	public void onStartClicked() {
		// With ads on, the loading layer is shown before the callback below is set.
		if (InAppBilling.isShowADs()) {
			KLoadingLayer.showAds(KLoadingLayer.class, true);
		}
		// The callback opens the game scene when the loading layer ends; without ads there is no
		// loading layer, so it runs at once.
		KLoadingLayer.loadingDoneCallback = new AdLoadingLayerBase.OnExitCallback() {
			@Override
			public void onExitCallback() {
				OperateLayer operateLayer = new OperateLayer();
				GameScene scene = new GameScene(operateLayer);
				operateLayer.setGameScene(scene);
				BaseActivity.changeScene(scene);
			}
		};
		// Running the callback here and then clearing it keeps it from firing a second time later.
		if (!InAppBilling.isShowADs()) {
			KLoadingLayer.loadingDoneCallback.onExitCallback();
			KLoadingLayer.loadingDoneCallback = null;
		}
		// The start sound plays on both paths.
		soundStart.play(MilkShakeApplication.soundVolume);
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		BaseActivity.changeScene(favoriteScene);
	}

	@Override
	public void onRestoreClicked() {
		// Without a network only an OK dialog is shown and no restore is attempted.
		if (!Utils.checkNetwork(Director.getInstance().getContext())) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			Label lok = (Label) Label.make(
					context.getString(R.string.alert_dialog_ok), 40)
					.autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null,
					null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
		} else if (!isRestoreClicked) {
			isRestoreClicked = true;
			InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
		}
	}

	@Override
	public void onReAdd() {
		super.onReAdd();
		// The banner is removed after the base re-add logic has run.
		AdsManager.getInstance().removeAds(AdsManager.AdsType.kTypeBannerAds);
	}

	@Override
	public void completeLoad() {
		// Clears the first-show flag and reveals uiLayer once loading completes.
		HomeActivity.isFirstShow = false;
		uiLayer.setVisible(true);
	}

	@Override
	public void resume(boolean is) {

		AdsManager.getInstance().removeAds(AdsManager.AdsType.kTypeBannerAds);
		// A false argument shows the loading ad layer, after the banner is removed and before the
		// base resume runs.
		if (!is) {
			KLoadingLayer.showAds(KLoadingLayer.class, true);
		}
		super.resume(is);
	}
	@Override
	public boolean onBack() {
		// A back press is handled only by an overlay that was opened; with none it returns false.
		return setting!=null? setting.onBack(): false;
	}
	
	@Override
	public void destory() {
        super.destory();
    }
}
