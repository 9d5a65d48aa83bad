// Replacement of the studio framework (not available): the home scene; the back key that no layer
// takes asks whether to quit, and yes ends the activity.
package com.make.framework.scene;

import android.app.Activity;

import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.utils.TargetSelector;

public class HomeScene extends BaseScene {
	public HomeScene(BaseLayer layer) {
		super(layer);
	}

	@Override
	protected boolean onBackButton() {
		MKDialogFactory f = MKDialogFactory.getInstance();
		Dialog d = f.createDialog(null, "Quit the game?");
		d.addButton(BaseLayer.dialogButton(f.btnPath), null,
				new TargetSelector(this, "btnOkClick(Object)", new Object[] { d }));
		d.addButton(BaseLayer.dialogButton(f.bntCanclePath), null, null);
		d.show(true);
		return true;
	}

	public void btnOkClick(Object sender) {
		((Activity) Director.getInstance().getContext()).finish();
	}
}
