/*
 * Checks the eat layer, reached in setup by decorating with the first frosting and tapping next.
 * Drinking is driven by holding a press on the straw at 320,800 while the main looper idles, then
 * reading the DrinkSprite's progress as a fraction. Biting is driven by tapping the frosting at
 * 320,650 and counting its children. The bottom buttons are found by texture name and cover saving
 * to the album and favourites, sharing, starting over, and going back to the same decoration
 * layer.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.make.framework.sprtite.extend.DrinkSprite;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakekf.layer.DecorationLayer;
import com.zalranex.android_make_milkshakekf.layer.EatLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** Drinking the shake and eating the toppings, keeping and sharing the picture, going on. */
public class EatTest extends AppTest {
	/**
	 * Kept so the back test can assertSame that the decoration layer survives the round trip.
	 */
	private DecorationLayer deco;

	@Before
	public void eat() {
		deco = toDecoration();
		tap(buttons(find(MKListView.class)).get(0));
		// The grid is picked by the same rule as DecorationTest.grid. Item 0 of category 0 is
		// frosting0, which the bite and back tests look for.
		tap(buttons(all(MKScrollView.class).stream().filter(v -> !(v instanceof MKListView)).findFirst().get()).get(0));
		tap(sprite("btn_next.png"));
	}

	private float drunk() {
		// Reads the DrinkSprite now in the scene, so this fails once drinking everything has
		// removed it.
		return find(DrinkSprite.class).getCurrentDrinkProgress();
	}

	/** The buttons: 0 album, 1 favourite, 2 share, 3 start new, 4 back. */
	private void bottom(int button) {
		// Callers pass 0 to 4 to mean album, favourite, share, new and back, in this array order.
		tap(sprite(new String[] { "btn_album.png", "btn_addfav.png", "btn_share.png", "btn_new.png",
				"btn_back.png" }[button]));
	}

	@Test
	public void holdingTheStrawDrinksAfterHalfASecondUntilReleased() {
		press(320, 800);
		idle(400);
		// Nothing is drunk in the first 400 ms of holding.
		assertEquals(0, drunk(), 0);
		idle(1600);
		assertEquals(0.15f, drunk(), 0.02f);
		float level = find(DrinkSprite.class).dst.getPositionY();
		// After 2000 ms in all, about 0.15 is drunk, and the level sprite dst drops with progress:
		// 417 - 0.15 * 370 = 361.5, within 8 points.
		assertEquals(417 - 0.15f * 370, level, 8);
		release(320, 800);
		idle(1000);
		// Releasing stops drinking, so the progress holds over the next second.
		assertEquals(0.15f, drunk(), 0.02f);
	}

	@Test
	public void aQuickTapOnTheStrawDrinksNothing() {
		tap(320, 800);
		idle(1000);
		assertEquals(0, drunk(), 0);
	}

	@Test
	public void drinkingItAllRunsDrinkOffOnce() {
		press(320, 800);
		// Eleven seconds of holding drinks it all and removes the DrinkSprite. A second hold must
		// not bring it back.
		idle(11000);
		release(320, 800);
		assertNull(find(DrinkSprite.class));
		press(320, 800);
		idle(1000);
		release(320, 800);
		assertNull(find(DrinkSprite.class));
	}

	@Test
	public void aPauseWhileDrinkingReplaysThePartDrunkBeforeIt() {
		press(320, 800);
		idle(1500);
		float atPause = drunk();
		// While paused no frames run, so progress holds. After resume drinking goes on, but on
		// release it falls back to the value at the pause, within 0.01.
		controller.pause();
		idle(1000);
		assertEquals(atPause, drunk(), 0);
		controller.resume();
		idle(1000);
		assertTrue(drunk() > atPause);
		release(320, 800);
		idle(100);
		assertEquals(atPause, drunk(), 0.01f);
	}

	@Test
	public void toppingsAreBittenUntilEaten() {
		Node frosting = sprite("frosting/frosting0.png");
		// Each of the first seven bites adds one child to the frosting sprite; the eighth takes
		// the frosting off its parent.
		for (int bite = 1; bite < 8; bite++) {
			tap(320, 650);
			assertEquals(bite, frosting.getChildren().size());
		}
		tap(320, 650);
		assertNull(frosting.getParent());
	}

	@Test
	public void albumAndFavouriteKeepThePictureAndSaySo() {
		bottom(0);
		// The album copy is the only file in the app's external pictures folder, and the save_ok
		// dialog must be answered before another button can be tapped.
		File[] album = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, album.length);
		assertTrue(dialogText().contains(activity.getString(R.string.save_ok)));
		answer(0);
		bottom(1);
		// Favourites go to the favorite folder under the internal files directory, the same folder
		// FavoriteTest fills.
		assertEquals(1, new File(activity.getFilesDir(), "favorite").listFiles().length);
		assertTrue(dialogText().contains(activity.getString(R.string.add_favorite_ok)));
	}

	@Test
	public void shareSendsThePictureWithSubjectAndText() {
		bottom(2);
		// Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the subject, the
		// text and a picture stream.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Biting still works after sharing, so the layer keeps taking touches.
		tap(320, 650);
		assertEquals(1, sprite("frosting/frosting0.png").getChildren().size());
	}

	@Test
	public void startNewOrBackAsksThenGoesHome() {
		back();
		answer(1);
		assertNotNull(find(EatLayer.class));
		// Start new asks through the same dialog as back, and accepting reaches the home scene
		// once frames run.
		bottom(3);
		answer(0);
		idle(50);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}

	@Test
	public void backReturnsToTheDecorationWithItsToppings() {
		// Back removes the eat layer and shows the same decoration layer with its frosting. New
		// fruit can still be added, and no eat layer reappears.
		bottom(4);
		assertNull(find(EatLayer.class));
		assertSame(deco, find(DecorationLayer.class));
		Sprite frosting = sprite("frosting/frosting0.png");
		assertNotNull(frosting);
		tap(buttons(find(MKListView.class)).get(1));
		tap(buttons(all(MKScrollView.class).stream().filter(v -> !(v instanceof MKListView)).findFirst().get()).get(0));
		assertEquals(1, all(MKRectLimitSprite.class).size());
		assertFalse(find(EatLayer.class) != null);
	}
}
