package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Common head of the JSON replies: the reply's own status code, 200 on success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseData {
	public int code;

	public BaseResponseData() {
	}
}
