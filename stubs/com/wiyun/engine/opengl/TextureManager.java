// WiEngine stand-in (the engine is not rebuilt): keeps count of the textures that are loaded.
package com.wiyun.engine.opengl;

import java.util.ArrayList;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final ArrayList<Texture2D> textures = new ArrayList<Texture2D>();

	public static TextureManager getInstance() {
		return instance;
	}

	void add(Texture2D tex) {
		textures.add(tex);
	}

	public void removeTexture(Texture2D tex, boolean permanentDelete) {
		textures.remove(tex);
	}

	public void removeAllTextures() {
		textures.clear();
	}

	public int getTextureCount() {
		return textures.size();
	}
}
