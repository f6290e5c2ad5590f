package com.ellavik.android.engine.data.bo;

/**
 * The feedback sent to the feedback server for one form.
 */
public class AptvFeedbackResponse {
	private String formId;

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}
}
