package com.ellavik.android.engine.data.bo;

/**
 * The feedback server's acknowledgement: its HTTP response code.
 */
public class DMFeedbackAck {
	private int responseCode;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
