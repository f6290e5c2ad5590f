package com.ellavik.android.data;

/**
 * One way to reach a service's stream: its access type, URL and required bandwidth.
 */
public class AccessInfoData {
	public String serviceId;
	public String serviceName;
	public String accessType;
	public String accessUrl;
	public String accessBandwidth;

	public AccessInfoData() {
	}
}
