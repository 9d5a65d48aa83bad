// Replacement of the studio framework (not available): the base of the app's layers, with their
// context, audio, textures, yes/no dialogs and life cycle (resume, pause, lock, removal, re-adding,
// destruction when the layer is cleaned up) and the back key.
package com.make.framework.layers;

import android.content.Context;

import com.common.android.ads.BannerAds;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Audio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public abstract class BaseLayer extends Layer {
	protected Context context = Director.getInstance().getContext();
	protected Audio mAudio = new Audio(context);
	protected TextureManagerUtil mTextureManagerUtil = TextureManagerUtil.getInstance();
	protected Label labelOk, labelCancel;
	protected Button btnOk = dialogButton(MKDialogFactory.getInstance().btnPath);
	protected Button btnCancel = dialogButton(MKDialogFactory.getInstance().bntCanclePath);
	protected GameScene gameScene;
	/** The type of the dialog last made by getDialog. */
	protected int dialogType;
	private WYColor4B color;

	public BaseLayer() {
	}

	/** A layer filled with a colour. */
	public BaseLayer(WYColor4B color) {
		this.color = color;
	}

	public void setGameScene(GameScene scene) {
		gameScene = scene;
	}

	/** A dialog whose yes button runs btnOkClick and whose no button only closes it. */
	public Dialog getDialog(String title, String message, int type) {
		dialogType = type;
		Dialog d = MKDialogFactory.getInstance().createDialog(title, message);
		d.addButton(btnOk, labelOk, new TargetSelector(this, "btnOkClick(Object)", new Object[] { d }));
		d.addButton(btnCancel, labelCancel, null);
		return d;
	}

	/** A button of the given art with no selector of its own, as dialogs take them. */
	public static Button dialogButton(String path) {
		return Button.make(Sprite.make(Texture2D.make(path)), null, null, null);
	}

	/** A button of the given art that calls the named method of this layer. */
	protected Button button(String path, String method) {
		return Button.make(Sprite.make(Texture2D.make(path)), null, null, null, this, method);
	}

	public void btnOkClick(Object dialog) {
		btnOkClick_new(dialog);
	}

	public void btnOkClick_new(Object dialog) {
	}

	public boolean onBack() {
		return false;
	}

	@Override
	protected boolean onBackButton() {
		return onBack();
	}

	/** The layer shows again: is is true when the activity resumes, false when its scene returns. */
	public void resume(boolean is) {
	}

	public void pause() {
	}

	public void onLock(boolean isLock) {
	}

	/** The layer comes back on top of its game scene. */
	public void onReAdd() {
	}

	/** The layer is taken off its game scene. */
	public void onRemoved() {
	}

	protected void destory() {
	}

	@Override
	public void cleanup() {
		super.cleanup();
		destory();
	}

	/** Shows the banner while ads are on. */
	public void showADs() {
		if (InAppBilling.isShowADs()) {
			BannerAds.getInstance(context).show();
		}
	}

	/** Density-independent pixels to pixels. */
	public float DP(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
