// WiEngine stand-in (the engine is not rebuilt): a design-size node that, once touch-enabled,
// is handed every touch through wyTouchesBegan/Moved/Ended/Cancelled.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

public class Layer extends Node {
	private boolean swallow;

	public Layer() {
		relativeAnchorPoint = false;
		setContentSize(Director.getInstance().getWindowWidth(), Director.getInstance().getWindowHeight());
	}

	public static Layer make() {
		return new Layer();
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		swallow = isTouchEnabled() && isEnabled() && wyTouchesBegan(event);
		return swallow;
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		wyTouchesMoved(event);
	}

	@Override
	protected void touchUp(MotionEvent event, WYPoint p) {
		wyTouchesEnded(event);
	}

	@Override
	protected void touchCancel(MotionEvent event, WYPoint p) {
		wyTouchesCancelled(event);
	}
}
