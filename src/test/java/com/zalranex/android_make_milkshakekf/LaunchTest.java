/*
 * Checks what the launch in AppTest leaves on screen and what the home screen offers besides
 * making a shake. This covers the start page, how touches map to design points, the music and
 * sound switches, the quit dialog, restoring purchases, and the loading layer shown on resume.
 * Home buttons come from shownButtons in scene order, so index 2 is settings and index 3 is
 * restore. Switches are checked both in the voice preferences file and on HomeActivity.bgMusic.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.common.android.ads.BannerAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.layer.SettingLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The launch, the home screen and what it offers besides making a shake. */
public class LaunchTest extends AppTest {
	/**
	 * Buttons exist under the start page but sit beneath hidden parents, so only those visible all
	 * the way up to the running scene are counted.
	 */
	private ArrayList<Button> shownButtons() {
		ArrayList<Button> out = new ArrayList<Button>();
		for (Button b : all(Button.class)) {
			if (shown(b)) {
				out.add(b);
			}
		}
		return out;
	}

	@Test
	public void startPageGivesWayToTheHomeButtonsOnceIconsLoad() {
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
		// The 100 ms of frames in setup load all five type icons, but the start page still hides
		// every button while the music plays at full volume.
		assertEquals(5, MilkShakeApplication.type_icons.size());
		assertTrue(shownButtons().isEmpty());
		assertEquals(1.0f, HomeActivity.bgMusic.getVolume(), 0);
		assertTrue(HomeActivity.bgMusic.isPlaying());
		assertTrue(AnalyticsCenter.getInstace().getSessionCount() > 0);
		toHome();
		// Four home buttons show once the start page is tapped away, and the banner ad is not
		// showing.
		assertEquals(4, shownButtons().size());
		assertFalse(BannerAds.getInstance(activity).isShowing());
	}

	@Test
	public void startPageIgnoresTapsWhileIconsLoad() {
		// With only create run, the icons list is still empty and the first tap does nothing. By
		// the second tap the page gives way to the four home buttons.
		controller = Robolectric.buildActivity(HomeActivity.class).create();
		activity = controller.get();
		assertTrue(MilkShakeApplication.type_icons.isEmpty());
		toHome();
		assertTrue(shownButtons().isEmpty());
		toHome();
		assertEquals(4, shownButtons().size());
	}

	@Test
	public void touchesTurnIntoDesignPointsAndHitOnlyInsideButtons() {
		// The view's top left maps to design point 0,960 and its bottom right to 640,0, so the
		// design area is 640 by 960 with y growing upward.
		WYPoint corner = Director.getInstance().convertToGL(0, 0);
		assertEquals(0, corner.x, 0);
		assertEquals(960, corner.y, 0);
		WYPoint far = Director.getInstance().convertToGL(surface().getWidth(), surface().getHeight());
		assertEquals(640, far.x, 0.01);
		assertEquals(0, far.y, 0.01);
		toHome();
		Button settings = shownButtons().get(2);
		WYRect r = settings.getBoundingBoxRelativeToWorld();
		// A tap 3 points right of the settings button's box opens nothing, while one 3 points
		// inside opens the setting layer.
		tap(r.x + r.width + 3, r.midY());
		assertNull(find(SettingLayer.class));
		tap(r.x + r.width - 3, r.midY());
		assertNotNull(find(SettingLayer.class));
	}

	@Test
	public void settingsSwitchMusicAndSoundAndClose() {
		toHome();
		tap(shownButtons().get(2));
		SettingLayer setting = find(SettingLayer.class);
		ArrayList<Button> b = buttons(setting);
		// Button 1 is music and button 2 is sound, and each shows its state through the on or off
		// texture of its first child sprite.
		Sprite musicArt = (Sprite) b.get(1).getChildren().get(0);
		assertTrue(musicArt.getTexture().getPath().endsWith("ui02_setting_on.png"));
		tap(b.get(1));
		assertTrue(musicArt.getTexture().getPath().endsWith("ui02_setting_off.png"));
		// Music off is saved as musicVoice 0 and applied to the background music at once.
		assertEquals(0f, activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("musicVoice", 1), 0);
		assertEquals(0f, HomeActivity.bgMusic.getVolume(), 0);

		tap(b.get(2));
		assertEquals(0f, activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("soundVoice", 1), 0);
		Music effect = new Audio(activity).newMusic("audio/drink.mp3");
		// playMusic applies the sound switch: with sound off a requested volume of 1 becomes 0,
		// and once sound is back on it stays 1.
		HomeActivity.playMusic(effect, true, 1f);
		assertEquals(0f, effect.getVolume(), 0);
		tap(b.get(2));
		HomeActivity.playMusic(effect, true, 1f);
		assertEquals(1f, effect.getVolume(), 0);

		// Button 0 closes the setting layer, and back also closes it without raising the quit
		// dialog.
		tap(b.get(0));
		assertNull(find(SettingLayer.class));
		tap(shownButtons().get(2));
		back();
		assertNull(find(SettingLayer.class));
		assertNull(dialogText());
	}

	@Test
	public void savedSwitchesShowOnTheNextLaunch() {
		// commit writes at once, so the fresh activity reads music off, starts the background
		// music silent and shows the off art.
		activity.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putFloat("musicVoice", 0).commit();
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(100);
		assertEquals(0f, HomeActivity.bgMusic.getVolume(), 0);
		toHome();
		tap(shownButtons().get(2));
		Sprite musicArt = (Sprite) buttons(find(SettingLayer.class)).get(1).getChildren().get(0);
		assertTrue(musicArt.getTexture().getPath().endsWith("ui02_setting_off.png"));
	}

	@Test
	public void backAsksToQuitAndOkSavesTheVolumesAndLeaves() {
		toHome();
		back();
		assertNotNull(dialogText());
		// Declining the quit dialog keeps the activity running.
		answer(1);
		assertNull(dialogText());
		assertFalse(activity.isFinishing());

		// Accepting saves the current static volumes. They are then reset to 1, so the next launch
		// can only show 0.25 and 0.5 by reading what was saved.
		MilkShakeApplication.soundVolume = 0.25f;
		MilkShakeApplication.musicVolume = 0.5f;
		back();
		answer(0);
		assertTrue(activity.isFinishing());
		MilkShakeApplication.soundVolume = 1;
		MilkShakeApplication.musicVolume = 1;
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(0.25f, MilkShakeApplication.soundVolume, 0);
		assertEquals(0.5f, MilkShakeApplication.musicVolume, 0);
	}

	@Test
	public void restoreNeedsTheNetworkAndRunsOnce() {
		toHome();
		Button restore = shownButtons().get(3);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, restore shows the no_network dialog and sends no restore
		// request.
		shadowOf(cm).setActiveNetworkInfo(null);
		int before = InAppBilling.getInstance().getRestoreRequests();
		tap(restore);
		assertTrue(dialogText().contains(activity.getString(R.string.no_network)));
		answer(0);
		assertNull(dialogText());
		assertEquals(before, InAppBilling.getInstance().getRestoreRequests());

		shadowOf(cm).setActiveNetworkInfo(network);
		tap(restore);
		// Two taps with the network back send only one request.
		tap(restore);
		assertEquals(before + 1, InAppBilling.getInstance().getRestoreRequests());
	}

	@Test
	public void comingBackShowsTheLoadingLayerUntilTheAdFails() {
		toHome();
		assertNull(find(KLoadingLayer.class));
		// Pausing and resuming puts the loading layer on screen, and it is gone again after 50 ms
		// of frames.
		controller.pause().resume();
		assertNotNull(find(KLoadingLayer.class));
		idle(50);
		assertNull(find(KLoadingLayer.class));
	}
}
