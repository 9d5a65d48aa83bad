// WiEngine stand-in (the engine is not rebuilt): a node of the scene tree in design coordinates
// (origin bottom-left), with z-order, tags, anchor, scale, rotation, visibility, actions and
// timers. Nothing is drawn.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class Node {
	private static final HashMap<Integer, WeakReference<Node>> pointers = new HashMap<Integer, WeakReference<Node>>();
	private static int nextPointer = 1;

	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private int z;
	private int tag = -1;
	private int pointer;
	private int touchPriority;
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1, rotation, width, height;
	private boolean visible = true, enabled = true, touchEnabled, running;
	protected boolean relativeAnchorPoint = true;
	private INodeVirtualMethods virtualMethods;

	public static Node from(int pointer) {
		WeakReference<Node> ref = pointers.get(pointer);
		return ref == null ? null : ref.get();
	}

	public int getPointer() {
		if (pointer == 0) {
			pointer = nextPointer++;
			pointers.put(pointer, new WeakReference<Node>(this));
		}
		return pointer;
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		insert(child, z);
		if (running && !child.running) {
			child.onEnter();
		}
	}

	private void insert(Node child, int z) {
		child.z = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, child);
	}

	public void reorderChild(Node child, int z) {
		children.remove(child);
		insert(child, z);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child)) {
			return;
		}
		if (child.running) {
			child.onExit();
		}
		child.parent = null;
		if (cleanup) {
			child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : new ArrayList<Node>(children)) {
			removeChild(c, cleanup);
		}
	}

	/** Stops the node's actions and timers, and its children's. */
	public void cleanup() {
		Director.getInstance().removeAll(this);
		for (Node c : new ArrayList<Node>(children)) {
			c.cleanup();
		}
	}

	public Node getParent() {
		return parent;
	}

	public ArrayList<Node> getChildren() {
		return children;
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	public void onEnter() {
		running = true;
		for (Node c : new ArrayList<Node>(children)) {
			c.onEnter();
		}
		if (virtualMethods != null) {
			virtualMethods.jOnEnter();
		}
	}

	public void onExit() {
		for (Node c : new ArrayList<Node>(children)) {
			c.onExit();
		}
		running = false;
		if (virtualMethods != null) {
			virtualMethods.jOnExit();
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public float getScale() {
		return scaleX;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getZOrder() {
		return z;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * This stub only returns the node itself, while WiEngine's autoRelease hands the node's native
	 * object to the engine's autorelease pool.
	 */
	public Node autoRelease() {
		return this;
	}

	/**
	 * The flag is ignored here, and nothing is released.
	 */
	public Node autoRelease(boolean release) {
		return this;
	}

	/** Maps a point of this node's own space to its parent's space. */
	public WYPoint toParent(float px, float py) {
		float lx = (px - anchorX * width) * scaleX, ly = (py - anchorY * height) * scaleY;
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float ox = relativeAnchorPoint ? 0 : anchorX * width, oy = relativeAnchorPoint ? 0 : anchorY * height;
		return WYPoint.make(x + ox + lx * cos + ly * sin, y + oy - lx * sin + ly * cos);
	}

	public WYPoint convertToWorldSpace(float px, float py) {
		WYPoint p = toParent(px, py);
		return parent == null ? p : parent.convertToWorldSpace(p.x, p.y);
	}

	/** Maps a point in world space to this node's own space. */
	public WYPoint convertToNodeSpace(float wx, float wy) {
		WYPoint p = parent == null ? WYPoint.make(wx, wy) : parent.convertToNodeSpace(wx, wy);
		float ox = relativeAnchorPoint ? 0 : anchorX * width, oy = relativeAnchorPoint ? 0 : anchorY * height;
		float dx = p.x - x - ox, dy = p.y - y - oy;
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
		return WYPoint.make(lx / scaleX + anchorX * width, ly / scaleY + anchorY * height);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			WYPoint p = convertToWorldSpace(i % 2 == 0 ? 0 : width, i < 2 ? 0 : height);
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return WYRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public void runAction(Action action) {
		action.start(this);
		Director.getInstance().addAction(action);
	}

	public void stopAllActions() {
		Director.getInstance().removeActions(this);
	}

	public void schedule(TargetSelector selector, float interval) {
		Director.getInstance().addTimer(this, selector, interval, false);
	}

	public void schedule(TargetSelector selector) {
		schedule(selector, 0);
	}

	public void scheduleOnce(TargetSelector selector) {
		Director.getInstance().addTimer(this, selector, 0, true);
	}

	public void unschedule(TargetSelector selector) {
		Director.getInstance().removeTimer(selector);
	}

	/** Touch down at a design point; true takes the touch's later moves and release. */
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		return false;
	}

	protected void touchMove(MotionEvent event, WYPoint p) {
	}

	protected void touchUp(MotionEvent event, WYPoint p) {
	}

	protected void touchCancel(MotionEvent event, WYPoint p) {
	}

	/** Whether a touch this node takes is kept from the nodes below it. */
	protected boolean swallowsTouch() {
		return true;
	}

	protected boolean onBackButton() {
		return false;
	}

	/** Offers the back key to the children, the top-most first, then to this node. */
	boolean dispatchBack() {
		for (int i = children.size() - 1; i >= 0; i--) {
			Node c = children.get(i);
			if (c.visible && c.dispatchBack()) {
				return true;
			}
		}
		return onBackButton();
	}

	/** Collects the visible nodes in drawing order. */
	void collectVisible(ArrayList<Node> out) {
		if (!visible) {
			return;
		}
		int i = 0;
		for (; i < children.size() && children.get(i).z < 0; i++) {
			children.get(i).collectVisible(out);
		}
		out.add(this);
		for (; i < children.size(); i++) {
			children.get(i).collectVisible(out);
		}
	}
}
