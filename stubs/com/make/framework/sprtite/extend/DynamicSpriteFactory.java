// Replacement of the studio framework (not available): makes the dynamic sprites and pauses and
// resumes them with the activity.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();
	private final ArrayList<DrinkSprite> sprites = new ArrayList<DrinkSprite>();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	/** Makes a drink sprite (type 3, the one type there is) of a source shown through a mask. */
	public MKSprite createDynamicSprite(MKSprite source, Texture2D mask, int type) {
		DrinkSprite s = new DrinkSprite(source, mask);
		sprites.add(s);
		return s;
	}

	public void deleteDynamicSprite(MKSprite sprite) {
		sprites.remove(sprite);
	}

	public void pasue() {
		for (DrinkSprite s : sprites) {
			s.pause();
		}
	}

	public void resume() {
		for (DrinkSprite s : sprites) {
			s.resume();
		}
	}
}
