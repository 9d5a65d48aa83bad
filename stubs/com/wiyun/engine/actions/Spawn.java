// WiEngine stand-in (the engine is not rebuilt): runs actions side by side.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends FiniteTimeAction {
	private final FiniteTimeAction[] actions;

	protected Spawn(FiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions) {
			duration = Math.max(duration, a.duration);
		}
	}

	public static Spawn make(FiniteTimeAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (FiniteTimeAction a : actions) {
			a.start(target);
		}
	}

	@Override
	public void step(float dt) {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				a.step(dt);
			}
		}
	}

	@Override
	public boolean isDone() {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void update(float t) {
	}
}
