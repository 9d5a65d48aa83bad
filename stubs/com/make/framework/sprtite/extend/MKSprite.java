// Replacement of the studio framework (not available): a sprite that, once touch-enabled, tells
// its listener of touches that begin on it while it is enabled, and comes to the front of its
// siblings when touched.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener listener;
	private boolean bringToFront = true, autoFit, completeDown = true;
	private int moveCount;

	public MKSprite(Texture2D texture) {
		super(texture);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
	}

	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	/** With auto-fit the sprite keeps its content size when its texture changes. */
	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	/** Whether a touch that begins on this sprite is kept from the nodes below it. */
	public void setCompleteDown(boolean completeDown) {
		this.completeDown = completeDown;
	}

	@Override
	public void setTexture(Texture2D texture) {
		float w = getWidth(), h = getHeight();
		super.setTexture(texture);
		if (autoFit) {
			setContentSize(w, h);
		}
	}

	public void runActionSeq(FiniteTimeAction... actions) {
		runAction(Sequence.make(actions));
	}

	public void runActionSpawn(FiniteTimeAction... actions) {
		runAction(Spawn.make(actions));
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		if (!isTouchEnabled() || !isEnabled() || !getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y)) {
			return false;
		}
		moveCount = 0;
		Node parent = getParent();
		if (bringToFront && parent != null) {
			int top = 0;
			for (Node c : parent.getChildren()) {
				top = Math.max(top, c.getZOrder());
			}
			parent.reorderChild(this, top);
		}
		if (listener != null) {
			listener.onClickDownSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	protected boolean swallowsTouch() {
		return completeDown;
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		moveCount++;
		if (listener != null && isEnabled()) {
			listener.onMoveSprite(this, getTag(), moveCount, event);
		}
	}

	@Override
	protected void touchUp(MotionEvent event, WYPoint p) {
		if (listener != null && isEnabled()) {
			listener.onClickUpSprite(this, getTag(), event);
		}
	}
}
