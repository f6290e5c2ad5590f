package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.DMFeedbackAck;

/**
 * Callback with the feedback server's acknowledgement.
 */
public interface DMSendFeedbackResponseIF {
	public void ackDetails(DMFeedbackAck ack);

	public abstract class Stub implements DMSendFeedbackResponseIF {
	}
}
