package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Video links of a content item; the player plays the second entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataVideos implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CardDataVideosItem> values = new ArrayList<CardDataVideosItem>();
}
