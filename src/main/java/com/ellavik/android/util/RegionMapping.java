/*
 * Maps numeric region IDs, given as strings, to short lowercase region codes. The table is filled
 * once when the singleton is first built, and only when the app operator is IDEA. Under any other
 * operator the table stays empty and every lookup returns null.
 */
package com.ellavik.android.util;

import com.ellavik.android.ui.AppApplication;

import java.util.HashMap;

public class RegionMapping {

	/**
	 * Keys are decimal strings with gaps (no 6 or 21); values are stored uppercase and lowercased
	 * on lookup.
	 */
	HashMap<String, String> regionNames = new HashMap<String, String>();

	private static RegionMapping _self = null;

	private RegionMapping() {
		init();
	}

	private void init() {

		// The operator is read only at construction, so a later change of mAppOperator does not
		// refill the table.
		if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.IDEA) {
			regionNames.put("1", "MH"); // mh
			regionNames.put("2", "GJ"); // Gujarat
			regionNames.put("3", "AP"); // AP
			regionNames.put("4", "DL"); // Delhi
			regionNames.put("5", "MP"); // MP
			regionNames.put("7", "BI"); // Bihar
			regionNames.put("8", "MUM"); // Bombay
			regionNames.put("9", "HAR"); // Haryana
			regionNames.put("10", "HP"); // HP
			regionNames.put("11", "UPW"); // UP West
			regionNames.put("12", "KER"); // Kerala
			regionNames.put("13", "RJ"); // Rajasthan
			regionNames.put("14", "UPE"); // UP East
			regionNames.put("15", "ORR"); // Orissa
			regionNames.put("16", "TNC"); // TM,CHE
			regionNames.put("17", "KOL"); // Kolkata
			regionNames.put("18", "JK"); // J&K
			regionNames.put("19", "ASM"); // ASM
			regionNames.put("20", "NE"); // NE
			regionNames.put("22", "KAR"); // Karnataka
			regionNames.put("23", "WB"); // wb
		}
	}

	public static RegionMapping getInstance() {
		// Built on the first call without locking; later calls return the same table.
		if (_self == null) {
			_self = new RegionMapping();
		}
		return _self;
	}

	public String getRegionName(String regionID) {
		// For example, "8" maps to "MUM" and returns "mum". An unknown or null ID returns null.
		if (regionNames.containsKey(regionID)) {
			return regionNames.get(regionID).toLowerCase();
		} else
			return null;
	}
}
