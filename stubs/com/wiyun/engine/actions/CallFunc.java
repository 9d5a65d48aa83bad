// WiEngine stand-in (the engine is not rebuilt): calls a selector once, at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends FiniteTimeAction {
	private final TargetSelector selector;

	protected CallFunc(TargetSelector selector) {
		super(0);
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method, null));
	}

	@Override
	protected void update(float t) {
		selector.invoke();
	}
}
