/*
 * Header, label and three price entries for a package view.
 */
package com.ellavik.android.data;

public class PackageViewDataModel {
	public class PriceInfo {
		public String priceTag;
		public String priceLabel;
	}

	public String header;
	public String headerLabel;
	public PriceInfo priceInfoArray[] = new PriceInfo[3];

	/**
	 * Creates any missing entries and blanks all three; entries stay null until this runs.
	 */
	public void initPrices() {
		for (int i = 0; i < 3; i++) {
			if (priceInfoArray[i] == null) priceInfoArray[i] = new PriceInfo();
			priceInfoArray[i].priceTag = "";
			priceInfoArray[i].priceLabel = "";
		}
	}

}
