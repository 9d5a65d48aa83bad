// Replacement of the studio framework (not available): the decoration layer. A list of the
// categories (BaseApplication.currentCategory) opens and closes a grid of the chosen category's
// items (IMAGE_PATH + category/category + n + ".png"); a free item is handed to
// onGridViweItemClick, a locked one to gotoShop(). Reset asks first (dialog type 2); next goes on.
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKBaseAdapter;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer {
	protected MKSprite eatSpriteContainer;
	protected Layer topLayer = Layer.make();
	protected MKScrollView mGridView = new MKScrollView();
	protected MKBaseAdapter adapter;
	protected Button btnNext = button("images/framework/btn_next.png", "next");
	protected Button btnReset = button("images/framework/btn_reset.png", "btn_reset");
	private final MKListView listView = new MKListView();
	private int openCategory = -1;

	/** Item buttons from textures; a click goes to the view's onItemClick(int). */
	private static class TextureAdapter extends MKBaseAdapter {
		private final ArrayList<Texture2D> textures;

		TextureAdapter(ArrayList<Texture2D> textures) {
			this.textures = textures;
			float w = 0, h = 0;
			for (Texture2D t : textures) {
				w = Math.max(w, t.getWidth());
				h = Math.max(h, t.getHeight());
			}
			setItem_width(w);
			setItem_height(h);
		}

		@Override
		public int getCount() {
			return textures.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Button getView(int position, Button convertView, Node parent) {
			return convertView != null ? convertView : Button.make(Sprite.make(textures.get(position)), null, null,
					null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
		}
	}

	public BaseDecorationLayer() {
		initNecessaryInfo();
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);
		addChild(eatSpriteContainer, 12);

		ArrayList<Texture2D> icons = new ArrayList<Texture2D>();
		for (int i = 0; i < BaseApplication.currentCategory.length; i++) {
			Texture2D icon = BaseApplication.type_icons == null ? null
					: BaseApplication.type_icons.get(BaseApplication.currentCategory[i]);
			icons.add(icon != null ? icon : Texture2D.make(BaseApplication.listItems[i]));
		}
		listView.setAdapter(new TextureAdapter(icons));
		listView.setHorizontal(true);
		listView.setSize(getWidth(), icons.isEmpty() ? 0 : icons.get(0).getHeight());
		listView.setRelativeAnchorPoint(true);
		listView.setAnchor(0, 1);
		listView.setPosition(0, getHeight());
		listView.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			@Override
			public void onItemClick(int index, Button button) {
				openCategory(index);
			}
		});
		topLayer.addChild(listView);

		mGridView.setSize(600, 600);
		mGridView.setRelativeAnchorPoint(true);
		mGridView.setAnchor(0.5f, 1);
		mGridView.setPosition(getWidth() / 2, 820);
		mGridView.setVisible(false);
		mGridView.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			@Override
			public void onItemClick(int index, Button button) {
				String category = BaseApplication.currentCategory[openCategory];
				mGridView.setVisible(false);
				if (InAppBilling.getCategory(category).isFree(index)) {
					onGridViweItemClick(index, category);
				} else {
					gotoShop();
				}
			}
		});
		topLayer.addChild(mGridView);
		addChild(topLayer, 20);

		btnNext.setPosition(580, 450);
		addChild(btnNext, 15);
		btnReset.setAnchor(1, 0);
		addChild(btnReset, 15);
	}

	/** Opens the grid of a category, or closes it if it is that category's; chosen art follows. */
	private void openCategory(int index) {
		boolean open = !(mGridView.isVisible() && openCategory == index);
		if (open && openCategory != index) {
			String category = BaseApplication.currentCategory[index];
			ArrayList<Texture2D> items = new ArrayList<Texture2D>();
			try {
				for (int i = 0; i < context.getAssets().list(BaseApplication.IMAGE_PATH + category).length; i++) {
					items.add(mTextureManagerUtil.createTexture(
							BaseApplication.IMAGE_PATH + category + "/" + category + i + ".png", null));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			adapter = new TextureAdapter(items);
			mGridView.setAdapter(adapter);
		}
		openCategory = index;
		mGridView.setVisible(open);
		Node list = listView.getChildren().get(0); // the list's content: the category buttons
		for (int i = 0; i < list.getChildren().size(); i++) {
			((Button) list.getChildren().get(i)).setTexture(Texture2D.make(open && i == index
					? BaseApplication.lvChooseItem[i] : BaseApplication.listItems[i]), null, null, null);
		}
		clickListView(index);
	}

	@Override
	public void btnOkClick(Object dialog) {
		if (dialogType == 2) {
			reset();
		} else {
			super.btnOkClick(dialog);
		}
	}

	/** Sets eatSpriteContainer, the node the toppings go in. */
	public abstract void initNecessaryInfo();

	/** A category was clicked; the grid has been opened or closed. */
	public abstract void clickListView(int position);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void gotoShop();

	public abstract void next();

	public abstract void reset();

	public abstract void btn_reset();

	public abstract void screenShotToNext(Bitmap bmp);
}
