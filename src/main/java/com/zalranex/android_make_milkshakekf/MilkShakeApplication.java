/*
 * Application subclass that fills the framework base application's static settings at startup: a
 * 640x960 design size, platform code 32, dialog text and image styling through the MKDialogFactory
 * singleton, and the category names and button images for the decorating menu. It also holds state
 * that activities share through static fields: sound and music volumes, an ads-shown flag and a
 * texture list. Asset locations are built from path prefixes, and the Sounds constants prefix each
 * audio file with the audio folder. isTablet sorts devices by their screen size class.
 */
package com.zalranex.android_make_milkshakekf;

import android.app.Activity;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

import java.util.ArrayList;

public class MilkShakeApplication extends BaseApplication {
	/**
	 * Ad unit name prefixes, with separate phone and tablet variants for cross-promo, banner and
	 * full-screen ads.
	 */
	protected static final String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo_";
	protected static final String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo_";

	public static final String MOPUB_PHONE_BANNER = "MoPub_phone_banner_";
	public static final String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen_";

	public static final String MOPUB_TABLET_BANNER = "MoPub_tablet_banner_";
	public static final String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen_";

	public static final String UIIMAGEPATH = "images/ingredients/ui/";
	public static final String IMAGE_INGREDIENTS_PATH = "images/ingredients/";
	public static final String SOUNDS_PATH = "audio/";

	public static final String MUSIC_KEY = "MUSIC_KEY";
	public static final String SOUND_KEY = "SOUND_KEY";

	/**
	 * Each entry is SOUNDS_PATH plus a file name, for example NEXT is "audio/next.mp3"; note that
	 * BACK points at pre.mp3.
	 */
	public interface Sounds {
		public static final String ADD_INGRE = SOUNDS_PATH
				+ "add_ingredients.mp3";
		public static final String ADD = SOUNDS_PATH + "add.mp3";
		public static final String DELETE = SOUNDS_PATH + "delete.mp3";
		public static final String NEXT = SOUNDS_PATH + "next.mp3";
		public static final String BACK = SOUNDS_PATH + "pre.mp3";
		public static final String MIXING = SOUNDS_PATH + "mix.mp3";
		public static final String SHAKER = SOUNDS_PATH + "shaker.mp3";
		public static final String DRINK = SOUNDS_PATH + "drink.mp3";
		public static final String START = SOUNDS_PATH + "start.mp3";
		public static final String SELECT = SOUNDS_PATH + "select.mp3";
		public static final String RESET = SOUNDS_PATH + "reset.mp3";
		public static final String EAT = SOUNDS_PATH + "eat.mp3";
		public static final String ADD_MILK = SOUNDS_PATH + "add_milk.mp3";
		public static final String GOOD_JOB = SOUNDS_PATH + "goodjob.mp3";
		public static final String BACKGROUND_MUSIC = SOUNDS_PATH
				+ "bgmusic.mp3";
		public static final String BG = SOUNDS_PATH + "bg_mlabs023.mp3";
	};

	/**
	 * Cleared by HomeActivity.onPause and read by HomeActivity.showDelay.
	 */
	public static boolean isShowedAds = false;

	public static ArrayList<Texture2D> texList = new ArrayList<Texture2D>();

	/**
	 * Starting values only; HomeActivity.onCreate overwrites both from shared preferences under
	 * SOUND_KEY and MUSIC_KEY.
	 */
	public static float soundVolume = 1;
	public static float musicVolume = 0.8f;

	@Override
	public void onCreate() {
		// Version and design size are assigned before super.onCreate runs, so any read of them
		// inside it sees these values; the remaining fields are assigned after it.
		VERSION = 9;
		BASE_WIDTH = 640.0f;
		BASE_HEIGHT = 960.0f;
		super.onCreate();

		// HomeActivity.getPlatformCode returns this value and also passes it to setPlatformCode.
		PLATFORM = 32;
		appPackageName = getPackageName();
		isSetContent = true;
		

		// Dialog text is white (255, 255, 255), wrapped at 350 wide inside a 390x250 label area.
		MKDialogFactory.getInstance().setDialog_text_color(
				new WYColor3B(255, 255, 255));
		MKDialogFactory.getInstance().setDialog_text_width(350);
		MKDialogFactory.getInstance().setDialog_text_style("10915.ttf");
		MKDialogFactory.getInstance().setDialog_text_size(36);
		MKDialogFactory.getInstance().setLabelContenSize(390, 250);

		MKDialogFactory.getInstance().setBgPath("images/homeUI/ui02_popup.png");
		MKDialogFactory.getInstance().setBtnPath(
				"images/homeUI/ui02_btn_yes.png");
		MKDialogFactory.getInstance().setBntCanclePath(
				"images/homeUI/ui02_btn_no.png");
		MKDialogFactory.getInstance().setOkPath("images/homeUI/ui02_btn_ok.png");

		// These three arrays are parallel by index: index 0 pairs "frosting" with btn_frosting.png
		// and its highlighted btn_frosting_h.png, so order and length (five) must stay matched.
		currentCategory = new String[] { "frosting", "fruits", "sprinkles",
				"sticker", "straw" };

		listItems = new String[] { UIIMAGEPATH + "btn_frosting.png",
				UIIMAGEPATH + "btn_fruit.png", UIIMAGEPATH + "btn_sprinkles.png",
				UIIMAGEPATH + "btn_sticker.png", UIIMAGEPATH + "btn_straw.png" };
		lvChooseItem = new String[] { UIIMAGEPATH + "btn_frosting_h.png",
				UIIMAGEPATH + "btn_fruit_h.png",
				UIIMAGEPATH + "btn_sprinkles_h.png",
				UIIMAGEPATH + "btn_sticker_h.png", UIIMAGEPATH + "btn_straw_h.png" };

		// Ingredient images resolve under images/ingredients/, and the background track is
		// Sounds.BG, audio/bg_mlabs023.mp3.
		IMAGE_PATH = IMAGE_INGREDIENTS_PATH;
		BG = Sounds.BG;
		isLoadingPage = true;
		bgPath = "images/ui/ui02_start.jpg";
		tapPath = "images/homeUI/ui02_ttd.png";

	}

	/**
	 * Masks screenLayout down to its size class and compares it with LARGE; the size constants
	 * rise with size, so large and xlarge screens return true and small or normal screens return
	 * false.
	 */
	public static boolean isTablet(Activity act) {

		return (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

	}
}
