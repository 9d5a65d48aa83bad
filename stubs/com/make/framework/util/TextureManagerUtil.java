// Replacement of the studio framework (not available): makes textures and keeps them in the
// caller's cache list so that they can be released together.
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

public class TextureManagerUtil {
	private static final TextureManagerUtil instance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return instance;
	}

	public Texture2D createTexture(String path, ArrayList<Texture2D> cacheList) {
		Texture2D tex = Texture2D.make(path);
		if (cacheList != null) {
			cacheList.add(tex);
		}
		return tex;
	}

	public void removeTexture(Texture2D tex, boolean permanentDelete) {
		TextureManager.getInstance().removeTexture(tex, permanentDelete);
	}

	public void recycle(ArrayList<Texture2D> cacheList, boolean permanentDelete) {
		if (cacheList != null) {
			for (Texture2D tex : cacheList) {
				removeTexture(tex, permanentDelete);
			}
		}
	}
}
