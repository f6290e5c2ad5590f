/*
 * Describes one schedule entry that links a service reference and a content reference over a
 * validity window, with its flags held as strings; strings start null and numbers start at zero.
 */
package com.ellavik.android.engine.data.bo;

public class ScheduleFragment extends BaseFragment {
	public int scheduleId;
	public String scheduleIdName;
	public String defaultSchedule;
	public long validFrom;
	public long validTo;
	public String onDemand;
	public String serviceIdRef;
	public String contentIdRef;
	public String repeatPlayback;
	public int version;

	
	// Constructor
	public ScheduleFragment() {
		scheduleIdName = null;
		defaultSchedule = null;
		onDemand = null;
		serviceIdRef = null;
		contentIdRef = null;
		repeatPlayback = null;
	}

}
