/*
 * Runs the drinking screen. The constructor stacks the background, cup, straw and optional sticker
 * images, and wraps the given drink sprite in a DrinkSprite that drains while the user holds an
 * invisible touch area over the straw. A drink sound plays while that hold lasts. A hold starts
 * drinking after half a second. Lifting, ending the last layer touch, cancelling, going back or
 * pausing stops it. Pausing snapshots the progress so that the next lift can restore it. The
 * drinkMusic object is static, so every instance shares it until drinkOff or destory disposes of
 * it and clears it.
 */
package com.zalranex.android_make_milkshakekf.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_milkshakekf.HomeActivity;
import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.zalranex.android_make_milkshakekf.R;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;
import com.zalranex.android_make_milkshakekf.ads.AdsManager;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.DrinkSprite;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class EatLayer extends BaseEatLayer implements OnMKSpriteTouchListener 
{
    Animate animate;
    private MKSprite cup;
    private MKSprite drink;
    private DrinkSprite drinkSprite;
    private MKSprite straw;
    private MKSprite strawSprite;
    private Sound soundEat;
    private Sound soundBack;
    /**
     * Selector that calls delayeSetEnable with a 1.0 argument when it is scheduled.
     */
    private TargetSelector delayTS;
    /**
     * Static, so one Music object can outlive a layer. The constructor creates one only when none
     * exists, and both drinkOff and destory dispose of it and set it back to null.
     */
    private static Music drinkMusic; // 喝的音效
    /**
     * True from startDrink until a lift, call2 or drinkOff ends the drink. pause reads it to
     * decide whether to snapshot the progress.
     */
    private boolean isDrink = false;
    /**
     * Set by pause while drinking, so the next lift on the straw restores the snapshot instead of
     * simply ending the drink.
     */
    private boolean isPauseBack = false;
    /**
     * Goes up on each layer touch-down and down on each touch-up. The drink sound is paused only
     * when the count returns to 0, and a cancel resets it to 0.
     */
    private int touchCount = 0; // 手势跟踪 
    /**
     * Armed on straw touch-down and cleared on touch-up, so the delayed startDrink does nothing if
     * the finger lifted within the 0.5 s delay.
     */
    private boolean isCanDrink = false;
    /**
     * Holds the drink sprite and the straw touch area. The constructor adds it at z-order 2.
     */
    private BaseLayer decoLayer = new BaseLayer() {};
    
    /**
     * Progress read by pause. call2 passes currentProgress minus preProgress to drinkTo; for
     * example, 0.5 - 0.2 gives 0.3.
     */
    private float 		currentProgress = 0;
    /**
     * The dst and sprite positions and the progress are snapshotted in startDrink and restored in
     * onClickUpSprite after a pause.
     */
    private WYPoint 	dstp = WYPoint.make(0, 0);
    private WYPoint 	drinkp = WYPoint.make(0, 0);
    private float 		preProgress = 0;
    
    /**
     * textures[0] is the straw image and textures[1] is an optional sticker that may be null. At
     * least two textures must be passed, or initEatLayer fails on the index.
     */
    public EatLayer(Sprite eatSprite, Texture2D eatShape,MKSprite drink,Texture2D... texture)
    {
        super(eatSprite, eatShape);
        this.drink = drink;
        labelOk = Label.make(" ");
        labelCancel = Label.make(" ");
        addChild(decoLayer, 2);
        setTouchEnabled(true);
        
        if (drinkMusic == null)
        {
            drinkMusic = mAudio.newMusic("audio/drink.mp3");
        }
        soundEat = mAudio.newSound("audio/eat.mp3");
        soundBack = mAudio.newSound("audio/pre.mp3");
        
        initDSprite(0);
        
        // 创建页面
        initEatLayer(texture);
        delayTS = new TargetSelector(this, "delayeSetEnable(float)", new Object[]
        {
            1.0f
        });
        
    }
    
    public void delayeSetEnable(float delay)
    { 
        setEnabled(true);
    }
    /**
     * The delay argument is not read. The drink sprite is masked by the cup mask, its cup is
     * placed at (320, 417) with a drink height of 370, and it is added to decoLayer, which
     * drinkOff later detaches it from through getParent.
     */
    public synchronized void initDSprite(float delay) 
    {
        drinkSprite = (DrinkSprite)DynamicSpriteFactory.getInstance().createDynamicSprite(drink,
                Texture2D.make("images/ingredients/ui/cup_mask.png"), 3).autoRelease(); // 创建喝的精灵
        drinkSprite.setAnchor(0, 0);
        drinkSprite.setPosition(0, 0);
        drinkSprite.dst.setAnchor(0.5f, 0.5f);
        
        drinkSprite.setCupPosition(320, 417); // 喝的精灵需要杯子的位置等信息，开发者可自行修改
        drinkSprite.setDrinkHeight(370);
        drinkSprite.setDrinkOffListener(new DrinkSprite.OnDrinkOffListener()
        {
            // 喝的 精灵，把整个杯子的东西喝完后，会执行这个回调
            public void drinkOff()
            {
                Log.i("EATLAYER", "=============drinkOff=============");
                // 开发者可在这里做喝完所有东西后的动作，如销毁重置喝、移除等
               strawSprite.setEnabled(false);
               drinkMusic.stop();
               drinkMusic.dispose();
               // 可将喝完东西的回调，在这里自行 做销毁：从父容器移除、释放内存等
               // 下面移除全部
               DynamicSpriteFactory.getInstance().deleteDynamicSprite(drinkSprite);
               drinkSprite.getParent().removeChild(drinkSprite, true);
               drinkSprite = null;
               drinkMusic = null;
               isDrink = false;
            }
        });
        decoLayer.addChild(drinkSprite);
        
    }
    /**
     * Both backgrounds go at z -1, and the cup backdrop and straw at 0 on this layer. The cup
     * overlay (10) and stickers (11) go on eatSpriteLayer, above its lower-numbered children.
     */
    private void initEatLayer(Texture2D... textures)
    {
    	decoLayer.autoRelease(true);
        MKSprite background = (MKSprite)new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/background.jpg", null)).autoRelease();
        background.setAnchor(0, 0);
        background.setPosition(0, 0);
        addChild(background, -1); 
        
        MKSprite background2 = (MKSprite)new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/decorate960.png",
                null)).autoRelease();
        background2.setAnchor(0, 0);
        background2.setPosition(0, 0);
        addChild(background2, -1); 
        
        MKSprite spriteCupBG = (MKSprite)new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/cup.png", null))
                .autoRelease();
        spriteCupBG.setPosition(320, 410);
        addChild(spriteCupBG, 0);
        
		straw = (MKSprite)new MKSprite(textures[0]).autoRelease();
		straw.setPosition(355, 560.7f);
		addChild(straw, 0);
		
        cup = (MKSprite)new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/cup_bg.png", null)).autoRelease();
        cup.setPosition(320, 410);
        cup.setAutoFit(true);
        eatSpriteLayer.addChild(cup ,10);
        
        //装饰品
        if(textures[1] != null)
        {
        	MKSprite spriteStickers = (MKSprite)new MKSprite(textures[1]).autoRelease();
        	spriteStickers.setAnchor(0.5f, 0.5f);
        	spriteStickers.setPosition(320, 410);
        	eatSpriteLayer.addChild(spriteStickers ,11);
        }
        
        eatSpriteLayer.setTouchPriority(Integer.MAX_VALUE); // 设置eatSpriteLayer的触摸优先级
        
        // Transparent hit area with a 200×400 content size. Anchor (0, 1) makes (220, 900) its
        // top-left corner, near the straw at (355, 560.7). Its down and up events arrive in
        // onClickDownSprite and onClickUpSprite.
        strawSprite = (MKSprite)new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/transparent.png", null))
                .autoRelease();
        strawSprite.setTouchEnabled(true);
        strawSprite.setContentSize(200, 400);
        strawSprite.setAutoFit(true);
        strawSprite.setAnchor(0, 1.0f);
        strawSprite.setPosition(220, 900);
        strawSprite.setCompleteDown(false);
        strawSprite.setOnMKSpriteTouchListener(this);
        decoLayer.addChild(strawSprite);
        autoRelease();
		Log.i("Decoration", " EAT TextureCount === " + TextureManager.getInstance().getTextureCount());
    }
    
    /**
     * Re-enables the eat, bottom and decoration layers and shows ads before the base class handles
     * the click.
     */
    public void onAlbumClick()
    {
        setOtherLayerEnable(true);
        showADs();
        super.onAlbumClick();
    }
    
    public void onFavoriteClick()
    {
        setOtherLayerEnable(true);
        showADs();
        super.onFavoriteClick();
    }
    
    @Override
    public void initNecessaryInfo()
    {
        
    }
    
    @Override
    public void onShareClick()
    {
        // Stays disabled until completeOperate, the method here that turns it back on.
        setEnabled(false);
        showADs();
        sharePicture(context.getString(R.string.email_subject), context.getString(R.string.email_content));
    }
  
    /**
     * Type 2 reports a save and type 3 an add-to-favorites. A failed favorite also shows the
     * save-failed text. Any other type only re-enables the layer.
     */
    public void completeOperate(int operateType, boolean isSuccess)
    {
        setEnabled(true);
        switch (operateType)
        {
            case 2:
            {
                if (isSuccess)
                {
                    Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_ok));
                    d.addButton(btnYes, labelOk, null).autoRelease();
                    d.show(true);
                }
                else
                {
                	Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
                    d.addButton(btnYes, labelOk, null).autoRelease();
                    d.show(true);
                }
                break;
            }
            case 3:
            {
                if (isSuccess)
                {
                    Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
                    d.addButton(btnYes, labelOk, null).autoRelease();
                    d.show(true);
                }
                else
                {
                	Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
                    d.addButton(btnYes, labelOk, null).autoRelease();
                    d.show(true);
                    
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    public void startNewOne()
    {
        Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message),
                1);
        d.show(true);
    }
    
    /**
     * Pauses the sound and ends the drink only while a drink is in progress and the sound is
     * playing. It then always asks whether to restart and reports the back press as handled.
     */
    public boolean onBack()
    {
        // 退出时，必须先暂停音乐哦
        if (isDrink)
        {
            if (drinkMusic.isPlaying())
            {
                if (drinkMusic != null)
                {
                    drinkMusic.pause();
                    drinkSprite.endDrink();
                }
            }
        }
        startNewOne();
        return true;
    }
    
    @Override
    public void preLayer() {
    	// Unregisters the drink sprite from the factory before removeAllChildren cleans up the
    	// nodes. drinkSprite is null once drinkOff has run, hence the check.
    	if (drinkSprite != null)
        {
            DynamicSpriteFactory.getInstance().deleteDynamicSprite(drinkSprite);
        }
    	removeAllChildren(true);
        soundBack.play(MilkShakeApplication.soundVolume);
		super.preLayer();
	}

	public void screenShot()
    {
        super.screenShot();
    }
    
    /**
     * Every touch-down on the layer plays the eat sound and raises touchCount, whether or not it
     * lands on the straw.
     */
    public boolean wyTouchesBegan(MotionEvent event)
    {
        touchCount++;
        Log.i("EatLayer", "wyTouches  Began  touchCount = " + touchCount);
        soundEat.play(MilkShakeApplication.soundVolume);
        return super.wyTouchesBegan(event);
    }
    
    public boolean wyTouchesEnded(MotionEvent event)
    {
        // With two fingers down, lifting one leaves touchCount at 1, so the drink sound keeps
        // playing.
        touchCount--;
        Log.i("EatLayer", "wyTouches Ended  touchCount = " + touchCount);
        
        // 当结束触摸时，如果触摸个数为 0，则关闭音乐
        if (drinkMusic != null && drinkMusic.isPlaying() && touchCount == 0)
        {
            drinkMusic.pause();
            drinkSprite.endDrink();
        }
        
        return true;
    }
    
    public boolean wyTouchesCancelled(MotionEvent event)
    {
        // Resets the count to 0 instead of decrementing it, so a cancelled gesture cannot leave
        // the count above zero.
        touchCount = 0;
        // 触摸取消时，如果音乐在播放 则关闭
        if (drinkMusic != null && drinkMusic.isPlaying())
        {
            drinkMusic.pause();
            drinkSprite.endDrink();
        }
        
        return true;
    }
    /**
     * Ignores its argument and does not call the base resume. It only shows the banner ad.
     */
    public void resume(boolean is)
    {
        AdsManager.getInstance().showad(AdsManager.AdsType.kTypeBannerAds);
    }
    public void pause()
    {
        // Snapshots the progress only while drinking, and flags isPauseBack so that
        // onClickUpSprite can restore the state saved in startDrink.
        if (isDrink)
        {
            isPauseBack =true;
            currentProgress = drinkSprite.getCurrentDrinkProgress();
        }
        // 只有当音乐存在 且 正在播放,才做暂停音乐的动作，否则空指针异常
        if(drinkMusic != null && drinkMusic.isPlaying())
        {
        	drinkMusic.pause();
        }
        super.pause();
    }
    
    @Override
    public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event)
    {
        Log.i("EatLayer", "onClickDownSprite  isPause = " + drinkMusic.isPause());
        // startDrink runs after 0.5 s. A lift before then clears isCanDrink, so that call does
        // nothing.
        DelayTime delay = DelayTime.make(0.5f);
        CallFunc drinkCall = CallFunc.make(this, "startDrink");
        isCanDrink = true;
        Sequence seq = (Sequence)Sequence.make(delay, drinkCall).autoRelease();
        runAction(seq);
    }
    
    public void startDrink()
    {
        if (isCanDrink)
        {
            isDrink = true;
            
            // Snapshots the sprite and dst positions and the progress before drinking starts, so
            // that a later pause can roll back to this point.
            dstp.x = drinkSprite.dst.getPositionX();
            dstp.y = drinkSprite.dst.getPositionY();
            
            drinkp.x = drinkSprite.getPositionX();
            drinkp.y = drinkSprite.getPositionY();
            
            preProgress = drinkSprite.getCurrentDrinkProgress(); 
            
            drinkSprite.startDrink();
            // A paused sound is resumed, and the volume is applied only when sound is enabled.
            // Otherwise the sound is started through HomeActivity.playMusic.
            if (drinkMusic.isPause())
            {
                drinkMusic.play();
                if (AppSettings.getInstance().getSoundEnabled())
				{
					drinkMusic.setVolume(MilkShakeApplication.soundVolume);
				}
            }
            else
            {
                HomeActivity.playMusic(drinkMusic, true,MilkShakeApplication.soundVolume);
            }
         
        }
        
    }
    
    public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event)
    {
        // 触摸移动时触发
    }
    
    public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event)
    {
        // Always pauses the sound and disarms isCanDrink. After a pause, it restores the
        // startDrink snapshot and schedules endDrinkCall to finish the rest. Otherwise it only
        // ends an active drink.
        drinkMusic.pause();
        isCanDrink = false;
        Log.i("EatLayer", "onClickUpSprite  isPause = " + drinkMusic.isPause());
        
        if (isPauseBack)
        {
            isPauseBack = false;
            drinkSprite.setPosition(drinkp);
            drinkSprite.dst.setPosition(dstp);
            drinkSprite.setCurrentDrinkProgress(preProgress);
            

             scheduleOnce(new TargetSelector(this, "endDrinkCall(float)", new Object[]
                     { 0 }));
        }
        else
        {
            if (isDrink)
            {
                drinkSprite.endDrink();
                isDrink = false;
            }
        }
    }
    
    public void endDrinkCall(float x)
    {
        // call2 runs on the drink sprite 0.05 s after the restored position and progress are in
        // place.
        DelayTime delay = DelayTime.make(0.05f);
        CallFunc  call2 = CallFunc.make(this, "call2");
        drinkSprite.runActionSeq(delay,call2);
    }
    
    public void call2()
    {
        // Applies the progress gained between startDrink and the pause. For example, starting at
        // 0.2 and pausing at 0.5 gives drinkTo(0.3). The drink is then ended.
        drinkSprite.drinkTo(currentProgress- preProgress);
        drinkSprite.endDrink();
        isDrink = false;
    }
    
    public void onRemoved()
	{
		// Clears every texture once more than 200 are loaded, then frees the dialog buttons and
		// the label textures before the base removal.
		if (TextureManager.getInstance().getTextureCount() > 200)
		{
			TextureManager.getInstance().removeAllTextures();
		}
		btnOk.autoRelease();
		btnCancel.autoRelease();
		TextureManager.getInstance()
				.removeTexture(labelOk.getTexture(), true);
		TextureManager.getInstance().removeTexture(labelCancel.getTexture(),
				true);
		super.onRemoved();
	}
    
    public void onReAdd()
    {
        super.onReAdd();
    }
    
    private void setOtherLayerEnable(boolean flag)
    {
        // Sets the enabled state of the eat, bottom and decoration layers together.
        eatSpriteLayer.setEnabled(flag);
        bottomLayer.setEnabled(flag);
        decoLayer.setEnabled(flag);
    }
    
    protected void destory()
    {
        super.destory();
        // Disposes of the static drink music only if it is still present, since drinkOff may
        // already have disposed of it and cleared it.
        if (drinkMusic != null)
            drinkMusic.dispose();
        soundEat.dispose();
        soundBack.dispose();
        drinkMusic = null;
        soundEat = null;
        soundBack = null;
        
    }
    
    @Override
    public void btnOkClick_new(Object d) 
    {
    	// Shows the loading ad layer and sets its static exit callback, which pops this scene when
    	// loading is done.
    	AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
        AdLoadingLayerBase.loadingDoneCallback = new AdLoadingLayerBase.OnExitCallback() {
            @Override
            public void onExitCallback() 
            {
                BaseActivity.popScene();
            }
        };
    }
    
    // 内部类--异步任务回调，进度回调时调度 selector
    protected class InitDynamicSprite implements AsyncTaskFactory.IProgressCallback, AsyncTaskFactory.IResultCallback
    {
        TargetSelector selector;
        
        public InitDynamicSprite(TargetSelector selector)
        {
            this.selector = selector;
        }
        
        public void progressCallback(AsyncTaskFactory.AsyncResult result)
        {
            // Schedules the stored selector once on this layer for each progress report. Final
            // results are ignored.
            scheduleOnce(selector);
            
        }
        
        public void resultCallback(AsyncTaskFactory.AsyncResult result)
        {
            
        }
        
    }

}
