/*
 * Results start as an empty list, headers as an immutable empty map and the start index at 1.
 */
package com.ellavik.android.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EPGResponseData {
	public List<CollectionResults> results;
	public Map<String, String> responseHeaders=Collections.emptyMap();
	public int mStartIndex=1;
	public EPGResponseData() {
		results=new ArrayList<CollectionResults>();
	}
}
