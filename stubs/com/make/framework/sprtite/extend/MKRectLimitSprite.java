// Replacement of the studio framework (not available): a sprite dragged by touch. With isTarget
// its rectangle is where it must be dropped: released inside, its listener is told; elsewhere it
// goes back to its saved position. Without, it is kept inside its rectangle while dragged.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	private final WYRect rect;
	private final boolean isTarget;
	private float savedX, savedY, grabX, grabY;

	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean isTarget) {
		super(texture);
		this.rect = rect;
		this.isTarget = isTarget;
		setTouchEnabled(true);
	}

	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		if (!super.touchDown(event, p)) {
			return false;
		}
		WYPoint local = getParent().convertToNodeSpace(p.x, p.y);
		grabX = getPositionX() - local.x;
		grabY = getPositionY() - local.y;
		return true;
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		WYPoint local = getParent().convertToNodeSpace(p.x, p.y);
		float x = local.x + grabX, y = local.y + grabY;
		if (!isTarget) {
			x = Math.max(rect.x, Math.min(rect.x + rect.width, x));
			y = Math.max(rect.y, Math.min(rect.y + rect.height, y));
		}
		setPosition(x, y);
		super.touchMove(event, p);
	}

	@Override
	protected void touchUp(MotionEvent event, WYPoint p) {
		WYPoint at = getParent().convertToWorldSpace(getPositionX(), getPositionY());
		if (isTarget && !rect.containsPoint(at.x, at.y)) {
			setPosition(savedX, savedY);
		} else {
			super.touchUp(event, p);
		}
	}
}
