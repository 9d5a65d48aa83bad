/*
 * Runs the ingredient step of the shake. The chosen flavor decides which milk, sugar, icon and
 * ice-cream sprites are laid out in a row, and each ingredient released on the plate moves into a
 * mix layer centered on it. Milk is poured by tilting the device. Once every non-ice-cream slot is
 * added, a scoop appears; three ice-cream scoops carried from the tub to the plate change the bowl
 * image, then a whisk replaces the scoop. Dragging the whisk spins the mix layer and after 70 drag
 * steps hands off to Step03. The counters addFlag and flagSprite are shared by the touch
 * callbacks, the accelerometer handler and the pour-animation callback.
 */
package com.zalranex.android_make_milkshakekf.step;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.bean.SpritesBean;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.input.AccelerometerHandler;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.io.IOException;

/**
 * Milk shake making tool - scoop
 */
public class Step02 extends StepLayer implements OnMKSpriteTouchListener {
	/**
	 * Created in resume and disposed in pause and destory; while isrotate is set, its readings
	 * tilt the milk bottle.
	 */
	public MySence sence;
	private MKRectLimitSprite spriteScoop;
	private MKSprite spritePlate;
	private MKSprite spriteIcecream;
	private MKSprite icecreamIN;
	private MKRectLimitSprite spriteWhisk;
	private MKRectLimitSprite spriteMilk;
	private Sprite milk;
	private MKRectLimitSprite spriteSuger;
	/**
	 * Slot 0 holds the milk, then sugar if the flavor has it, then matching icons, and the ice
	 * cream last at index flagSprite; nine slots bound how many icons a flavor can match.
	 */
	private SpritesBean[] spriteArgs = new SpritesBean[9];
	/**
	 * TAG_MILK equals the milk's slot index 0, and other ingredients use their slot index as tag;
	 * 100 and 65536 lie outside the slot range 0..8, so the tag alone tells the touch handler
	 * which case it is.
	 */
	private static final int TAG_MILK = 0;
	private static final int TAG_WHISK = 100;
	private static final int TAG_SCOOP = 65536;
	private boolean isDone;
	// mix audio
	private Music musicMix;
	/** Audio for adding an ingredient or a scoop */
	private Sound soundAdd;
	/** Audio that Pour the milk */
	private Sound soundAddMilk;
	/** Audio for adding ingredients */
	private Sound soundIce;
	/** Audio played when the mix is done */
	private Sound soundGoodJob;
	/** Mix layer */
	private BaseLayer mixLayer = new BaseLayer() {
	};
	/** Whether the milk bottle has rotated */
	private boolean isrotate = false;
	/** Whether the scoop is full */
	private boolean isScoopFull = false;
	/** Number of ingredients added */
	private int addFlag = 0;
	/** Sum of raw materials */
	private int flagSprite = 0;
	/** Times of scooping */
	private int scoopCount = -1;
	/** Choose flavor */
	private int flavor = -1;
	/** Number of whisk moves */
	private int mixFlag = 0;
	/** Whether showed scoop */
	private boolean isShowed = false;

	public Step02(BaseOperateLayer mOperateParent, int flavor) {
		super(mOperateParent);
		this.flavor = flavor;
		initAudio();
		initSprite(flavor);
	}

	private void initAudio() {
		soundAdd = mAudio.newSound("audio/add.mp3");
		soundAddMilk = mAudio.newSound("audio/add_milk.mp3");
		soundIce = mAudio.newSound("audio/add_ingredients.mp3");
		soundGoodJob = mAudio.newSound("audio/goodjob.mp3");
		musicMix = mAudio.newMusic("audio/mix.mp3");
	}

	private void disposeAudio() {
		soundAdd.dispose();
		soundAddMilk.dispose();
		soundIce.dispose();
		soundGoodJob.dispose();
		musicMix.dispose();
	}

	private void initSprite(int flavor) {

		MKSprite background2 = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
				"images/ingredients/ui/background02.jpg", null)).autoRelease();
		background2.setAnchor(0, 0);
		background2.setPosition(0, 0);
		addChild(background2, 0);
		String[] filename = null;
		String[] icename = null;
		try {
			filename = context.getAssets().list("images/ingredients/icon");
			icename = context.getAssets().list("images/ingredients/icecream");
		} catch (IOException e) {
			e.printStackTrace();
		}

		spritePlate = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/plate.png", null)).autoRelease();
		spritePlate.setPosition(320, 393);
		addChild(spritePlate);

		// The 518x517 layer is centered on the plate, so its local center is 259,258.5, the point
		// every added ingredient, ice-cream layer and mix image is placed at.
		mixLayer.setContentSize(518, 517);
		mixLayer.setRelativeAnchorPoint(true);
		mixLayer.setAnchor(0.5f, 0.5f);
		mixLayer.setPosition(320, 393);
		addChild(mixLayer);

		String milkpath = "images/ingredients/icon_milk.png";
		if (flavor == 11) {
			milkpath = "images/ingredients/11milk.png";
		}
		spriteMilk = (MKRectLimitSprite) new MKRectLimitSprite(mTextureManagerUtil.createTexture(milkpath, null), spritePlate.getBoundingBoxRelativeToWorld(), true).autoRelease();
		spriteMilk.setPosition(71, 801);
		spriteMilk.savePosition();
		spriteMilk.setTag(TAG_MILK);
		spriteMilk.setOnMKSpriteTouchListener(this);

		// The milk is always slot 0; flagSprite is incremented before each later slot is filled,
		// so it ends as the index of the last filled slot.
		spriteArgs[flagSprite] = new SpritesBean();
		spriteArgs[flagSprite].sprite = spriteMilk;
		addChild(spriteMilk);
		// add suger sprite
		if (flavor == 1 || flavor == 2 || flavor == 3 || flavor == 4 || flavor == 5 || flavor == 6 || flavor == 10
				|| flavor == 12 || flavor == 16 || flavor == 17)
		{
			spriteSuger = new MKRectLimitSprite(mTextureManagerUtil.createTexture("images/ingredients/icon_suger.png", null), spritePlate.getBoundingBoxRelativeToWorld(), true);
			spriteSuger.setPosition(224, 801);
			spriteSuger.savePosition();

			flagSprite++;
			spriteArgs[flagSprite] = new SpritesBean();
			spriteArgs[flagSprite].spriteName = "suger.png";
			spriteSuger.setTag(flagSprite);
			spriteArgs[flagSprite].sprite = spriteSuger;
			spriteSuger.setOnMKSpriteTouchListener(this);
			addChild(spriteSuger);
		}
		// A name matches when it contains the flavor between underscores, so flavor 1 matches
		// "_1_" but not "_11_"; the text after the last underscore becomes spriteName and names
		// the image the ingredient turns into in the bowl.
		for (int i = 0; i < filename.length; i++) {
			if (filename[i].contains("_" + flavor + "_")) {
				flagSprite++;
				spriteArgs[flagSprite] = new SpritesBean();
				spriteArgs[flagSprite].spriteName = filename[i].substring(filename[i].lastIndexOf("_") + 1);
				spriteArgs[flagSprite].sprite = new MKRectLimitSprite(
						mTextureManagerUtil.createTexture("images/ingredients/icon/" + filename[i],null), spritePlate
								.getBoundingBoxRelativeToWorld(), true);
				// Slots sit 153 px apart from x 71, e.g. slot 2 at 2*153+71 = 377.
				spriteArgs[flagSprite].sprite.setPosition(flagSprite * 153 + 71, 801);
				((MKRectLimitSprite) spriteArgs[flagSprite].sprite).savePosition();

				spriteArgs[flagSprite].sprite.setOnMKSpriteTouchListener(this);
				spriteArgs[flagSprite].sprite.setTag(flagSprite);
				addChild(spriteArgs[flagSprite].sprite);
			}
		}

		// Only the first matching tub is taken; it gets no touch listener, so it is never added by
		// tapping and stays at index flagSprite for the scoop logic.
		for (int i = 0; i < icename.length; i++) {
			if (icename[i].contains("_" + flavor + "_")) {
				flagSprite++;
				spriteArgs[flagSprite] = new SpritesBean();
				spriteIcecream = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/icecream/" + icename[i], null))
						.autoRelease();
				spriteIcecream.setPosition(flagSprite * 153 + 71, 801);
				spriteArgs[flagSprite].sprite = spriteIcecream;
				// The first character of the tub file name prefixes every ice-cream, scoop and
				// bowl image used while scooping.
				spriteArgs[flagSprite].spriteName = icename[i].substring(0, 1);

				addChild(spriteIcecream);
				break;
			}
		}
	}

	
	/**
	 * Releases are dispatched by tag: the whisk stops the mix sound and spin, the scoop either
	 * empties into the bowl or fills from the tub, and any other tag is an ingredient slot index.
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (TAG_WHISK == tag) {
			musicMix.stop();
			mixLayer.stopAllActions();
		} else if (TAG_SCOOP == tag) {
			// The scoop empties only if it is full and its position lies inside the plate;
			// scoopCount is 0, 1 or 2 here, picking bowl image ice_0, ice_1 or ice_2.
			if (spritePlate.getBoundingBoxRelativeToWorld().containsPoint(spriteScoop.getPositionX(),
					spriteScoop.getPositionY()) && isScoopFull) {
				// Empty the scoop into the mix
				isScoopFull = false;
				soundAdd.play(MilkShakeApplication.soundVolume);

				if (scoopCount == 0) {
					icecreamIN = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
							"images/ingredients/" + spriteArgs[flagSprite].spriteName + "ice_0.png", null))
							.autoRelease();
					icecreamIN.setPosition(259, 258.5f);
					mixLayer.addChild(icecreamIN, 3);
				} else if (scoopCount < 3){
					mTextureManagerUtil.removeTexture(icecreamIN.getTexture(), true);
					icecreamIN.setTexture(mTextureManagerUtil.createTexture("images/ingredients/"
							+ spriteArgs[flagSprite].spriteName + "ice_" + scoopCount + ".png", null));
				}
				// The third emptying ends scooping: tub and scoop are removed and a whisk confined
				// to the rect 0,200,640,650 appears.
				if (scoopCount == 2) {
					removeChild(spriteIcecream, true);
					removeChild(spriteScoop, true);

					spriteWhisk = (MKRectLimitSprite) new MKRectLimitSprite(mTextureManagerUtil.createTexture(
							"images/ingredients/whisk.png", null), WYRect.make(0, 200, 640, 650), false)
							.autoRelease();
					spriteWhisk.setPosition(380, 393);
					spriteWhisk.setTag(TAG_WHISK);
					spriteWhisk.setOnMKSpriteTouchListener(this);
					addChild(spriteWhisk);
				} else {
					mTextureManagerUtil.removeTexture(spriteScoop.getTexture(), false);
					spriteScoop
							.setTexture(mTextureManagerUtil.createTexture("images/ingredients/scoop.png", null));
				}
			} else if (spriteIcecream.getBoundingBoxRelativeToWorld().containsPoint(spriteScoop.getPositionX(),
					spriteScoop.getPositionY()) && !isScoopFull) {
				// Add icecream
				soundAdd.play(MilkShakeApplication.soundVolume);
				isScoopFull = true;
				scoopCount++;
				if (scoopCount < 2) {
					mTextureManagerUtil.removeTexture(spriteIcecream.getTexture(), true);
					spriteIcecream.setTexture(mTextureManagerUtil.createTexture("images/ingredients/"
							+ spriteArgs[flagSprite].spriteName + "_" + (scoopCount+1) + ".png", null));
				} else {
					mTextureManagerUtil.removeTexture(spriteIcecream.getTexture(), true);
					spriteIcecream.setTexture(mTextureManagerUtil.createTexture("images/ingredients/a1.png", null));
				}

				mTextureManagerUtil.removeTexture(spriteScoop.getTexture(), false);
				spriteScoop.setTexture(mTextureManagerUtil.createTexture("images/ingredients/"
						+ spriteArgs[flagSprite].spriteName + "1.png", null));
			}
		} else {
			// Marking the slot added keeps it from being slid again when a later ingredient is
			// used.
			spriteArgs[tag].isAdded = true;
			// Every later unused slot slides 100 px left in 0.4 s, closing the gap; moveCall then
			// stores the new position as the sprite's home.
			for (int i = tag + 1; i < spriteArgs.length; i++) {
				if (spriteArgs[i] != null && !spriteArgs[i].isAdded) {
					MoveTo move = (MoveTo) MoveTo.make(0.4f, spriteArgs[i].sprite.getPositionX(), 801,
							spriteArgs[i].sprite.getPositionX() - 100, 801).autoRelease();
					CallFunc moveCallFunc = (CallFunc) CallFunc.make(new TargetSelector(this, "moveCall(int)",
							new Object[] { i })).autoRelease();
					spriteArgs[i].sprite.runActionSeq(move, moveCallFunc);
				}
			}
			// The milk is not moved into the bowl; it is tilted to -30 degrees above the plate and
			// disabled, and isrotate hands control to the accelerometer until the pour starts.
			if (tag == TAG_MILK) {
				spriteMilk.setPosition(383, 696);
				spriteMilk.setEnabled(false);
				spriteMilk.setRotation(-30);

				isrotate = true;
			} else {
				// Counts this ingredient toward the scoop condition; the milk is counted in
				// startAnimation instead.
				addFlag++;
				soundAdd.play(MilkShakeApplication.soundVolume);

				String path = "images/ingredients/" + spriteArgs[tag].spriteName;
				if (flavor == 18) {
					path = "images/ingredients/18" + spriteArgs[tag].spriteName;
				}

				removeChild(spriteArgs[tag].sprite, false);
				spriteArgs[tag].sprite.setPosition(259, 258.5f);
				mixLayer.addChild(spriteArgs[tag].sprite, 2);
				mTextureManagerUtil.removeTexture(spriteArgs[tag].sprite.getTexture(), true);
				spriteArgs[tag].sprite.setTexture(mTextureManagerUtil.createTexture(path, null));
				spriteArgs[tag].sprite.setEnabled(false);
			}
			// The tub slot is never counted, so the scoop appears once addFlag reaches flagSprite;
			// e.g. milk, sugar, two icons and a tub give flagSprite 4, reached after the pour and
			// three drops.
			if (addFlag == flagSprite) {
				showScoop();
			}
		}
	}

	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		// Created only once, so repeated resumes reuse the same handler.
		if (sence == null) {
			sence = new MySence(context);
		}
	}

	@Override
	public void onLock(boolean isLock) {
		super.onLock(isLock);
		if (!isLock) {
			if (sence != null) {
				sence.resume();
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (sence != null) {
			sence.disposal();
		}
	}



	class MySence extends AccelerometerHandler {
		long lastUpdate = 0;
		float last_x = 0, last_y = 0;
		int lastDegree = 0, degree = 0;

		public MySence(Context context) {
			super(context);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			super.onSensorChanged(event);
			long curTime = System.currentTimeMillis();
			// Readings are processed at most once every 80 ms.
			if (curTime - lastUpdate > 80) {
				lastUpdate = curTime;

				// On the one model named here the Y axis is read in place of X.
				if (Build.MODEL.equals("GT-P7510")) {
					last_x = getY();
				} else {
					last_x = getX();
				}
				if (last_x < 8 && isrotate) {
					// Tilt maps to degree as x/5*100; a reading of 4.3 gives 86, which passes the
					// 85 limit below and starts the pour.
					degree = (int) (last_x / 5 * 100);
					// Changes of 2 or less are ignored; larger ones turn the bottle by the change
					// since the last applied degree.
					if (Math.abs(lastDegree - degree) > 2) {
						if (spriteMilk != null) {
							spriteMilk.setRotation(spriteMilk.getRotation() + (lastDegree - degree));
						}
						lastDegree = degree;
					}
				}
				// Clearing isrotate makes the pour start only once.
				if (degree > 85 && isrotate) {
					spriteMilk.setRotation(-95);
					isrotate = false;
					startAnimation();
				}
			}
		}

	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
		switch (tag) {
			// A move past 70 still spins the bowl but does not end the step again, since only the
			// value 70 matches.
			case TAG_WHISK:
				// Each whisk drag step spins the bowl 180 degrees over 0.3 s. At 25 and 50 steps
				// the mix image changes, and at 70 the step ends into the shaker.
				mixFlag++;
				if (mixFlag == 70) {
					OperateEnd(new Step03(mOperateParent, flavor));
					soundGoodJob.play(MilkShakeApplication.soundVolume);
				}
				if (!musicMix.isPlaying()) {
					musicMix.setVolume(MilkShakeApplication.soundVolume);
					musicMix.play();
				}
				RotateBy rotate = (RotateBy) RotateBy.make(0.3f, 180).autoRelease();
				mixLayer.runAction(rotate);
				if (mixFlag == 25) {
					mixLayer.removeAllChildren(true);
					MKSprite s = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
							"images/ingredients/" + flavor + "_1.png", null)).autoRelease();
					s.setPosition(259, 258.5f);
					mixLayer.addChild(s);
				}
				if (mixFlag == 50) {
					mixLayer.removeAllChildren(true);
					MKSprite s = (MKSprite) new MKSprite(mTextureManagerUtil.createTexture(
							"images/ingredients/" + flavor + "_2.png", null)).autoRelease();
					s.setPosition(259, 258.5f);
					mixLayer.addChild(s);
				}
				break;

		}
	}

	@Override
	public void End() {
		disposeAudio();
		removeAllChildren(true);
		Log.i(Step02.class.getSimpleName(), "+++++++++++++++++++Step02 OnEnd+++++++++++++++++++");
	}

	/**
	 * The milk counts as added here, when the pour starts, not when the bottle is released.
	 */
	private void startAnimation() {

		addFlag++;
		soundAddMilk.play(MilkShakeApplication.soundVolume);

		ZwoptexManager.addZwoptex("milk", "milk.plist");
		milk = (Sprite) Sprite.make(
				(Texture2D) mTextureManagerUtil.createTexture("images/ingredients/ui/milk.png", null).autoRelease(),
				ZwoptexManager.getFrameRect("milk", "niunai_0.png")).autoRelease();
		// Anchored at its top center and placed at y 517, the top edge of the mix layer, so the
		// stream hangs down into the bowl.
		milk.setAnchor(0.5f, 1);
		milk.setPosition(259, 517);
		mixLayer.addChild(milk, 0);
		Animation anim = new Animation(0, 0.4f);
		anim.addFrame(0.4f, ZwoptexManager.getFrameRect("milk", "niunai_0.png"),
				ZwoptexManager.getFrameRect("milk", "niunai_1.png"),
				ZwoptexManager.getFrameRect("milk", "niunai_2.png"),
				ZwoptexManager.getFrameRect("milk", "niunai_3.png"),
				ZwoptexManager.getFrameRect("milk", "niunai_4.png"),
				ZwoptexManager.getFrameRect("milk", "niunai_5.png"));
		Animate animate = (Animate) Animate.make(anim).autoRelease();
		CallFunc callFunc = CallFunc.make(new TargetSelector(this, "call", null));
		Sequence seq = (Sequence) Sequence.make(animate, callFunc).autoRelease();
		milk.runAction(seq);
	}

	/**
	 * Runs after the pour animation: holds the last frame, removes the bottle and shows the scoop
	 * if every slot is already counted.
	 */
	public void call() {
		milk.setTextureRect(ZwoptexManager.getFrameRect("milk", "niunai_5.png"));

		removeChild(spriteMilk, true);
		if (addFlag == flagSprite) {
			showScoop();
		}
	}

	/**
	 * The tub slot is a plain MKSprite, so it is left out of the MKRectLimitSprite cast and
	 * savePosition call.
	 */
	public void moveCall(int index) {
		if(index!=flagSprite){
			((MKRectLimitSprite)spriteArgs[index].sprite).savePosition();
		}
	}

	private void showScoop() {
		// isShowed keeps the scoop from being created twice, since both the pour callback and the
		// ingredient handler can reach this point.
		if (!isShowed) {
			isShowed = true;
			spriteScoop = (MKRectLimitSprite) new MKRectLimitSprite(mTextureManagerUtil.createTexture(
					"images/ingredients/scoop.png", null), WYRect.make(0, 0, 640, 960), false).autoRelease();
			spriteScoop.setAnchor(0.2f, 0.2f);
			spriteScoop.setPosition(380, 730);
			spriteScoop.setTag(TAG_SCOOP);
			spriteScoop.setOnMKSpriteTouchListener(this);
			addChild(spriteScoop);
		}
	}

	@Override
	protected void destory() {
		sence.disposal();
		sence = null;
		super.destory();
	}

}
