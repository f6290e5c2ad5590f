/*
 * Mutable record for one content entry with ids, a validity window, and naming and descriptive
 * strings. The constructor only nulls the string fields, which Java already does, so contentId,
 * validFrom, version and the other numbers start at zero.
 */
package com.ellavik.android.engine.data.bo;

public class ContentFragment extends BaseFragment {
	public int contentId;
	public String contentIdName;
	public String emergency;
	public String globalContentId;
	public String serviceIdRef;
	public long validFrom;
	public long validTo;
	public int version;
	public String contentName;
	public String length;
	public String audioLanguage;
	public int preUsage;
	public String preIdRef;
	public int serviceRefWeight;
	public String description;
	public String partentalRating;
	/**
	 * Start and end times are strings while validFrom and validTo are longs, so the two kinds
	 * cannot be compared without parsing.
	 */
	public String startTime;
	public String endTime;
	public String recordable;

	// Constructor
	public ContentFragment() {
		contentIdName = null;
		emergency = null;
		globalContentId = null;
		serviceIdRef = null;
		contentName = null;
		length = null;
		audioLanguage = null;
		preIdRef = null;
		description = null;
		partentalRating = null;
		startTime = null;
		endTime = null;
		recordable = null;
	}


}
