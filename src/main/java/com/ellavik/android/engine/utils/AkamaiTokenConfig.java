package com.ellavik.android.engine.utils;

/**
 * Settings of one Akamai edge-authorization token, as getStreamingParams fills them from the
 * "akmai" device capability of a service type.
 */
public class AkamaiTokenConfig {

	/** Start of validity in seconds; 0 means now. */
	long startTime = 0;
	/** Seconds the token stays valid after its start. */
	long window = 300;
	String key;
	String acl;
	char fieldDelimiter = '~';

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setAcl(String acl) {
		this.acl = acl;
	}

	public void setWindow(long window) {
		this.window = window;
	}

	public void setFieldDelimiter(char fieldDelimiter) {
		this.fieldDelimiter = fieldDelimiter;
	}
}
