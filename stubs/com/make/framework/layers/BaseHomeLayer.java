// Replacement of the studio framework (not available): the home layer. While the category icons
// load it shows the start page (bgPath); once they are loaded the tap sign (tapPath) shows, and a
// tap takes the start page away and calls completeLoad(). Its buttons: start, favourites,
// settings and restore.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseHomeLayer extends BaseLayer {
	private static final String[] BUTTONS = { "btn_start", "btn_favorite", "btn_setting", "btn_restore" };
	private static final String[] CLICKS = { "onStartClicked", "onFavoriteClicked", "onSettingClicked",
			"onRestoreClicked" };

	protected String[] mCategoriesNames = BaseApplication.currentCategory;
	/** How many category icons are still loading. */
	protected int endCount;
	protected Layer uiLayer = Layer.make();
	protected boolean isRestoreClicked;
	private StartPage startPage;

	/** Loads the icon of one category (its list button) into BaseApplication.type_icons. */
	public class GetIconTexThread implements Runnable, AsyncTaskFactory.IResultCallback {
		private final int index;
		private final String name;
		private Texture2D icon;

		public GetIconTexThread(int index, String name) {
			this.index = index;
			this.name = name;
		}

		@Override
		public void run() {
			icon = Texture2D.make(BaseApplication.listItems[index]);
		}

		@Override
		public void resultCallback(AsyncTaskFactory.AsyncResult result) {
			BaseApplication.type_icons.put(name, icon);
			if (--endCount == 0 && startPage != null) {
				startPage.tap.setVisible(true);
			}
		}
	}

	private class StartPage extends Layer {
		final Sprite tap = Sprite.make(Texture2D.make(BaseApplication.tapPath));

		StartPage() {
			Sprite bg = Sprite.make(Texture2D.make(BaseApplication.bgPath));
			bg.setAnchor(0, 0);
			addChild(bg);
			tap.setPosition(getWidth() / 2, getHeight() / 4);
			tap.setVisible(false);
			addChild(tap);
			setTouchEnabled(true);
		}

		@Override
		public boolean wyTouchesBegan(MotionEvent event) {
			if (tap.isVisible()) {
				BaseHomeLayer.this.removeChild(this, true);
				startPage = null;
				completeLoad();
			}
			return true;
		}
	}

	public BaseHomeLayer() {
		for (int i = 0; i < BUTTONS.length; i++) {
			Button b = button("images/framework/" + BUTTONS[i] + ".png", CLICKS[i]);
			b.setPosition(getWidth() / 2, getHeight() * (0.45f - 0.1f * i));
			uiLayer.addChild(b);
		}
		addChild(uiLayer, 10);
		if (BaseApplication.isLoadingPage) {
			uiLayer.setVisible(false);
			startPage = new StartPage();
			addChild(startPage, 100);
		}
		makeHomeLayer();
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onSettingClicked();

	public abstract void onRestoreClicked();

	/** Loading is done and the start page is gone: the home buttons may show. */
	public abstract void completeLoad();
}
