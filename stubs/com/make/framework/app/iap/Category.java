// Replacement of the studio framework (not available): the lock data of one category, read from
// the app's string-array of that name: each item is "free" or the index of the pack that unlocks it.
package com.make.framework.app.iap;

public class Category {
	private final String[] items;

	Category(String[] items) {
		this.items = items;
	}

	public boolean isFree(int index) {
		if (items == null || index < 0 || index >= items.length || "free".equals(items[index])) {
			return true;
		}
		InAppBilling billing = InAppBilling.getInstance();
		return billing.isPurchased(InAppBilling.MASTER_PACK) || billing.isPurchased(Integer.parseInt(items[index]));
	}
}
