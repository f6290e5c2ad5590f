/*
 * Jackson-mapped match details: data, status and play URLs, start and end times as strings, and
 * the provider; unknown keys are skipped.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchInfo{

	public String matchDataUrl;
	public String statusUrl;
	public String matchStartTime;
	public String matchEndTime;
	public String matchDataProvider;
	public String matchMobileUrl;
	public String matchUrl;

	public MatchInfo() {
	}

}
