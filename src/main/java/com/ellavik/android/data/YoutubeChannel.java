/*
 * Serializable channel record of channelId, gid and title; unknown JSON keys are ignored.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YoutubeChannel implements Serializable {
	public String channelId;
	public String gid;
	public String title;

}
