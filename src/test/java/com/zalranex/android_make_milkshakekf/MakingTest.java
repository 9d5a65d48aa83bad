/*
 * Checks the making steps from the start button to decoration: choosing a flavour in Step01,
 * mixing in Step02 and shaking in Step03. Each step sits inside the operate layer, whose first
 * button is next. An accelerometer is added before each test because pouring and shaking respond
 * to sensor readings, and tilt sends one reading and then runs 20 ms of frames. Ingredients are
 * moved with dragTo so their anchors land on the plate point 320,393. The order of drops, scoops
 * and whisking matters, since later sprites only appear after earlier ones.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.android.ads.BannerAds;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.layer.DecorationLayer;
import com.zalranex.android_make_milkshakekf.layer.OperateLayer;
import com.zalranex.android_make_milkshakekf.layer.ShopLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;
import com.zalranex.android_make_milkshakekf.step.Step01;
import com.zalranex.android_make_milkshakekf.step.Step02;
import com.zalranex.android_make_milkshakekf.step.Step03;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The making steps: start, choose a flavour, mix, shake, and restart. */
public class MakingTest extends AppTest {
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void addAccelerometer() {
		// Registering the sensor with the shadow sensor manager lets the steps' listeners receive
		// the readings tilt sends.
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	private void tilt(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
		idle(20);
	}

	private Button next() {
		// next is the first direct Button child of the operate layer, and it stays hidden until a
		// step is done.
		return find(OperateLayer.class).getChildren().stream().filter(n -> n instanceof Button)
				.map(n -> (Button) n).findFirst().get();
	}

	private Button flavour(int index) {
		// Flavour buttons are in the order Step01 added them; index 6 starts out of view.
		return buttons(find(Step01.class)).get(index);
	}

	/** Picks the first flavour and goes on to mixing. */
	private void toMixing() {
		startMaking();
		waitForFlavours();
		tap(flavour(0));
		tap(next());
	}

	/** Drops milk, sugar and both ingredients of flavour 1 on the plate and pours the milk. */
	private void addIngredients() {
		dragTo(sprite("icon_milk.png"), 320, 393, 5);
		// Tilting to 4.5 once the milk is on the plate pours it. The 2600 ms idle lets the pour
		// and the drops finish before scooping.
		tilt(4.5f, 0, 9);
		dragTo(sprite("icon_suger.png"), 320, 393, 5);
		dragTo(sprite("icon_1_cream.png"), 320, 393, 5);
		dragTo(sprite("icon_1_strawberry.png"), 320, 393, 5);
		idle(2600);
	}

	@Test
	public void startShowsTheLoadingLayerThenTheFirstStep() {
		toHome();
		// A quick tap shows the loading layer before the game scene replaces home. The first step
		// then shows with next hidden and the banner ad showing.
		tap(320, 432, true);
		assertNotNull(find(KLoadingLayer.class));
		assertFalse(Director.getInstance().getRunningScene() instanceof GameScene);
		idle(50);
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		assertNotNull(find(Step01.class));
		assertFalse(next().isVisible());
		assertTrue(BannerAds.getInstance(activity).isShowing());
	}

	@Test
	public void freeFlavourFliesToTheCupAndNextLeadsToMixingIt() {
		startMaking();
		waitForFlavours();
		assertEquals(0, flavour(0).getChildren().size() - 1);
		// A free flavour has a single child, while flavour 6 has one more.
		assertEquals(2, flavour(6).getChildren().size());
		tap(flavour(0));
		// Tapping a second flavour replaces the first. After 900 ms its s2 sprite rests at 400,390
		// at scale 1, and next leads to Step02 with flavour 2's chocolate.
		tap(flavour(1));
		idle(900);
		Sprite flying = sprite("images/ingredients/s2.png");
		assertEquals(400, flying.getPositionX(), 0.01);
		assertEquals(390, flying.getPositionY(), 0.01);
		assertEquals(1, flying.getScale(), 0.01);
		tap(next());
		assertNull(find(Step01.class));
		assertNotNull(find(Step02.class));
		assertNotNull(sprite("icon_2_chocolate.png"));
		assertFalse(next().isVisible());
	}

	@Test
	public void lockedFlavourOpensTheShopAndBackReturns() {
		startMaking();
		waitForFlavours();
		assertFalse(flavour(6).isVisible());
		// Two leftward drags scroll the list far enough to show flavour 6. Tapping it opens the
		// shop, and the shop's first button returns to Step01 with next still hidden.
		drag(600, 745, 20, 745, 8);
		drag(600, 745, 20, 745, 8);
		assertTrue(flavour(6).isVisible());
		tap(flavour(6));
		assertTrue(Director.getInstance().getRunningScene() instanceof ShopScene);
		tap(buttons(find(ShopLayer.class)).get(0));
		assertNotNull(find(Step01.class));
		assertFalse(next().isVisible());
	}

	@Test
	public void mixingTakesEveryIngredientThreeScoopsAndTheWhisk() {
		toMixing();
		MKSprite milk = (MKSprite) sprite("icon_milk.png");
		// Dropped away from the plate, the milk returns to 71,801. On the plate it tilts to -30
		// degrees and waits for the device to tilt.
		drag(milk, 600, 100, 5);
		assertEquals(71, milk.getPositionX(), 0);
		assertEquals(801, milk.getPositionY(), 0);
		dragTo(milk, 320, 393, 5);
		assertEquals(-30, milk.getRotation(), 0);
		// A tilt of 2 does not pour. After 100 ms of real time, a tilt of 4.5 turns the milk to
		// -95 and starts the pour.
		tilt(2, 0, 9);
		assertNotNull(sprite("icon_milk.png"));
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		tilt(4.5f, 0, 9);
		assertEquals(-95, milk.getRotation(), 0);
		idle(1000);
		assertNotNull(sprite("ui/milk.png").getTextureRect());
		dragTo(sprite("icon_suger.png"), 320, 393, 5);
		dragTo(sprite("icon_1_cream.png"), 320, 393, 5);
		// The scoop appears only after the last ingredient is dropped. After 1600 ms the milk icon
		// is gone and the milk picture's texture rect sits at x 500.
		assertNull(sprite("images/ingredients/scoop.png"));
		dragTo(sprite("icon_1_strawberry.png"), 320, 393, 5);
		idle(1600);
		assertNull(sprite("icon_milk.png"));
		assertEquals(500, sprite("ui/milk.png").getTextureRect().x, 0);

		// Each round drags the scoop onto the tub, whose sprite goes from p_1_tub to p_1 to p_2,
		// then drops the loaded p1 sprite on the plate, adding pice_0, pice_1 and pice_2 in turn.
		// The third round shows a1, which is gone once it is dropped, and then the whisk appears.
		for (int scoop = 1; scoop <= 3; scoop++) {
			Sprite tub = sprite("icecream/p_1_tub.png") != null ? sprite("icecream/p_1_tub.png")
					: sprite(scoop == 2 ? "p_1.png" : "p_2.png");
			dragTo(sprite("images/ingredients/scoop.png"), tub.getPositionX(), tub.getPositionY(), 5);
			assertNotNull(sprite(scoop < 3 ? "p_" + scoop + ".png" : "a1.png"));
			dragTo(sprite("p1.png"), 320, 393, 5);
			assertNotNull(sprite("pice_" + (scoop - 1) + ".png"));
		}
		assertNull(sprite("a1.png"));
		Sprite whisk = sprite("whisk.png");
		assertNotNull(whisk);
		// Whisking is counted by moves: 24 moves show nothing, one more shows 1_1 and 25 more show
		// 1_2. The next 20 make next visible, with the whisk held at y 850 although the drag aims
		// at 900.
		drag(whisk, 420, 500, 24);
		assertNull(sprite("1_1.png"));
		drag(whisk, 380, 400, 1);
		assertNotNull(sprite("1_1.png"));
		drag(whisk, 420, 700, 25);
		assertNotNull(sprite("1_2.png"));
		assertFalse(next().isVisible());
		drag(whisk, 380, 900, 20);
		assertTrue(next().isVisible());
		assertEquals(850, whisk.getPositionY(), 0.01);
		tap(next());
		assertNotNull(find(Step03.class));
	}

	@Test
	public void shakingStartsOnceAndEndsIntoDecoration() {
		toMixing();
		addIngredients();
		for (int scoop = 0; scoop < 3; scoop++) {
			Sprite tub = sprite(scoop == 0 ? "p_1_tub.png" : scoop == 1 ? "p_1.png" : "p_2.png");
			dragTo(sprite("images/ingredients/scoop.png"), tub.getPositionX(), tub.getPositionY(), 5);
			dragTo(sprite("p1.png"), 320, 393, 5);
		}
		// Seventy whisk moves in one drag are enough to finish mixing.
		drag(sprite("whisk.png"), 400, 600, 70);
		tap(next());
		// Shaking is tried by two strong tilts 2 s apart and then a tap on shake.png. After 2900
		// ms next shows and leads into decoration in place of the operate layer.
		tilt(30, 0, 9);
		idle(2000);
		tilt(30, 0, 9);
		tap(sprite("shake.png"));
		idle(2900);
		assertTrue(next().isVisible());
		tap(next());
		assertNotNull(find(DecorationLayer.class));
		assertNull(find(OperateLayer.class));
	}

	@Test
	public void backDuringTheStepsAsksToRestart() {
		startMaking();
		// Back shows restart_message. Declining keeps Step01, and accepting goes home through the
		// loading layer.
		back();
		assertTrue(dialogText().contains(activity.getString(R.string.restart_message)));
		answer(1);
		assertNull(dialogText());
		idle(50);
		assertNotNull(find(Step01.class));
		back();
		answer(0);
		assertNotNull(find(KLoadingLayer.class));
		idle(50);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}
}
