/*
 * Opens the shop over the home scene and checks the pack buttons, the confirm dialog, the refused
 * purchase and what a purchase made with recordPurchase unlocks. The billing stub's purchase
 * always reports failure, so only recordPurchase stores a pack. recordPurchase also calls the
 * purchase listener, so the open shop can update its buttons at once.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.ShopScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.layer.ShopLayer;

import org.junit.Test;

import java.util.List;

/** The shop's packs, the billing that answers unpaid, and what a recorded purchase unlocks. */
public class ShopTest extends AppTest {
	/**
	 * Pack art names, in the order of the shop's pack buttons and of the pack indices; index 0 is
	 * InAppBilling.MASTER_PACK.
	 */
	private static final String[] PACKS = { "master_pack", "flavors_pack", "decorate_pack", "remove_pack" };

	/** Opens the shop over the home scene as the steps do; its buttons: back, then the packs. */
	private List<Button> shop() {
		toHome();
		BaseActivity.changeScene(new ShopScene(new ShopLayer()));
		// Index 0 is the back button and 1 to 4 are the packs, so pack i sits at i + 1.
		return buttons(find(ShopLayer.class));
	}

	private static boolean art(Button b, String name) {
		// Matching on the path's end tells "flavors_pack.png" apart from the bought
		// "flavors_pack_h.png".
		return ((Sprite) b.getChildren().get(0)).getTexture().getPath().endsWith(name + ".png");
	}

	@Test
	public void buyingAsksFirstAndTheUnpaidStoreRefuses() {
		List<Button> b = shop();
		for (int i = 0; i < 4; i++) {
			assertTrue(art(b.get(i + 1), "ui/" + PACKS[i]));
		}
		// b.get(2) is pack index 1, so the dialog must show entry 1 of both string arrays.
		tap(b.get(2));
		String[] names = activity.getResources().getStringArray(R.array.showPacakgeNames);
		String[] info = activity.getResources().getStringArray(R.array.DescribeInfo);
		assertTrue(dialogText().contains(names[1]) && dialogText().contains(info[1]));
		// answer(1) declines and closes the dialog; answer(0) below confirms, and the billing stub
		// always refuses.
		answer(1);
		assertNull(dialogText());
		tap(b.get(2));
		answer(0);
		assertTrue(dialogText().contains("did not go through"));
		answer(0);
		assertTrue(InAppBilling.getInstance().isPackageAvailable(1));
		assertFalse(InAppBilling.getCategory("flavors").isFree(6));
		tap(b.get(0));
		assertFalse(Director.getInstance().getRunningScene() instanceof ShopScene);
	}

	@Test
	public void aRecordedPurchaseDisablesItsPackAndFreesWhatItUnlocks() {
		List<Button> b = shop();
		assertTrue(InAppBilling.getCategory("flavors").isFree(5));
		// Pack 1 is stored and the listener is called while the shop is open, so its button
		// changes without reopening.
		InAppBilling.getInstance().recordPurchase(1);
		assertTrue(art(b.get(2), "ui/flavors_pack_h"));
		assertFalse(b.get(2).isEnabled());
		assertTrue(art(b.get(1), "ui/master_pack"));
		tap(b.get(2));
		assertNull(dialogText());
		// Pack 1 frees flavors items, but not fruits items or the ads category, so ads still show.
		assertTrue(InAppBilling.getCategory("flavors").isFree(19));
		assertFalse(InAppBilling.getCategory("fruits").isFree(3));
		assertTrue(InAppBilling.isShowADs());
	}

	@Test
	public void theMasterPackUnlocksEverythingAndEndsTheAds() {
		// Category.isFree treats pack 0 as unlocking every locked item, so indices 0 to 19 of each
		// category are free and isShowADs turns false.
		InAppBilling.getInstance().recordPurchase(0);
		for (String category : new String[] { "flavors", "frosting", "fruits", "sprinkles", "sticker", "straw" }) {
			for (int i = 0; i < 20; i++) {
				assertTrue(InAppBilling.getCategory(category).isFree(i));
			}
		}
		assertFalse(InAppBilling.isShowADs());
		toHome();
		// With ads off, this tap must reach the game scene directly, with no loading layer added
		// and no callback left set.
		tap(320, 432, true);
		assertNull(find(KLoadingLayer.class));
		assertTrue(Director.getInstance().getRunningScene() instanceof GameScene);
		assertNull(KLoadingLayer.loadingDoneCallback);
		assertNotNull(find(com.zalranex.android_make_milkshakekf.step.Step01.class));
	}
}
