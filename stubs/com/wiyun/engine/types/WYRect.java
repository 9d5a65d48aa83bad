// WiEngine stand-in (the engine is not rebuilt): an axis-aligned rectangle, origin bottom-left.
package com.wiyun.engine.types;

public class WYRect {
	public float x;
	public float y;
	public float width;
	public float height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}

	public boolean containsPoint(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public float midX() {
		return x + width / 2;
	}

	public float midY() {
		return y + height / 2;
	}
}
