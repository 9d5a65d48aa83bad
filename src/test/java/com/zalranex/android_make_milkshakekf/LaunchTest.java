package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.zalranex.android_make_milkshakekf.layer.HomeLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;

import org.junit.Test;

public class LaunchTest extends AppTest {
	@Test
	public void startPageGivesWayToTheHomeButtons() {
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
		HomeLayer home = find(HomeLayer.class);
		assertEquals(5, MilkShakeApplication.type_icons.size());
		tap(320, 480);
		int shownButtons = 0;
		for (Button b : all(Button.class)) {
			shownButtons += shown(b) ? 1 : 0;
		}
		assertEquals(4, shownButtons);
		assertFalse(home == null);
	}
}
