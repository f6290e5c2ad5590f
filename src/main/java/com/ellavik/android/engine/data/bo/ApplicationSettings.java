/*
 * Holder of application settings values with no constructor logic, so every numeric field starts
 * at zero until a caller assigns it.
 */
package com.ellavik.android.engine.data.bo;

public class ApplicationSettings extends BaseFragment{

	public long msisdn;
	public long imsi;
	public float version;
	public int homescreen;
	public int appConfig;
	public int padduration;  
	public long timestamp;
	public int advduration;
	public int advflag;
	
}
