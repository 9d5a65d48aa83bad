// WiEngine stand-in (the engine is not rebuilt): pages side by side, paged by dragging, telling
// its callback of page changes, clicks and page positions.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private static final float CLICK_SLOP = 15;
	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private int current;
	private float spacing, drag, downX;

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setInitialPage(int index) {
		current = index;
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page, 0);
		layout();
	}

	public void removePageAt(int index) {
		if (index >= 0 && index < pages.size()) {
			removeChild(pages.remove(index), true);
			layout();
		}
	}

	/**
	 * The duration is ignored in this stub and the page moves at once, whereas WiEngine scrolls to
	 * it over that time.
	 */
	public void gotoPage(int index, float duration) {
		current = Math.max(0, Math.min(index, pages.size() - 1));
		drag = 0;
		layout();
		if (callback != null) {
			callback.onPageChanged(getPointer(), current);
		}
	}

	private float pageStep() {
		return (pages.isEmpty() ? 0 : pages.get(0).getWidth()) + spacing;
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float offset = (i - current) * pageStep() + drag;
			page.setPosition(getWidth() / 2 + offset, getHeight() / 2);
			if (callback != null) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(), offset);
			}
		}
	}

	@Override
	protected boolean touchDown(MotionEvent event, WYPoint p) {
		downX = p.x;
		drag = 0;
		return isEnabled() && getBoundingBoxRelativeToWorld().containsPoint(p.x, p.y);
	}

	@Override
	protected void touchMove(MotionEvent event, WYPoint p) {
		drag = p.x - downX;
		layout();
	}

	@Override
	protected void touchUp(MotionEvent event, WYPoint p) {
		if (Math.abs(p.x - downX) < CLICK_SLOP) {
			drag = 0;
			layout();
			if (callback != null && !pages.isEmpty()) {
				callback.onPageClicked(getPointer(), current);
			}
		} else {
			gotoPage(current - Math.round((p.x - downX) / pageStep()), 0.2f);
		}
	}
}
