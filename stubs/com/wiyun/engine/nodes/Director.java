// WiEngine stand-in (the engine is not rebuilt): the scene stack, a frame loop on the main looper
// that ticks actions and timers with real elapsed time, and touches and the back key from the
// surface view handed to the running scene in design coordinates. Nothing is drawn.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;

public class Director {
	private static final float DRAG_SLOP = 15;
	private static final Director instance = new Director();

	private Context context;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<Action> actions = new ArrayList<Action>();
	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private final ArrayList<Node> touchTargets = new ArrayList<Node>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private WYPoint downPoint;
	private float baseWidth = 640, baseHeight = 960;
	private int viewWidth, viewHeight;
	private long lastFrame;
	private boolean paused;

	private static class Timer {
		Node node;
		TargetSelector selector;
		float interval, elapsed;
		boolean once;
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (!paused) {
				tick(dt);
			}
			handler.postDelayed(this, 16);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** Starts the engine for an activity: an empty scene stack and a new frame loop. */
	public void attachContext(Context context) {
		this.context = context;
		scenes.clear();
		actions.clear();
		timers.clear();
		touchTargets.clear();
		paused = false;
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	public Context getContext() {
		return context;
	}

	public void setBaseSize(float width, float height) {
		baseWidth = width;
		baseHeight = height;
	}

	public float getWindowWidth() {
		return baseWidth;
	}

	public float getWindowHeight() {
		return baseHeight;
	}

	public void setSurfaceSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runWithScene(Scene scene) {
		scenes.add(scene);
		scene.onEnter();
	}

	public void pushScene(Scene scene) {
		getRunningScene().onExit();
		runWithScene(scene);
	}

	public void popScene() {
		if (scenes.size() < 2) {
			return;
		}
		Scene old = scenes.remove(scenes.size() - 1);
		old.onExit();
		old.cleanup();
		getRunningScene().onEnter();
	}

	/** Runs the runnable on the engine's thread, which here is the main looper. */
	public void runOnGLThread(Runnable runnable) {
		handler.post(runnable);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
	}

	/** Ends the engine: the scenes leave and are cleaned up and the frame loop stops. */
	public void end() {
		handler.removeCallbacks(frame);
		for (int i = scenes.size() - 1; i >= 0; i--) {
			Scene s = scenes.remove(i);
			if (s.isRunning()) {
				s.onExit();
			}
			s.cleanup();
		}
	}

	/** Converts a point of the surface view to design coordinates. */
	public WYPoint convertToGL(float x, float y) {
		float sx = viewWidth > 0 ? baseWidth / viewWidth : 1, sy = viewHeight > 0 ? baseHeight / viewHeight : 1;
		return WYPoint.make(x * sx, baseHeight - y * sy);
	}

	/** Converts a design point to a point of the surface view. */
	public WYPoint convertToUI(float x, float y) {
		float sx = viewWidth > 0 ? viewWidth / baseWidth : 1, sy = viewHeight > 0 ? viewHeight / baseHeight : 1;
		return WYPoint.make(x * sx, (baseHeight - y) * sy);
	}

	public boolean onBack() {
		Scene s = getRunningScene();
		return s != null && s.dispatchBack();
	}

	public boolean onTouch(MotionEvent event) {
		WYPoint p = convertToGL(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchTargets.clear();
			downPoint = p;
			Scene s = getRunningScene();
			if (s == null) {
				return false;
			}
			ArrayList<Node> nodes = new ArrayList<Node>();
			s.collectVisible(nodes);
			Collections.reverse(nodes);
			Collections.sort(nodes, (a, b) -> Integer.compare(b.getTouchPriority(), a.getTouchPriority()));
			for (Node n : nodes) {
				if (n.touchDown(event, p)) {
					touchTargets.add(n);
					if (n.swallowsTouch()) {
						break;
					}
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < touchTargets.size(); i++) {
				Node t = touchTargets.get(i);
				if (t instanceof Button && Math.hypot(p.x - downPoint.x, p.y - downPoint.y) > DRAG_SLOP) {
					// a button that is dragged hands the touch to the container that takes drags
					t.touchCancel(event, p);
					Node owner = t.getParent();
					while (owner != null && !owner.touchDown(event, downPoint)) {
						owner = owner.getParent();
					}
					touchTargets.set(i, t = owner);
				}
				if (t != null) {
					t.touchMove(event, p);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
			for (Node t : new ArrayList<Node>(touchTargets)) {
				if (t == null) {
					continue;
				}
				if (up) {
					t.touchUp(event, p);
				} else {
					t.touchCancel(event, p);
				}
			}
			touchTargets.clear();
			return true;
		default:
			return false;
		}
	}

	void addAction(Action action) {
		actions.add(action);
	}

	void removeActions(Node node) {
		for (int i = actions.size() - 1; i >= 0; i--) {
			if (actions.get(i).getTarget() == node) {
				actions.remove(i);
			}
		}
	}

	void addTimer(Node node, TargetSelector selector, float interval, boolean once) {
		Timer t = new Timer();
		t.node = node;
		t.selector = selector;
		t.interval = interval;
		t.once = once;
		timers.add(t);
	}

	void removeTimer(TargetSelector selector) {
		for (int i = timers.size() - 1; i >= 0; i--) {
			if (timers.get(i).selector == selector) {
				timers.remove(i);
			}
		}
	}

	void removeAll(Node node) {
		removeActions(node);
		for (int i = timers.size() - 1; i >= 0; i--) {
			if (timers.get(i).node == node) {
				timers.remove(i);
			}
		}
	}

	private void tick(float dt) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (!actions.contains(a)) {
				continue;
			}
			a.step(dt);
			if (a.isDone() && actions.remove(a)) {
				a.finish();
			}
		}
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (!timers.contains(t)) {
				continue;
			}
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				if (t.once) {
					timers.remove(t);
				}
				t.selector.invoke(t.elapsed);
				t.elapsed = 0;
			}
		}
	}
}
