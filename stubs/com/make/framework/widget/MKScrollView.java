// Replacement of the studio framework (not available): the adapter's item buttons in a row, or in
// rows of as many as fit, scrolled by dragging or by offset; items outside the view are hidden.
package com.make.framework.widget;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class MKScrollView extends Layer {
	public interface MKOnViewItemClick {
		void onItemClick(int index, Button button);
	}

	private final Node content = new Node();
	private final ArrayList<Button> items = new ArrayList<Button>();
	private MKBaseAdapter adapter;
	private MKOnViewItemClick listener;
	private boolean horizontal;
	private float offsetX, offsetY, downOffset;
	private WYPoint down;

	public MKScrollView() {
		content.setRelativeAnchorPoint(false);
		addChild(content);
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
		layout();
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
		layout();
	}

	public void setAdapter(MKBaseAdapter adapter) {
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		content.removeAllChildren(true);
		items.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i, null, content);
			content.addChild(b);
			items.add(b);
		}
		layout();
	}

	public void setOnVewItemClick(MKOnViewItemClick listener) {
		this.listener = listener;
	}

	public void onItemClick(int index) {
		adapter.clicked = items.get(index);
		if (listener != null) {
			listener.onItemClick(index, items.get(index));
		}
	}

	public void setOffsetX(float offset) {
		offsetX = offset;
		layout();
	}

	public void setOffsetY(float offset) {
		offsetY = offset;
		layout();
	}

	private int columns() {
		float w = adapter == null ? 0 : adapter.getItem_width();
		return horizontal || w <= 0 ? Math.max(1, items.size()) : Math.max(1, (int) (getWidth() / w));
	}

	private void layout() {
		if (adapter == null) {
			return;
		}
		float w = adapter.getItem_width(), h = adapter.getItem_height();
		int columns = columns();
		content.setPosition(-offsetX, offsetY);
		WYRect view = getBoundingBoxRelativeToWorld();
		for (int i = 0; i < items.size(); i++) {
			Button b = items.get(i);
			b.setPosition((i % columns) * w + w / 2, getHeight() - (i / columns) * h - h / 2);
			WYRect r = b.getBoundingBoxRelativeToWorld();
			b.setVisible(r.x + r.width > view.x && r.x < view.x + view.width && r.y + r.height > view.y
					&& r.y < view.y + view.height);
		}
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		down = p;
		downOffset = horizontal ? offsetX : offsetY;
		return isEnabled() && getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y);
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		float w = adapter == null ? 0 : adapter.getItem_width(), h = adapter == null ? 0 : adapter.getItem_height();
		if (horizontal) {
			float max = Math.max(0, items.size() * w - getWidth());
			setOffsetX(Math.max(0, Math.min(max, downOffset - (p.x - down.x))));
		} else {
			int rows = (items.size() + columns() - 1) / columns();
			float max = Math.max(0, rows * h - getHeight());
			setOffsetY(Math.max(0, Math.min(max, downOffset + (p.y - down.y))));
		}
	}
}
