/*
 * Plain holder for one media thumbnail's name, URL, MIME type and description.
 */
package com.ellavik.android.data;

public class CardDetailMediaData {
	public String mThumbnailName;
	public String mThumbnailUrl;
	public String mThumbnailMime;
	public String mThumbnailDescription;

	public CardDetailMediaData() {

	}
}
