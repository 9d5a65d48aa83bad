// WiEngine stand-in (the engine is not rebuilt): moves the target through points, each reached in its own time.
package com.wiyun.engine.actions;

import java.util.ArrayList;

public class MoveByPath extends FiniteTimeAction {
	private final ArrayList<float[]> points = new ArrayList<float[]>();
	private float startX, startY;

	protected MoveByPath() {
		super(0);
	}

	public static MoveByPath make() {
		return new MoveByPath();
	}

	public void addPoint(float x, float y, float duration) {
		points.add(new float[] { x, y, duration });
		this.duration += duration;
	}

	@Override
	protected void begin() {
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		float time = t * duration, fromX = startX, fromY = startY;
		for (float[] p : points) {
			if (time <= p[2]) {
				float k = p[2] <= 0 ? 1 : time / p[2];
				target.setPosition(fromX + (p[0] - fromX) * k, fromY + (p[1] - fromY) * k);
				return;
			}
			time -= p[2];
			fromX = p[0];
			fromY = p[1];
		}
		target.setPosition(fromX, fromY);
	}
}
