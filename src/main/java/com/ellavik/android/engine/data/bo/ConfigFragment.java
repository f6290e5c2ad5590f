/*
 * Holds a list of Acc pairs of service type and access type strings, plus a string-to-string map;
 * the list starts null and the map starts empty.
 */
package com.ellavik.android.engine.data.bo;

import java.util.HashMap;
import java.util.List;

public class ConfigFragment extends BaseFragment {
	/**
	 * Non-static inner class, so instances are created through an existing ConfigFragment.
	 */
	public class Acc {
		public String serviceType;
		public String accessType;
	}

	public List<Acc> AccList = null;
	public HashMap<String,String> access_type_details;
	// Constructor
	public ConfigFragment() {
		AccList = null;
		access_type_details = new HashMap<String,String>();
	}

}
