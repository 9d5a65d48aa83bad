/*
 * Scroll-list adapter that turns each texture into a button which reports its position through
 * onItemClick(int) on the scroll view. A lock sprite is laid at the button's origin over any item
 * the category marks as not free. Item width and height are taken from the first texture.
 */
package com.zalranex.android_make_milkshakekf.adapter;

import com.make.framework.app.iap.Category;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class DataAdapter extends MKBaseAdapter {
	public ArrayList<Texture2D> texList;
	private Texture2D lock;
	private Category mCategory;

	public DataAdapter(ArrayList<Texture2D> texList, Texture2D lock,
			Category category) {
		super();
		this.texList = texList;
		this.lock = lock;
		this.mCategory = category;

		// Size is read from the first texture only, so every texture is expected to share it; a
		// null or empty list leaves the size unset.
		if (texList != null && texList.size() > 0) {
			setItem_width(texList.get(0).getWidth());
			setItem_height(texList.get(0).getHeight());
		}

	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// A button is built only when none is passed in; a reused button is returned as it is,
		// keeping the position and lock state it was made with.
		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)",
							new Object[] { position }));
			// Locks are drawn only when both a category and a lock texture were given.
			if (mCategory != null && lock != null) {

				if (!mCategory.isFree(position)) {
					Sprite s_lock = Sprite.make(lock);
					s_lock.setAnchor(0.0f, 0.0f);
					s_lock.setPosition(0.0f, 0.0f);
					convertView.addChild(s_lock, 1);
				}
			}
		}
		return convertView;
	}

}
