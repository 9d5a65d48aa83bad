// WiEngine stand-in (the engine is not rebuilt): waits for its time.
package com.wiyun.engine.actions;

public class DelayTime extends FiniteTimeAction {
	protected DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}

	@Override
	protected void update(float t) {
	}
}
