/*
 * Checks the decorating layer that toDecoration builds before every test. Category buttons come
 * from the MKListView, and item buttons from the first scroll view that is not a list. Fruit
 * toppings are counted as MKRectLimitSprite nodes, while frosting, sticker and straw are found by
 * texture path, so a choice replacing another shows as the old path vanishing. The reset and back
 * prompts are answered with 1 to decline and 0 to accept.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_milkshakekf.ads.KLoadingLayer;
import com.zalranex.android_make_milkshakekf.layer.DecorationLayer;
import com.zalranex.android_make_milkshakekf.layer.EatLayer;
import com.zalranex.android_make_milkshakekf.layer.ShopLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;

import org.junit.Before;
import org.junit.Test;

/** Decorating the cup: categories, items, locked items, reset, next and back. */
public class DecorationTest extends AppTest {
	/**
	 * Kept so that assertSame can check that the same layer object is still there after the shop
	 * and after the eat layer.
	 */
	private DecorationLayer deco;

	@Before
	public void decorate() {
		deco = toDecoration();
	}

	/**
	 * MKListView is itself an MKScrollView, so it is skipped, and the first other scroll view in
	 * scene order is taken as the item grid; null when there is none.
	 */
	private MKScrollView grid() {
		for (MKScrollView v : all(MKScrollView.class)) {
			if (!(v instanceof MKListView)) {
				return v;
			}
		}
		return null;
	}

	/** Opens a category (0 frosting, 1 fruits, 2 sprinkles, 3 sticker, 4 straw) and taps an item. */
	private void pick(int category, int item) {
		// The first tap runs frames after it, so the grid is open and its buttons exist before the
		// second lookup.
		tap(buttons(find(MKListView.class)).get(category));
		tap(buttons(grid()).get(item));
	}

	@Test
	public void categoriesOpenTheirGridAndItemsDecorate() {
		Button fruits = buttons(find(MKListView.class)).get(1);
		tap(fruits);
		assertTrue(grid().isVisible());
		// Fruits holds eight items. The pressed category shows its _h art and the translucent
		// backing sprite, and tapping it again hides both.
		assertEquals(8, buttons(grid()).size());
		assertTrue(((Sprite) fruits.getChildren().get(0)).getTexture().getPath().endsWith("btn_fruit_h.png"));
		assertTrue(shown(sprite("bantouming_shu.png")));
		tap(fruits);
		assertFalse(grid().isVisible());
		assertFalse(shown(sprite("bantouming_shu.png")));

		pick(1, 0);
		pick(1, 1);
		assertFalse(grid().isVisible());
		// Index 1 is the second fruit added. Dragging its centre toward 600,900 stops it at
		// 520,720, so the sprite is held inside a limiting rectangle rather than following the
		// finger.
		MKRectLimitSprite fruit = all(MKRectLimitSprite.class).get(1);
		drag(fruit, 600, 900, 5);
		assertEquals(520, fruit.getPositionX(), 0.01);
		assertEquals(720, fruit.getPositionY(), 0.01);
		assertEquals(2, all(MKRectLimitSprite.class).size());

		// Frosting, sticker and straw each replace the previous choice of their kind, whereas each
		// fruit pick adds one more sprite.
		pick(0, 0);
		pick(0, 2);
		assertNull(sprite("frosting/frosting0.png"));
		assertNotNull(sprite("frosting/frosting2.png"));
		pick(3, 1);
		assertNotNull(sprite("sticker/sticker1.png"));
		pick(4, 2);
		assertNotNull(sprite("straw/straw2.png"));
		assertNull(sprite("straw/straw0.png"));
	}

	@Test
	public void lockedItemOpensTheShopAndTheDecorationIsKept() {
		// Fruit item 3 is locked, so picking it makes the shop the running scene; the shop's first
		// button leads back.
		pick(1, 0);
		pick(1, 3);
		assertTrue(Director.getInstance().getRunningScene() instanceof ShopScene);
		tap(buttons(find(ShopLayer.class)).get(0));
		// The fruit added before the shop is still there, so coming back reuses the same layer
		// rather than rebuilding it.
		assertSame(deco, find(DecorationLayer.class));
		assertEquals(1, all(MKRectLimitSprite.class).size());
		pick(1, 2);
		assertEquals(2, all(MKRectLimitSprite.class).size());
	}

	@Test
	public void resetAsksThenClearsTheToppings() {
		pick(1, 0);
		pick(0, 1);
		pick(3, 0);
		pick(4, 1);
		tap(sprite("btn_reset.png"));
		// Declining the reset prompt leaves the fruit in place.
		answer(1);
		assertEquals(1, all(MKRectLimitSprite.class).size());
		tap(sprite("btn_reset.png"));
		answer(0);
		assertTrue(all(MKRectLimitSprite.class).isEmpty());
		assertNull(sprite("frosting/frosting1.png"));
		assertNull(sprite("sticker/sticker0.png"));
		// Reset removes frosting, stickers and fruit outright, but it puts back straw0 rather than
		// removing the straw.
		assertNotNull(sprite("straw/straw0.png"));
		pick(0, 0);
		assertNotNull(sprite("frosting/frosting0.png"));
	}

	@Test
	public void nextShowsTheLoadingLayerThenTheEatLayer() {
		pick(3, 2);
		pick(4, 1);
		Node next = sprite("btn_next.png").getParent();
		// A quick tap lets no frame run, so the loading layer can be seen before 50 ms of frames
		// replace decorating with the eat layer.
		tap(next.getBoundingBoxRelativeToWorld().midX(), next.getBoundingBoxRelativeToWorld().midY(), true);
		assertNotNull(find(KLoadingLayer.class));
		assertNull(find(EatLayer.class));
		idle(50);
		assertNotNull(find(EatLayer.class));
		// The sticker and straw chosen here carry over into the eat layer.
		assertNotNull(sprite("sticker/sticker2.png"));
		assertNotNull(sprite("straw/straw1.png"));
		assertNull(find(DecorationLayer.class));
	}

	@Test
	public void backAsksToRestartThenGoesHome() {
		// Back asks first. Declining keeps decorating, and accepting goes home through the loading
		// layer.
		back();
		answer(1);
		assertNotNull(find(DecorationLayer.class));
		back();
		answer(0);
		assertNotNull(find(KLoadingLayer.class));
		idle(50);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}
}
