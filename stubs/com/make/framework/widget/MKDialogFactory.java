// Replacement of the studio framework (not available): makes the app's dialogs in the look the
// app sets: background, button art and the text's font, size and width.
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class MKDialogFactory {
	private static final MKDialogFactory instance = new MKDialogFactory();
	public String bgPath, btnPath, bntCanclePath, okPath;
	private String textStyle;
	private float textWidth, textSize = 24;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	/** Nothing is drawn, so the colour is not kept. */
	public void setDialog_text_color(WYColor3B color) {
	}

	public void setDialog_text_width(float width) {
		textWidth = width;
	}

	public void setDialog_text_style(String fontPath) {
		textStyle = fontPath;
	}

	public void setDialog_text_size(float size) {
		textSize = size;
	}

	/** Nothing is drawn, so the label's size is not kept. */
	public void setLabelContenSize(float width, float height) {
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBntCanclePath(String path) {
		bntCanclePath = path;
	}

	public void setOkPath(String path) {
		okPath = path;
	}

	/** A dialog with the title (may be null) and the message; the caller adds the buttons. */
	public Dialog createDialog(String title, String message) {
		Dialog d = Dialog.make();
		d.setBackground(Sprite.make(Texture2D.make(bgPath)));
		if (title != null) {
			d.setLabel(Label.make(title, textSize, textStyle, textWidth), 0.85f);
		}
		d.setLabel(Label.make(message, textSize, textStyle, textWidth), 0.6f);
		return d;
	}
}
