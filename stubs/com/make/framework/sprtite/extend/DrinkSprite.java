// Replacement of the studio framework (not available): the drink in the cup, shown through the
// cup's mask. While drinking, the level (dst) falls by a share of the drink height each second;
// once all is drunk the listener is told, once.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class DrinkSprite extends MKSprite {
	public interface OnDrinkOffListener {
		void drinkOff();
	}

	/** Share of the whole drink drunk in one second. */
	static final float DRINK_PER_SECOND = 0.1f;

	/** A copy of the drink that moves down as it is drunk. */
	public final MKSprite dst;
	private final TargetSelector tick = new TargetSelector(this, "tick(float)", null);
	private OnDrinkOffListener listener;
	private float cupX, cupY, drinkHeight, progress;
	private boolean drinking, paused, off;

	DrinkSprite(MKSprite drink, Texture2D mask) {
		super(mask);
		dst = new MKSprite(drink.getTexture());
		dst.setAutoFit(true);
		dst.setContentSize(drink.getWidth(), drink.getHeight());
		addChild(dst);
	}

	public void setCupPosition(float x, float y) {
		cupX = x;
		cupY = y;
		level();
	}

	public void setDrinkHeight(float height) {
		drinkHeight = height;
		level();
	}

	public void setDrinkOffListener(OnDrinkOffListener listener) {
		this.listener = listener;
	}

	public void startDrink() {
		if (!drinking) {
			drinking = true;
			schedule(tick);
		}
	}

	public void endDrink() {
		drinking = false;
		unschedule(tick);
	}

	public void tick(float dt) {
		if (!paused) {
			drinkTo(dt * DRINK_PER_SECOND);
		}
	}

	/** Drinks the given share of the whole drink at once. */
	public void drinkTo(float share) {
		setCurrentDrinkProgress(Math.min(1, progress + share));
		if (progress >= 1 && !off) {
			off = true;
			endDrink();
			if (listener != null) {
				listener.drinkOff();
			}
		}
	}

	public float getCurrentDrinkProgress() {
		return progress;
	}

	public void setCurrentDrinkProgress(float progress) {
		this.progress = progress;
		level();
	}

	private void level() {
		dst.setPosition(cupX, cupY - progress * drinkHeight);
	}

	void pause() {
		paused = true;
	}

	void resume() {
		paused = false;
	}
}
