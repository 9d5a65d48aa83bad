// WiEngine stand-in (the engine is not rebuilt): a node showing a texture, or a rectangle of it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;
	private WYRect textureRect;

	protected Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		Sprite s = new Sprite(texture);
		s.setTextureRect(rect);
		return s;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		textureRect = null;
		if (texture != null) {
			setContentSize(texture.getWidth(), texture.getHeight());
		}
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTextureRect(WYRect rect) {
		textureRect = rect;
		setContentSize(rect.width, rect.height);
	}

	public WYRect getTextureRect() {
		return textureRect;
	}
}
