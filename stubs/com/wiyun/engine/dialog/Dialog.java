// WiEngine stand-in (the engine is not rebuilt): a modal box over the running scene with a
// background, a title, a message and buttons; a button closes it, then calls its selector.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private Node background;
	private final ArrayList<Button> buttons = new ArrayList<Button>();

	protected Dialog() {
		setTouchEnabled(true);
	}

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		this.background = background;
		background.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(background, 0);
	}

	/** Puts a label in the box, at a height from 0 (bottom) to 1 (top) of the background. */
	public void setLabel(Label label, float height) {
		float h = background == null ? getHeight() : background.getHeight();
		label.setPosition(getWidth() / 2, getHeight() / 2 - h / 2 + h * height);
		addChild(label, 1);
	}

	public Dialog addButton(Button button, Label label, TargetSelector selector) {
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
		button.setSelector(new TargetSelector(this, "onButton(Object)", new Object[] { selector }));
		buttons.add(button);
		addChild(button, 2);
		return this;
	}

	public void onButton(Object selector) {
		dismiss();
		if (selector != null) {
			((TargetSelector) selector).invoke();
		}
	}

	public void show(boolean withAnimation) {
		float bottom = getHeight() / 2 - (background == null ? 0 : background.getHeight() / 2);
		for (int i = 0; i < buttons.size(); i++) {
			Button b = buttons.get(i);
			b.setPosition(getWidth() / 2 + (i - (buttons.size() - 1) / 2f) * (b.getWidth() + 20),
					bottom + b.getHeight() / 2 + 20);
		}
		Director.getInstance().getRunningScene().addChild(this, 50000);
	}

	public void dismiss() {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	protected boolean onBackButton() {
		dismiss();
		return true;
	}
}
