package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Programme times of a content item, as yyyy-MM-dd'T'HH:mm:ss strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataContent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String startDate;
	public String endDate;
}
