// WiEngine stand-in (the engine is not rebuilt): an action that runs for a given time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class FiniteTimeAction extends Action {
	protected float duration;
	protected float elapsed;

	protected FiniteTimeAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		elapsed = 0;
		begin();
	}

	/** Takes the start values from the target. */
	protected void begin() {
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		if (callback != null) {
			callback.onUpdate(hashCode(), t);
		}
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	protected abstract void update(float t);
}
