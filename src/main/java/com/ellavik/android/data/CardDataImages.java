package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Images of a content item; the list starts empty, so callers may read it without a null check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataImages implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CardDataImagesItem> values = new ArrayList<CardDataImagesItem>();
}
