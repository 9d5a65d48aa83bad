// WiEngine stand-in (the engine is not rebuilt): a node that calls its selector when a touch
// that began on it is released on it, while it is enabled.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node normal;
	private TargetSelector selector;
	private boolean pressed;

	protected Button(Node normal, TargetSelector selector) {
		this.normal = normal;
		this.selector = selector;
		normal.setAnchor(0, 0);
		normal.setPosition(0, 0);
		addChild(normal);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	/**
	 * This stub drops the selected, disabled and focused nodes; WiEngine shows them when the
	 * button is pressed, disabled or focused.
	 */
	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target,
			String method) {
		return new Button(normal, new TargetSelector(target, method, null));
	}

	public void setSelector(TargetSelector selector) {
		this.selector = selector;
	}

	/**
	 * Here only the normal texture is used.
	 */
	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled, Texture2D focused) {
		((Sprite) this.normal).setTexture(normal);
		setContentSize(this.normal.getWidth(), this.normal.getHeight());
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		pressed = isEnabled() && getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y);
		return pressed;
	}

	@Override
	protected void touchUp(MotionEvent event, WYPoint p) {
		boolean click = pressed && getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y);
		pressed = false;
		if (click && selector != null) {
			selector.invoke();
		}
	}

	@Override
	protected void touchCancel(MotionEvent event, WYPoint p) {
		pressed = false;
	}
}
