/*
 * Jackson-mapped response whose results hold any type T; results start empty, headers as an
 * immutable empty map and the start index at 1.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericCardResponseData<T> extends BaseResponseData{

	public List<T> results;
	public Map<String, String> responseHeaders=Collections.emptyMap();
	public int mStartIndex=1;
	public GenericCardResponseData() {
		results=new ArrayList<T>();
	}


}
