package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One content item of a recommendation collection, read from JSON by field name. globalServiceId
 * names the channel ("000" when none); content carries the programme's start and end time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardData {
	public String _id;
	public String title;
	public String globalServiceId;
	public CardDataGenralInfo generalInfo;
	public CardDataImages images;
	public CardDataVideos videos;
	public CardDataContent content;
	public List<LanguageTitleData> altTitle;

	public CardData() {
	}
}
