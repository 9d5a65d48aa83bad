/*
 * Shows the shaker step, where the first trigger wins and later taps or shakes are ignored through
 * isShaked. A run plays an eight-point path three times with a sound; when the repeat stops, the
 * sound is released and a DecorationLayer for the same flavor takes over. The shake detector is
 * created in the constructor, started on resume, stopped on pause and unregistered in End.
 */
package com.zalranex.android_make_milkshakekf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.layer.DecorationLayer;
import com.make.framework.audio.Sound;
import com.make.framework.input.ShakeDetector;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveByPath;
import com.wiyun.engine.actions.Repeat;

/**
 * Milk shake making tool - shaker. Shows a shaker that plays a fixed shake path once, started
 * either by a tap or by a device shake, and then moves on to decoration.
 */
public class Step03 extends StepLayer implements ShakeDetector.OnShakeListener{
	private int flavor;
	private MKSprite spriteShaker;
	private Sound soundShaker;
	/**
	 * Set as soon as a shake starts, so a tap and a device shake cannot both start one.
	 */
	private boolean isShaked = false;
	private ShakeDetector detector;

	public Step03(BaseOperateLayer mOperateParent,int flavor) {
		super(mOperateParent);
		this.flavor = flavor;
		soundShaker = mAudio.newSound("audio/shaker.mp3");
		initView();
		detector = new ShakeDetector(context);
		detector.registerOnShakeListener(this);
		
	}

	private void initView() {
		MKSprite shake_to_mix = (MKSprite) new MKSprite(
				mTextureManagerUtil.createTexture("images/ingredients/ui/shake_to_mix.png", null)).autoRelease();
		shake_to_mix.setPosition(320, 890);
		addChild(shake_to_mix, 0);
		
		spriteShaker = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
				"images/ingredients/shake.png", null)).autoRelease();
		spriteShaker.setTouchEnabled(true);
		spriteShaker.setPosition(320, 410);
		spriteShaker.setOnMKSpriteTouchListener(this);
		addChild(spriteShaker);

	}

	private void startShake() {
		isShaked = true;
		soundShaker.play(MilkShakeApplication.soundVolume);
		// Eight points at 0.2 s each make a 1.6 s loop that starts and ends at the resting
		// position 320,410, so the three repeats join without a jump.
		MoveByPath move = MoveByPath.make();

		move.autoRelease();

		move.addPoint(320, 410, 0.2f);
		move.addPoint(360, 450, 0.2f);
		move.addPoint(320, 450, 0.2f);
		move.addPoint(280, 410, 0.2f);
		move.addPoint(280, 380, 0.2f);
		move.addPoint(320, 410, 0.2f);
		move.addPoint(365, 390, 0.2f);
		move.addPoint(320, 410, 0.2f);

		Repeat repeatmove = Repeat.make(move, 3);

		spriteShaker.runAction(repeatmove);
		// Disabling the shaker blocks further taps while the path runs.
		spriteShaker.setEnabled(false);
		repeatmove.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {
				soundShaker.dispose();
				OperateEndToDecoration(new DecorationLayer(flavor));
			}

			@Override
			public void onStart(int arg0) {
			}
		});
	}

	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		detector.start();
	};

	@Override
	public void pause() {
		super.pause();
		detector.stop();
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(!isShaked){
			startShake();
		}
	}

	@Override
	public void End() {
		detector.unregisterOnShakeListener(this);
		removeAllChildren(true);
		
		Log.i(Step03.class.getSimpleName(), "+++++++++++++++++++Step03 OnEnd+++++++++++++++++++");
	}

	@Override
	public void onShake() {
		if(!isShaked){
			startShake();
		}
	}
}
