// WiEngine stand-in (the engine is not rebuilt): runs an action again and again.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final FiniteTimeAction action;

	protected RepeatForever(FiniteTimeAction action) {
		this.action = action;
	}

	public static RepeatForever make(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float dt) {
		action.step(dt);
		if (action.isDone()) {
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
