// Replacement of the studio framework (not available): gives a scroll view its item buttons.
package com.make.framework.widget;

import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

public abstract class MKBaseAdapter {
	/** The scroll view showing this adapter's items; their buttons call its onItemClick(int). */
	protected MKScrollView mMKScrollView;
	private float item_width, item_height;
	Button clicked;

	public abstract int getCount();

	public abstract long getItemId(int position);

	public abstract Button getView(int position, Button convertView, Node parent);

	public void setItem_width(float width) {
		item_width = width;
	}

	public void setItem_height(float height) {
		item_height = height;
	}

	public float getItem_width() {
		return item_width;
	}

	public float getItem_height() {
		return item_height;
	}

	/** Shows that the item last clicked was taken: it swells and settles back. */
	public void click() {
		if (clicked != null) {
			clicked.runAction(Sequence.make(ScaleTo.make(0.1f, 1, 1.2f), ScaleTo.make(0.1f, 1.2f, 1)));
		}
	}
}
