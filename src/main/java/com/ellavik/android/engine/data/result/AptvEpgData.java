package com.ellavik.android.engine.data.result;

/**
 * One programme of a recorded EPG day.
 */
public class AptvEpgData {
	public String serviceIdRef = null;
	public String contentIdRef = null;
	public String name = null;
	public String rating = null;
	public String duration = null;
	public String description = null;
	public int version;
	public long validFrom;
	public boolean recordable = false;
}
