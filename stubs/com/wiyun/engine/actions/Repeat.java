// WiEngine stand-in (the engine is not rebuilt): runs an action a number of times.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Repeat extends FiniteTimeAction {
	private final FiniteTimeAction action;
	private final int times;
	private int count;

	protected Repeat(FiniteTimeAction action, int times) {
		super(action.duration * times);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(FiniteTimeAction action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		count = 0;
		action.start(target);
	}

	@Override
	public void step(float dt) {
		action.step(dt);
		if (action.isDone() && ++count < times) {
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return count >= times;
	}

	@Override
	protected void update(float t) {
	}
}
