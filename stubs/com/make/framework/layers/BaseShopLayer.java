// Replacement of the studio framework (not available): the shop. A pack that can be bought is
// bought after asking; the billing's answer comes back as IAB_Succeeded or a refusal notice.
package com.make.framework.layers;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;

public abstract class BaseShopLayer extends BaseLayer implements InAppBilling.OnPurchaseListener {
	protected String[] packagePurchaseInfo;
	protected String[] showPackageNames;
	private int packIndex;

	public BaseShopLayer() {
		initNecessaryInfo();
		InAppBilling.getInstance().setOnPurchaseListener(this);
	}

	public abstract void initNecessaryInfo();

	/** A purchase went through. */
	public abstract void IAB_Succeeded();

	public void onItemClick(int position, Object extra) {
		if (InAppBilling.getInstance().isPackageAvailable(position)) {
			packIndex = position;
			getDialog(showPackageNames[position], packagePurchaseInfo[position], 4).show(true);
		}
	}

	@Override
	public void btnOkClick(Object dialog) {
		InAppBilling.getInstance().purchase(packIndex);
	}

	@Override
	public void onPurchaseResult(int packIndex, boolean succeeded) {
		if (succeeded) {
			IAB_Succeeded();
		} else {
			Dialog d = MKDialogFactory.getInstance().createDialog(showPackageNames[packIndex],
					"The purchase did not go through.");
			d.addButton(dialogButton(MKDialogFactory.getInstance().okPath), null, null);
			d.show(true);
		}
	}

	@Override
	protected void destory() {
		InAppBilling.getInstance().setOnPurchaseListener(null);
	}
}
