// Replacement of the studio framework (not available): the eating layer. The toppings (eatSprite,
// brought over from the decoration) are bitten where touched with the eat shape, and eaten once
// their bites cover them. Its buttons: album, favourite, share, start new and back. The picture
// of the screen is a plain bitmap of the design size, as the renderer is a stand-in.
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseEatLayer extends BaseLayer {
	private static final String[] BUTTONS = { "btn_album", "btn_addfav", "btn_share", "btn_new", "btn_back" };
	private static final String[] CLICKS = { "onAlbumClick", "onFavoriteClick", "onShareClick", "startNewOne",
			"preLayer" };

	protected Layer eatSpriteLayer = Layer.make();
	protected Layer bottomLayer = Layer.make();
	protected Button btnYes = dialogButton(MKDialogFactory.getInstance().okPath);
	private final Sprite eatSprite;
	private final Texture2D eatShape;
	private final Node eatSpriteHome;
	private final int eatSpriteZ;
	/** The toppings that could be dragged in the decoration; here they are only eaten. */
	private final ArrayList<Node> draggable = new ArrayList<Node>();
	private Bitmap shot;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		this.eatSprite = eatSprite;
		this.eatShape = eatShape;
		eatSpriteHome = eatSprite.getParent();
		eatSpriteZ = eatSprite.getZOrder();
		initNecessaryInfo();
		for (Node topping : eatSprite.getChildren()) {
			if (topping.isTouchEnabled()) {
				draggable.add(topping);
				topping.setTouchEnabled(false);
			}
		}
		eatSpriteLayer.addChild(eatSprite, 12);
		addChild(eatSpriteLayer, 1);
		for (int i = 0; i < BUTTONS.length; i++) {
			Button b = button("images/framework/" + BUTTONS[i] + ".png", CLICKS[i]);
			b.setPosition(getWidth() * (i + 1) / (BUTTONS.length + 1), 50);
			bottomLayer.addChild(b);
		}
		addChild(bottomLayer, 20);
	}

	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	public abstract void startNewOne();

	/** Tells of a save to the album (2), to the favourites (3) or of a share (1). */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	/** A touch on a topping bites it; a topping whose bites cover it is eaten. */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		for (int i = eatSprite.getChildren().size() - 1; i >= 0; i--) {
			Node topping = eatSprite.getChildren().get(i);
			WYRect r = topping.getBoundingBoxRelativeToWorld();
			if (topping.isVisible() && r.containsPoint(p.x, p.y)) {
				WYPoint at = topping.convertToNodeSpace(p.x, p.y);
				Sprite bite = Sprite.make(eatShape);
				bite.setPosition(at.x, at.y);
				topping.addChild(bite);
				if (topping.getChildren().size() * eatShape.getWidth() * eatShape.getHeight() >= topping.getWidth()
						* topping.getHeight()) {
					eatSprite.removeChild(topping, true);
				}
				break;
			}
		}
		return true;
	}

	/** Takes the picture of the screen. */
	public void screenShot() {
		shot = Bitmap.createBitmap((int) BaseApplication.BASE_WIDTH, (int) BaseApplication.BASE_HEIGHT,
				Bitmap.Config.ARGB_8888);
	}

	private boolean save(File file) {
		screenShot();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			return shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}

	public void onAlbumClick() {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		completeOperate(2, dir != null && save(new File(dir, "milkshake_" + System.currentTimeMillis() + ".png")));
	}

	public void onFavoriteClick() {
		completeOperate(3, save(new File(BaseFavoriteLayer.favoriteDir(context), System.currentTimeMillis() + ".png")));
	}

	/** Shares the picture of the screen with the subject and text. */
	public void sharePicture(String subject, String text) {
		screenShot();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), shot, subject, text);
		if (url != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
		}
		context.startActivity(Intent.createChooser(send, subject));
		completeOperate(1, true);
	}

	/** Back to the decoration, which gets its toppings back. */
	public void preLayer() {
		for (Node topping : draggable) {
			topping.setTouchEnabled(true);
		}
		eatSpriteHome.addChild(eatSprite, eatSpriteZ);
		gameScene.backLayer();
	}
}
