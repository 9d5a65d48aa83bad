// WiEngine stand-in (the engine is not rebuilt): turns the target by an angle.
package com.wiyun.engine.actions;

public class RotateBy extends FiniteTimeAction {
	private final float angle;
	private float start;

	protected RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	@Override
	protected void begin() {
		start = target.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(start + angle * t);
	}
}
