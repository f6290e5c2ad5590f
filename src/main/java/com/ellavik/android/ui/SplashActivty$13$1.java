/*
 * Parses the gzip payload of missing purchase items and prepares them for storage. For every
 * pending item it scans the parsed list, matching each case-insensitively. PURCHASE_ITEM fragments
 * match on purchaseItemIdName, and PURCHASE_DATA fragments match on purchaseIdName against the
 * pending item's purchaseItemName. Matches take the pending item's validity window, are flagged
 * saveData and saved together, with SplashActivty$13$1$1 continuing startup. An empty result or a
 * parse error goes straight to alias_saveSessionData.
 */
package com.ellavik.android.ui;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.PurchaseDataFragment;
import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.util.ArrayList;
import java.util.List;

class SplashActivty$13$1 implements AptvParserListener.GzListener {
	final SplashActivty$13 httpListener;

	SplashActivty$13$1(SplashActivty$13 httpListener) {
		this.httpListener = httpListener;
	}

	@Override
	public void parsingStatus(int type, int status) {
	}

	@Override
	public void parsingDone(List<BaseFragment> list) {
		if ((list != null) && (list.size() > 0)) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("doFetchMissingPurchaseItem data found::").append(list.size());
			List<BaseFragment> objectToSave = new ArrayList<BaseFragment>();

			// Every pending item is compared with every parsed fragment, so a fragment matching
			// two pending items is added to objectToSave twice.
			for (int i = 0; i < this.httpListener.pendingItems.size(); i++) {
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).fragmentType == "PURCHASE_ITEM") {
						if (!((PurchaseItemFragment) list.get(j)).purchaseItemIdName
								.equalsIgnoreCase(
										((PurchaseItemFragment) this.httpListener.pendingItems
												.get(i)).purchaseItemIdName)) {
							continue;
						}
						PurchaseItemFragment value = (PurchaseItemFragment) list
								.get(j);

						// The validity window comes from the account enquiry's startTime and
						// endTime, carried on the pending item, not from the downloaded data.
						value.validFrom = ((PurchaseItemFragment) this.httpListener
								.pendingItems.get(i)).validFrom;
						value.validto = ((PurchaseItemFragment) this.httpListener
								.pendingItems.get(i)).validto;
						value.saveData = true;
						objectToSave.add(value);

						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("PurchaseItemFragment").append(value.globalPurchaseItemId);
					} else {
						if (list.get(j).fragmentType != "PURCHASE_DATA") {
							continue;
						}
						if (!((PurchaseDataFragment) list.get(j)).purchaseIdName
								.equalsIgnoreCase(
										((PurchaseItemFragment) this.httpListener.pendingItems
												.get(i)).purchaseItemName)) {
							continue;
						}
						PurchaseDataFragment value = (PurchaseDataFragment) list
								.get(j);

						value.validfrom = ((PurchaseItemFragment) this.httpListener
								.pendingItems.get(i)).validFrom;
						value.validto = ((PurchaseItemFragment) this.httpListener
								.pendingItems.get(i)).validto;
						value.saveData = true;
						objectToSave.add(value);

						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("PurchaseDataFragment").append(value.purchaseIdName);
					}
				}

			}

			if (sessionData.getInstance().enableDebugLogs) {
				new StringBuilder("number of item to save").append(objectToSave.size());
			}

			// Saves even when nothing matched, in which case objectToSave is empty.
			this.httpListener.activity.mSgduEngine.SaveData(
					objectToSave, new SplashActivty$13$1$1(this));
		} else {
			AptvEngineUtils.gotoMethod("alias_saveSessionData",
					this.httpListener.activity);
		}
	}

	@Override
	public void parsingError(int e) {
		// A parse failure continues startup without the missing items instead of stopping it.
		AptvEngineUtils.gotoMethod("alias_saveSessionData",
				this.httpListener.activity);
	}
}
