// Replacement of the studio framework (not available): the layer that shows the making steps one
// at a time over its background, with the next button that appears once a step is done.
package com.make.framework.layers;

import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath;
	protected String btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	private StepLayer currentStep;
	private BaseLayer nextLayer;

	public BaseOperateLayer() {
		initNecessaryInfo();
		MKSprite bg = new MKSprite(Texture2D.make(bgPath));
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, -1);
		btn_next = button(btnPath, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 10);
	}

	/** Sets bgPath, btnPath, btnX and btnY. */
	public abstract void initNecessaryInfo();

	/** All steps are done and the decoration comes next. */
	public abstract void completeAllStep();

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step, 0);
		step.resume(false);
	}

	public StepLayer getCurrentStep() {
		return currentStep;
	}

	void stepDone(BaseLayer next) {
		nextLayer = next;
		btn_next.setVisible(true);
	}

	/** Ends the current step and shows the next one, or the decoration layer after the last. */
	public void btnClick() {
		btn_next.setVisible(false);
		BaseLayer next = nextLayer;
		nextLayer = null;
		currentStep.pause();
		currentStep.End();
		if (next instanceof StepLayer) {
			removeChild(currentStep, true);
			doFirstStep((StepLayer) next);
		} else {
			completeAllStep();
			next.setGameScene(gameScene);
			gameScene.addLayer(next, true);
		}
	}

	@Override
	public void resume(boolean is) {
		currentStep.resume(is);
	}

	@Override
	public void pause() {
		currentStep.pause();
	}

	@Override
	protected void destory() {
		currentStep.pause();
	}
}
