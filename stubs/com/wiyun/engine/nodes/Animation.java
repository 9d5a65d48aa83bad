// WiEngine stand-in (the engine is not rebuilt): frames of a texture, each shown for its delay.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Animation {
	public final ArrayList<WYRect> frames = new ArrayList<WYRect>();
	public final ArrayList<Float> delays = new ArrayList<Float>();

	public Animation(int id, float delay) {
	}

	public void addFrame(float delay, WYRect... rects) {
		for (WYRect r : rects) {
			frames.add(r);
			delays.add(delay);
		}
	}
}
