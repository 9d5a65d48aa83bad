// WiEngine stand-in (the engine is not rebuilt): a text node sized by measuring its text in its
// font; nothing is drawn.
package com.wiyun.engine.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.wiyun.engine.opengl.Texture2D;

public class Label extends Node {
	private final String text;
	private final Texture2D texture;

	protected Label(String text, float size, String fontPath, float lineWidth) {
		this.text = text;
		Paint paint = new Paint();
		paint.setTextSize(size);
		if (fontPath != null) {
			paint.setTypeface(Typeface.createFromAsset(Director.getInstance().getContext().getAssets(), fontPath));
		}
		float width = paint.measureText(text);
		int lines = lineWidth > 0 ? Math.max(1, (int) Math.ceil(width / lineWidth)) : 1;
		setContentSize(lineWidth > 0 ? Math.min(width, lineWidth) : width, lines * paint.getFontSpacing());
		// This texture has no source or pixels and only matches the label's size, while WiEngine
		// renders the text into its texture.
		texture = new Texture2D(null, getWidth(), getHeight());
	}

	public static Label make(String text) {
		return make(text, 24);
	}

	public static Label make(String text, float size) {
		return new Label(text, size, null, 0);
	}

	public static Label make(String text, float size, String fontPath, float lineWidth) {
		return new Label(text, size, fontPath, lineWidth);
	}

	public String getText() {
		return text;
	}

	public Texture2D getTexture() {
		return texture;
	}
}
