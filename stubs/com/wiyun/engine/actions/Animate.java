// WiEngine stand-in (the engine is not rebuilt): shows an animation's frames on the target sprite in turn.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends FiniteTimeAction {
	private final Animation animation;

	protected Animate(Animation animation) {
		super(0);
		this.animation = animation;
		for (float d : animation.delays) {
			duration += d;
		}
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void update(float t) {
		float time = t * duration;
		int i = 0;
		while (i < animation.frames.size() - 1 && time >= animation.delays.get(i)) {
			time -= animation.delays.get(i++);
		}
		((Sprite) target).setTextureRect(animation.frames.get(i));
	}
}
