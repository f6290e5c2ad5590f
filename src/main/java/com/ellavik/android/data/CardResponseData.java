/*
 * Jackson-mapped response of collection results; unknown JSON keys are skipped and results start
 * as an empty list.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardResponseData extends BaseResponseData {
	public List<CollectionResults> results;
	/**
	 * The default map is immutable, so replace it rather than add to it.
	 */
	public Map<String, String> responseHeaders=Collections.emptyMap();
	public int mStartIndex=1;
	public CardResponseData() {
		results=new ArrayList<CollectionResults>();
	}

}
