package com.zalranex.android_make_milkshakekf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.zalranex.android_make_milkshakekf.ads.AdLoadingLayerBase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/** Launches the app as Robolectric hosts it and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	@Before
	public void launch() {
		MilkShakeApplication.texList.clear();
		AdLoadingLayerBase.s_currentInstance = null;
		AdLoadingLayerBase.loadingDoneCallback = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		idle(100);
	}

	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected View surface() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		WYPoint p = Director.getInstance().convertToUI(x, y);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, p.x, p.y, 0);
		surface().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap at a design point; the next frames run after it unless it is quick. */
	protected void tap(float x, float y, boolean quick) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		if (!quick) {
			idle(50);
		}
	}

	protected void tap(float x, float y) {
		tap(x, y, false);
	}

	protected void tap(Node node) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		tap(r.midX(), r.midY());
	}

	/** A drag between design points in the given number of moves. */
	protected void drag(float x0, float y0, float x1, float y1, int moves) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= moves; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		idle(50);
	}

	protected void drag(Node node, float x1, float y1, int moves) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		drag(r.midX(), r.midY(), x1, y1, moves);
	}

	protected void back() {
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
	}

	/** Taps the start page away once the icons have loaded. */
	protected void toHome() {
		tap(320, 480);
	}

	/** The first sprite shown whose texture's path ends with the given name. */
	protected static com.wiyun.engine.nodes.Sprite sprite(String name) {
		for (com.wiyun.engine.nodes.Sprite s : all(com.wiyun.engine.nodes.Sprite.class)) {
			if (s.getTexture() != null && s.getTexture().getPath() != null && s.getTexture().getPath().endsWith(name)
					&& shown(s)) {
				return s;
			}
		}
		return null;
	}

	/** Drags a node so that its position (its anchor) ends at a design point. */
	protected void dragTo(Node node, float x, float y, int moves) {
		WYRect r = node.getBoundingBoxRelativeToWorld();
		WYPoint at = node.getParent().convertToWorldSpace(node.getPositionX(), node.getPositionY());
		drag(r.midX(), r.midY(), r.midX() + x - at.x, r.midY() + y - at.y, moves);
	}

	/** From the home screen through the loading layer to the first making step. */
	protected void startMaking() {
		toHome();
		tap(320, 432);
		idle(50);
	}

	/** Starts making and ends the steps into decorating flavour 1, as the operate layer does. */
	protected com.zalranex.android_make_milkshakekf.layer.DecorationLayer toDecoration() {
		startMaking();
		com.make.framework.scene.GameScene scene = (com.make.framework.scene.GameScene) Director.getInstance()
				.getRunningScene();
		com.zalranex.android_make_milkshakekf.layer.DecorationLayer deco =
				new com.zalranex.android_make_milkshakekf.layer.DecorationLayer(1);
		deco.setGameScene(scene);
		scene.addLayer(deco, true);
		return deco;
	}

	/** Waits for the flavour list to scroll in: its thread hands each step to the engine in real time. */
	protected void waitForFlavours() {
		Node first = buttons(find(com.zalranex.android_make_milkshakekf.step.Step01.class)).get(0);
		for (int i = 0; i < 200 && first.getBoundingBoxRelativeToWorld().x != 0; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(0);
		}
		idle(50);
	}

	/** The buttons under a node, in the order they were added. */
	protected static ArrayList<com.wiyun.engine.nodes.Button> buttons(Node root) {
		ArrayList<com.wiyun.engine.nodes.Button> out = new ArrayList<com.wiyun.engine.nodes.Button>();
		collect(root, com.wiyun.engine.nodes.Button.class, out);
		return out;
	}

	/** The nodes of a class in the running scene, shown or not. */
	protected static <T> ArrayList<T> all(Class<T> type) {
		ArrayList<T> out = new ArrayList<T>();
		collect(Director.getInstance().getRunningScene(), type, out);
		return out;
	}

	private static <T> void collect(Node n, Class<T> type, ArrayList<T> out) {
		if (type.isInstance(n)) {
			out.add(type.cast(n));
		}
		for (Node c : n.getChildren()) {
			collect(c, type, out);
		}
	}

	protected static <T> T find(Class<T> type) {
		ArrayList<T> found = all(type);
		return found.isEmpty() ? null : found.get(0);
	}

	protected static boolean shown(Node n) {
		for (; n != null; n = n.getParent()) {
			if (!n.isVisible()) {
				return false;
			}
			if (n == Director.getInstance().getRunningScene()) {
				return true;
			}
		}
		return false;
	}

	/** The texts of the dialog on screen, or null. */
	protected static String dialogText() {
		Dialog d = find(Dialog.class);
		if (d == null) {
			return null;
		}
		StringBuilder s = new StringBuilder();
		for (Node c : d.getChildren()) {
			if (c instanceof Label) {
				s.append(((Label) c).getText()).append('\n');
			}
		}
		return s.toString();
	}

	/** Taps a button of the dialog on screen, 0 yes/ok, 1 no, and lets no frame run after it. */
	protected void answer(int button) {
		WYRect r = buttons(find(Dialog.class)).get(button).getBoundingBoxRelativeToWorld();
		tap(r.midX(), r.midY(), true);
	}
}
