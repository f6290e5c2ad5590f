/*
 * Serializable record of one download's progress, which Jackson fills while skipping unknown JSON
 * keys.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDownloadData implements Serializable {

	private static final long serialVersionUID = -8475605841159873373L;
	public int mPercentage;
	public String mDownloadPath;
	public boolean mCompleted = false;
	/**
	 * The id and both byte counts start at -1 rather than 0.
	 */
	public long mDownloadId = -1;
	public double mDownloadedBytes = -1;
	public double mDownloadTotalSize = -1;

	public CardDownloadData() {

	}
}
