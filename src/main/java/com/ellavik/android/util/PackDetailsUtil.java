/*
 * Callback that receives fetched pack details as a list of string-to-string maps.
 */
package com.ellavik.android.util;

import java.util.HashMap;
import java.util.List;

public interface PackDetailsUtil {
	public void onPackDetailsFetched(List<HashMap<String, String>> packDetailsList);
}
