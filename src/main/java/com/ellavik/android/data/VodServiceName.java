package com.ellavik.android.data;

/**
 * Holds the name of the service whose video was chosen last, for the player to pass with the
 * video's stream request.
 */
public class VodServiceName {
	private static VodServiceName instance;
	private String serviceName;

	private VodServiceName() {
	}

	public static synchronized VodServiceName GetInstance() {
		if (instance == null) {
			instance = new VodServiceName();
		}
		return instance;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}
}
