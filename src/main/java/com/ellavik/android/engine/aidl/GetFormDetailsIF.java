package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.AptvFeedbackFTPUploadDetails;
import com.ellavik.android.engine.data.bo.AptvFeedbackFormDetails;

/**
 * Callback with the pending feedback forms, one call per form.
 */
public interface GetFormDetailsIF {
	public void ossFormDetails(AptvFeedbackFormDetails formDetails);

	public void ftpFormDetails(AptvFeedbackFTPUploadDetails ftpDetails);

	public abstract class Stub implements GetFormDetailsIF {
	}
}
