/*
 * Checks the favourites gallery, opened from the home screen at 320,336 after open writes blank
 * PNGs into the favorite folder under the app's files directory. The PageControl's first button is
 * delete, and pages counts its children less one. Deleting asks through a dialog, removes the file
 * and its page, and hides delete once no picture is left.
 */
package com.zalranex.android_make_milkshakekf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.make.framework.scene.FavoriteScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.PageControl;
import com.zalranex.android_make_milkshakekf.layer.FavoriteLayer;
import com.zalranex.android_make_milkshakekf.scene.MyHomeScene;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The favourites gallery: a page a picture, paging, deleting, and back home. */
public class FavoriteTest extends AppTest {
	private File dir;

	/** Saves pictures as favourites, then opens the gallery from the home screen. */
	private void open(int pictures) throws IOException {
		// This is the folder the eat layer's favourite button writes to, so files placed here are
		// what the gallery lists.
		dir = new File(activity.getFilesDir(), "favorite");
		dir.mkdirs();
		for (int i = 0; i < pictures; i++) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
				// Files are named 0.png, 1.png and so on, each a blank 64 by 96 PNG.
				Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		toHome();
		tap(320, 336);
	}

	private Button delete() {
		return buttons(find(PageControl.class)).get(0);
	}

	private int pages() {
		return find(PageControl.class).getChildren().size() - 1;
	}

	@Test
	public void pagingShowsDeleteWhichAsksAndRemovesThePicture() throws IOException {
		open(2);
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
		assertEquals(2, pages());
		assertTrue(delete().isVisible());
		// Dragging 400 points to the left moves to the second page. Deleting there removes 1.png,
		// so delete acts on the page on screen.
		drag(400, 480, 0, 480, 4);
		assertTrue(delete().isVisible());
		tap(delete());
		// Declining keeps both files.
		answer(1);
		assertEquals(2, dir.listFiles().length);
		tap(delete());
		answer(0);
		assertFalse(new File(dir, "1.png").exists());
		assertEquals(1, pages());
		assertTrue(delete().isVisible());
		tap(delete());
		answer(0);
		assertEquals(0, dir.listFiles().length);
		assertEquals(0, pages());
		// With no pages left, the delete button is hidden.
		assertFalse(delete().isVisible());
	}

	@Test
	public void noFavouritesHideDeleteAndBackGoesHome() throws IOException {
		open(0);
		assertNotNull(find(FavoriteLayer.class));
		assertFalse(delete().isVisible());
		List<Button> b = buttons(find(FavoriteLayer.class));
		// The last button of the favourite layer leads home.
		tap(b.get(b.size() - 1));
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}
}
