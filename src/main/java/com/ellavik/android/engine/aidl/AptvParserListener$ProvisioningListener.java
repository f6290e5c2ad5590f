package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvProvisioningData;

/**
 * Receives the parsed provisioning data once parsing finishes.
 */
public interface AptvParserListener$ProvisioningListener {
	public void parsingDone(AptvProvisioningData ProvisioningResult);
}
