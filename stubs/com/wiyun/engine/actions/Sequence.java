// WiEngine stand-in (the engine is not rebuilt): runs actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends FiniteTimeAction {
	private final FiniteTimeAction[] actions;
	private int index;

	protected Sequence(FiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions) {
			duration += a.duration;
		}
	}

	public static Sequence make(FiniteTimeAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		while (index < actions.length) {
			actions[index].step(dt);
			dt = 0;
			if (!actions[index].isDone()) {
				return;
			}
			if (++index < actions.length) {
				actions[index].start(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	protected void update(float t) {
	}
}
