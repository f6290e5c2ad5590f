/*
 * A single video link of a content item, read from JSON by field name and serializable with it.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One video link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataVideosItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String link;
}
