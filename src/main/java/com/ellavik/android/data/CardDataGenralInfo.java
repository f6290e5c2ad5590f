package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * General info of a content item. type is "live", "vod" or "youtube"; the alt lists hold the
 * title and description in other languages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataGenralInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String title;
	public String description;
	public List<LanguageTitleData> altTitle;
	public List<LanguageDescriptionData> altDescription;
}
