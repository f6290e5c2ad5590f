/*
 * Declares fetching video-on-demand data from a URL, optionally with a tag, with results reported
 * to a VODDatafetchListener.
 */
package com.ellavik.android.util;

public interface IVideoUtil {

	public void fetchVODData(String url,VideoOnDemandUtil.VODDatafetchListener vodDatafetchListener);

	public void fetchVODData(String url, String tag, VideoOnDemandUtil.VODDatafetchListener vodDatafetchListener);

}
