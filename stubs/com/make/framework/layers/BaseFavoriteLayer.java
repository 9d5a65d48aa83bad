// Replacement of the studio framework (not available): the favourites gallery's data: the
// pictures saved as favourites (texs, with their files in mFavoirteFileNames), and deleting the
// current one after asking.
package com.make.framework.layers;

import android.content.Context;

import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFavoriteLayer extends BaseLayer {
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<String>();
	protected int currentPicIndex;
	protected String[] btnPaths;
	protected float[] pointX, pointY;
	/** Share subject and text, delete title and message, save done and failed. */
	protected String[] texts;
	protected String editPath;
	protected float[] editPoint;

	public BaseFavoriteLayer() {
		initNecessaryInfo();
		File[] files = favoriteDir(context).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				mFavoirteFileNames.add(f.getPath());
				texs.add(Texture2D.makeFile(f.getPath()));
			}
		}
	}

	/** Where the favourites are kept. */
	public static File favoriteDir(Context context) {
		return new File(context.getFilesDir(), "favorite");
	}

	public abstract void initNecessaryInfo();

	public void showDeleteDialog() {
		getDialog(texts[2], texts[3], 3).show(true);
	}

	@Override
	public void btnOkClick(Object dialog) {
		deletePicture();
	}

	/** Deletes the current picture's file and texture; false if there was none to delete. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(mFavoirteFileNames.get(currentPicIndex)).delete()) {
			return false;
		}
		mTextureManagerUtil.removeTexture(texs.remove(currentPicIndex), true);
		mFavoirteFileNames.remove(currentPicIndex);
		return true;
	}

	@Override
	protected void destory() {
		mTextureManagerUtil.recycle(texs, true);
	}
}
