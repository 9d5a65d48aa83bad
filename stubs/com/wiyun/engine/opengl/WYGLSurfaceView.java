// WiEngine stand-in (the engine is not rebuilt): the engine's view. It draws nothing; it hands its
// size, touches and the back key to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Director.getInstance().setSurfaceSize(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().onTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return Director.getInstance().onBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
