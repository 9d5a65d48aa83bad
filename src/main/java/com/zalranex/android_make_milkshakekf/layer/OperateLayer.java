/*
 * Hosts the step-by-step making screen. The constructor sets the yes/no labels of the confirm
 * dialog, gives the next button the top touch priority and starts Step01. initNecessaryInfo puts
 * the next sound, the background and button paths and the button position into inherited fields. A
 * back press opens a restart dialog, and confirming it shows the loading ad layer and pops the
 * scene when that layer exits.
 */
package com.zalranex.android_make_milkshakekf.layer;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.R;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;
import com.zalranex.android_make_milkshakekf.ads.AdsManager;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.step.Step01;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer {

	private Sound soundNext;


	public OperateLayer() {
		super();
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes));
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no));
		// Integer.MAX_VALUE is the largest priority an int can hold.
		btn_next.setTouchPriority(Integer.MAX_VALUE);
		doFirstStep(new Step01(this));
	}
	
	@Override
	public void initNecessaryInfo() { 
		soundNext = mAudio.newSound("audio/next.mp3");
		bgPath = "images/ingredients/ui/background.jpg";
		btnPath = "images/ingredients/ui/next_2x.png";
		btnX = 580.0f;
		btnY = 450.0f;
	}
	
	@Override
	public void completeAllStep() {
	}

	@Override
	public boolean onBack() { 
		// Back is always consumed, since true is returned whether or not the dialog is confirmed.
		Dialog d = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				1);
		d.show(true);
		return true;
	}

	@Override
	public void btnClick() {
		// The sound plays before the base step-advance handling.
		soundNext.play(MilkShakeApplication.soundVolume);
		super.btnClick();
	}

	@Override
	public void onLock(boolean isLock) {
		// Lock changes go only to the step that is active.
		getCurrentStep().onLock(isLock);
	}


	@Override
	public void resume(boolean is) {
		super.resume(is);
		// The banner is shown after the base resume; HomeLayer removes it again.
		AdsManager.getInstance().showad(AdsManager.AdsType.kTypeBannerAds);
	}

	@Override
	protected void destory() {
		super.destory();
	}

	@Override
	public void btnOkClick_new(Object d) { 
		// No ad check is made here: the loading layer is always shown, and its exit callback pops
		// this scene.
		AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
		AdLoadingLayerBase.loadingDoneCallback = new AdLoadingLayerBase.OnExitCallback() {
			@Override
			public void onExitCallback() {
				BaseActivity.popScene();
			}
		};
	}
}
