package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One image: its link, its type (e.g. "coverposter") and its profile (e.g. "mdpi").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataImagesItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String link;
	public String type;
	public String profile;
}
