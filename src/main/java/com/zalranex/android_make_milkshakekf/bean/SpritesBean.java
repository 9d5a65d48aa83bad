/*
 * Holder pairing a sprite with its name and an added flag.
 */
package com.zalranex.android_make_milkshakekf.bean;

import com.make.framework.sprtite.extend.MKSprite;

public class SpritesBean {
	public boolean isAdded = false;
	public String spriteName;
	public MKSprite sprite;

}
