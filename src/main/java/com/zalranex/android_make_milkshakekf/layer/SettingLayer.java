/*
 * Shows a modal settings overlay: a translucent black layer with a centered panel holding close,
 * music and sound buttons. Each toggle button's texture depends on whether the static
 * HomeActivity.musicVoice or soundVoice is exactly 1.0f or 0.0f. A tap flips the value, stores it
 * in the "voice" preferences and updates the static field; the music toggle also sets the
 * background music volume. The static isShow flag records whether an overlay is open, and onBack
 * uses it to close one. All touch callbacks return true, so touches are consumed.
 */
package com.zalranex.android_make_milkshakekf.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.zalranex.android_make_milkshakekf.HomeActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer {
	/**
	 * Folder prefix for every texture this overlay loads.
	 */
	private String path = "images/homeUI/";
	/**
	 * Passed with every texture created here, including the ones built on toggles.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private MKSprite bannerSprite;
	private Button closeBtn, musicBtn, soundBtn;
	/**
	 * Static, so it reflects whichever instance opened or closed last.
	 */
	public static boolean isShow = false;

	public SettingLayer() {
		// Black with an alpha of 125 out of 255, about half opacity, to dim the screen behind.
		super(new WYColor4B(0, 0, 0, 125));
		initLayer();
	}

	private void initLayer() {
		setTouchEnabled(true);
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path + "ui02_setting_bg.png", cacheList));
		// Centers the panel in the base design resolution.
		bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2f, BaseApplication.BASE_HEIGHT / 2f);
		addChild(bannerSprite, 1);
		// Added to the banner, so its positions are relative to the panel rather than the screen.
		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path + "ui02_btn_cloth.png", cacheList)), null, null, null, this, "closeClick");
		closeBtn.setPosition(491f, 283f);
		bannerSprite.addChild(closeBtn, 2);
		String musicPath = "";
		// An exact float comparison, so only 1.0f or 0.0f picks a texture.
		if (HomeActivity.musicVoice == 1.0f) {
			musicPath = path + "ui02_setting_on.png";
		}else if (HomeActivity.musicVoice == 0.0f) {
			musicPath = path + "ui02_setting_off.png";
		}
		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(musicPath, cacheList)), null, null, null, this, "musicClick");
		musicBtn.setPosition(322f, 135f);
		bannerSprite.addChild(musicBtn, 2);
		String soundPath = "";
		if (HomeActivity.soundVoice == 1.0f) {
			soundPath = path + "ui02_setting_on.png";
		}else if (HomeActivity.soundVoice == 0.0f) {
			soundPath = path + "ui02_setting_off.png";
		}
		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(soundPath, cacheList)), null, null, null, this, "soundClick");
		soundBtn.setPosition(322f, 56f);
		bannerSprite.addChild(soundBtn, 2);
		isShow = true;
		
	}
	
	public void closeClick(){
		// Removes itself from its parent with cleanup, then clears the shared flag.
		getParent().removeChild(this, true);
		isShow = false;
	}
	
	public void musicClick(){  
		// A private preferences file named "voice" holds both settings.
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		if (HomeActivity.musicVoice == 1.0f) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			// Example: with music at 1.0f, the button shows the off image, 0.0f is committed, the
			// static field becomes 0.0f and the music volume is set to 0.
			share.edit().putFloat("musicVoice",0.0f).commit();
			HomeActivity.musicVoice=0.0f;
		} else if (HomeActivity.musicVoice==0.0f) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice",1.0f).commit();
			HomeActivity.musicVoice=1.0f;
		} 
		// The volume follows the value just set by either branch.
		HomeActivity.bgMusic.setVolume(HomeActivity.musicVoice);
	}
	@Override
	public boolean onBack() {
		// The static flag is read before closeClick clears it, so the return value shows whether
		// an overlay was closed.
		boolean b = isShow;
		if(b){
			closeClick();
		}
		return b; 
	}
	public void soundClick(){
		// Works like musicClick but changes no player volume; only the stored value and the static
		// field change.
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		if (HomeActivity.soundVoice == 1.0f) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice",0.0f).commit();
			HomeActivity.soundVoice=0.0f;
		} else if (HomeActivity.soundVoice==0.0f) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice",1.0f).commit();
			HomeActivity.soundVoice=1.0f;
		} 
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Returning true consumes each touch, so layers beneath the overlay do not react while it
		// is shown.
		return true;
	}
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}
}
