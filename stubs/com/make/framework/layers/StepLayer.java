// Replacement of the studio framework (not available): one step of the making, shown by its
// operate layer; a step that is done names the layer that comes next.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	/** The step is left for the next one. */
	public abstract void End();

	/** The step is done; the next button leads to the given step. */
	protected void OperateEnd(StepLayer next) {
		mOperateParent.stepDone(next);
	}

	/** The step was done before; the next button now leads to the given step instead. */
	protected void replaceNextLayer(StepLayer next) {
		mOperateParent.stepDone(next);
	}

	/** The last step is done; the next button leads to the decoration layer. */
	protected void OperateEndToDecoration(BaseLayer decoration) {
		mOperateParent.stepDone(decoration);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
