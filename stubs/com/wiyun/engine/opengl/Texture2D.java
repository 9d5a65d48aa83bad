// WiEngine stand-in (the engine is not rebuilt): a texture is an image's source and pixel size; nothing is uploaded or drawn.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.wiyun.engine.nodes.Director;

import java.io.InputStream;

public class Texture2D {
	private final String path;
	private final float width;
	private final float height;

	public Texture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
		TextureManager.getInstance().add(this);
	}

	/** A texture from an asset file, at the image's real pixel size. */
	public static Texture2D make(String assetPath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (Exception e) {
			Log.w("Texture2D", "no image at " + assetPath);
		}
		return new Texture2D(assetPath, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
	}

	/** A texture from an image file on the device. */
	public static Texture2D makeFile(String filePath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		return new Texture2D(filePath, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Texture2D autoRelease() {
		return this;
	}
}
