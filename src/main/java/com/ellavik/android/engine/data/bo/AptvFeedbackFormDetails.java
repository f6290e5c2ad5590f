package com.ellavik.android.engine.data.bo;

/**
 * A pending feedback form: the id of the notification whose feedback is still unsent.
 */
public class AptvFeedbackFormDetails {
	private String mFormId;

	public String getmFormId() {
		return mFormId;
	}

	public void setmFormId(String formId) {
		mFormId = formId;
	}
}
