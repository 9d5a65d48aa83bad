// WiEngine stand-in (the engine is not rebuilt): a layer whose scrollable children move together
// when it is dragged, kept within their extent.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class ScrollableLayer extends Layer {
	private final Node container = new Node();
	private boolean vertical;
	private float downOffset;
	private WYPoint down;

	public ScrollableLayer() {
		container.setRelativeAnchorPoint(false);
		addChild(container);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void addScrollableChild(Node child) {
		container.addChild(child);
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		down = p;
		downOffset = vertical ? container.getPositionY() : container.getPositionX();
		return isEnabled() && getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y);
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		WYPoint origin = container.convertToWorldSpace(0, 0);
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (Node c : container.getChildren()) {
			WYRect r = c.getBoundingBoxRelativeToWorld();
			min = Math.min(min, vertical ? r.y - origin.y : r.x - origin.x);
			max = Math.max(max, vertical ? r.y + r.height - origin.y : r.x + r.width - origin.x);
		}
		float size = vertical ? getHeight() : getWidth();
		float offset = downOffset + (vertical ? p.y - down.y : p.x - down.x);
		offset = Math.max(Math.min(0, size - max), Math.min(Math.max(0, -min), offset));
		container.setPosition(vertical ? 0 : offset, vertical ? offset : 0);
	}
}
