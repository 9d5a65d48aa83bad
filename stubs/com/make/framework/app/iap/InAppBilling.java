// Replacement of the studio framework (not available). The store itself is a billing stand-in:
// it answers unpaid, so nothing is bought, purchases are refused and restore finds nothing. Only
// a test's own call to recordPurchase records a purchase.
package com.make.framework.app.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.make.framework.app.base.BaseActivity;
import com.wiyun.engine.nodes.Director;

public class InAppBilling {
	/** The pack that unlocks every item of every category. */
	public static final int MASTER_PACK = 0;

	public interface OnPurchaseListener {
		void onPurchaseResult(int packIndex, boolean succeeded);
	}

	private static final InAppBilling instance = new InAppBilling();
	private OnPurchaseListener listener;
	private int restoreRequests;

	public static InAppBilling getInstance() {
		return instance;
	}

	/** Nothing is verified here, since every purchase is refused. */
	public void setPublicKey(String key) {
	}

	public void setOnPurchaseListener(OnPurchaseListener listener) {
		this.listener = listener;
	}

	/** The lock data of a category, from the string-array of that name in the app's R.array. */
	public static Category getCategory(String name) {
		Context context = Director.getInstance().getContext();
		try {
			int id = BaseActivity.stringArrayClass.getField(name).getInt(null);
			return new Category(context.getResources().getStringArray(id));
		} catch (Exception e) {
			return new Category(null);
		}
	}

	/** Ads show until a pack that unlocks the "ads" category is bought. */
	public static boolean isShowADs() {
		return !getCategory("ads").isFree(0);
	}

	private SharedPreferences purchases() {
		return Director.getInstance().getContext().getSharedPreferences("purchases", Context.MODE_PRIVATE);
	}

	public boolean isPurchased(int packIndex) {
		return purchases().getBoolean("pack" + packIndex, false);
	}

	public boolean isPackageAvailable(int packIndex) {
		return !isPurchased(packIndex);
	}

	/** Asks the store to buy a pack; the stand-in store answers unpaid. */
	public void purchase(int packIndex) {
		Log.i("InAppBilling", "purchase of pack " + packIndex + " refused: unpaid");
		if (listener != null) {
			listener.onPurchaseResult(packIndex, false);
		}
	}

	/** Records a purchase as the store would report it; only tests call this. */
	public void recordPurchase(int packIndex) {
		purchases().edit().putBoolean("pack" + packIndex, true).commit();
		if (listener != null) {
			listener.onPurchaseResult(packIndex, true);
		}
	}

	/** Asks the store for the packs bought before; the stand-in store has none. */
	public void restore(boolean debug) {
		restoreRequests++;
		Log.i("InAppBilling", "restore: the store has nothing bought");
	}

	public int getRestoreRequests() {
		return restoreRequests;
	}
}
