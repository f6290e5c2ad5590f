/*
 * Resolves a card's global ID to a YouTube channel ID, fetches that channel's feed through Volley
 * and hands the resulting video cards to a VOD listener. A static map from global ID to channel ID
 * is shared by all instances. It starts with a "default" entry, is filled from a raw JSON resource
 * by init, and has its "default" entry overwritten per operator when a lookup misses. Each fetch
 * builds a feed URL, logs an analytics event and queues an uncached request whose callbacks report
 * either the video list or an error message.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ellavik.android.data.GenericCardResponseData;
import com.ellavik.android.data.YoutubeChannel;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.request.ConsumerApi;
import com.ellavik.android.request.YouTubeFeedRequest;
import com.ellavik.android.request.YouTubeFeedResponse;
import com.ellavik.android.ui.AppApplication;
import com.fasterxml.jackson.core.type.TypeReference;
import com.idea.aptv.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YouTubeVideoUtil implements IVideoUtil {

	private static final String TAG = YouTubeVideoUtil.class.getClass()
			.getName();
	BaseCardData cardData;
	List<VideoCardData> videoCards;
	private PlaybackController mPlaybackController;
	Context mContext;
	/**
	 * Global ID written back into the card when its own ID has no channel mapping; changed per
	 * operator in the fallback branch.
	 */
	private String DEFAULT_GLOBAL_ID = "GID_1040";
	public YouTubeVideoUtil(BaseCardData cardData, Context context) {

		this.mContext = context;
		this.cardData = cardData;
		videoCards = new ArrayList<VideoCardData>();
	}
	/**
	 * Static, so entries added by init or by the operator fallback persist for the process and
	 * affect every instance.
	 */
	static HashMap<String, String> sChannelIds;
	static {
		sChannelIds = new HashMap<String, String>();
		sChannelIds.put("default", "UCt4t-jeY85JegMlZ-E5UWtA");
	}

	/**
	 * Must run before fetching for any non-default global ID to resolve; otherwise only the
	 * "default" entry exists.
	 */
	public static void init(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.youtube);
 
            if (inputStream != null) {
				Writer writer = new StringWriter();
				
				char[] buffer = new char[1024];
				// Reads the whole resource in 1024-char chunks into the writer before parsing.
				try {
				Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
				  writer.write(buffer, 0, n);
				}
				} catch (Exception e) {
					// A read failure leaves the map unchanged; the finally block still closes the
					// stream.
					return;
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}	
				}
				// Parse errors here are swallowed by the outer catch, so the map keeps whatever
				// entries were added before the failure.
				String jsons = writer.toString();
    			GenericCardResponseData<YoutubeChannel> response = Util
    					.fromJson(
    							jsons,
    							new TypeReference<GenericCardResponseData<YoutubeChannel>>() {
    							});
    			List<YoutubeChannel> channels = response.results;
    			for (YoutubeChannel c : channels) {
    				// Entries missing either field are skipped; a repeated gid overwrites the
    				// earlier channel ID.
    				if (c.gid != null && c.channelId != null) {
    				sChannelIds.put(c.gid, c.channelId);
    				}
    			}
         
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }
   
	@Override
	public void fetchVODData(String vodType,
			final VideoOnDemandUtil.VODDatafetchListener listener) {

		String channelID = "";
		if (sChannelIds.containsKey(cardData.globalID)) {
			channelID = sChannelIds.get(cardData.globalID);
		} else {
			
			// Operator checks run in sequence, and a match replaces the shared "default" entry. An
			// operator matching none of them keeps the previous default.
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL) {
				DEFAULT_GLOBAL_ID = "GID_1181";
				sChannelIds.put("default", "UCcspHoBTj_aLhnJLwkMpWHQ");
			}
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UC_vt34wimdCzdkrzVejwX9g");
			}
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UC_vt34wimdCzdkrzVejwX9g");
			}
			
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UCNye-wNBqNL5ZzHSJj3l8Bg");
			}
			
			channelID = sChannelIds.get("default");
			// The card is rewritten to the default ID, so the success callback later checks the
			// map under this ID, not the card's original one.
			cardData.globalID = DEFAULT_GLOBAL_ID;
		}

		String url = ConsumerApi.getYoutubeFeedUrl(channelID);

		Analytics.getInstance().eventBrowsedRelatedVideos(cardData.globalID);

		YouTubeFeedRequest request = new YouTubeFeedRequest(url,
				onlineRequestSuccessListener(listener),
				onlineRequestErrorListener(listener));
		// Disables the Volley cache so each call fetches a fresh feed.
		request.setShouldCache(false);

		MyVolley.getRequestQueue().add(request);

	}// End Of fetchVODData()

	/**
	 * Performs the same channel lookup, fallback and request as the two-argument overload.
	 */
	@Override
	public void fetchVODData(String vodType, String currentVideoId,
			final VideoOnDemandUtil.VODDatafetchListener listener) {

		String channelID = "";
		if (sChannelIds.containsKey(cardData.globalID)) {
			channelID = sChannelIds.get(cardData.globalID);
		} else {
			
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL) {
				DEFAULT_GLOBAL_ID = "GID_1181";
				sChannelIds.put("default", "UCcspHoBTj_aLhnJLwkMpWHQ");
			}
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UC_vt34wimdCzdkrzVejwX9g");
			}
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UC_vt34wimdCzdkrzVejwX9g");
			}
			if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA) {
				DEFAULT_GLOBAL_ID = "GID_1040";
				sChannelIds.put("default", "UCNye-wNBqNL5ZzHSJj3l8Bg");
			}
			channelID = sChannelIds.get("default");
			cardData.globalID = DEFAULT_GLOBAL_ID;
		} 

		String url = ConsumerApi.getYoutubeFeedUrl(channelID);

		Analytics.getInstance().eventBrowsedRelatedVideos(cardData.globalID);

		YouTubeFeedRequest request = new YouTubeFeedRequest(url,
				onlineRequestSuccessListener(listener),
				onlineRequestErrorListener(listener));
		request.setShouldCache(false);

		MyVolley.getRequestQueue().add(request);

	}// End Of fetchVODData()

	private Response.ErrorListener onlineRequestErrorListener(
			final VideoOnDemandUtil.VODDatafetchListener listener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// Any Volley error maps to this fixed message; error details are not passed on.
				listener.onErrorResponse("Failed to Load Related Videos");
			}// End Of onErrorResponse()
		};
	}// End Of onlineRequestErrorListener()

	private Response.Listener<YouTubeFeedResponse> onlineRequestSuccessListener(
			final VideoOnDemandUtil.VODDatafetchListener listener) {
		return new Response.Listener<YouTubeFeedResponse>() {
			@Override
			public void onResponse(YouTubeFeedResponse response) {
				try {
					if (response != null) {
						response.toString();
					}
					// If the card's current global ID has no map entry, for example a fallback
					// default ID that init never loaded, no related videos are reported even when
					// the feed returned content.
					if (!sChannelIds.containsKey(cardData.globalID)) {
						listener.onErrorResponse(mContext.getResources()
								.getString(R.string.no_related_video));
						return;
					}
					// Null response, null contents and empty contents all produce the same "no
					// related video" message.
					if (response == null || response.contents == null) {
						listener.onErrorResponse(mContext.getResources()
								.getString(R.string.no_related_video));
						return;
					} else if (response.contents != null) {
						if (response.contents.size() == 0) {
							listener.onErrorResponse(mContext
									.getResources()
									.getString(R.string.no_related_video));
							return;
						} else {
							// Replaces the initially empty list, so later successful calls on this
							// instance see the latest feed.
							videoCards = response.contents;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Also reached after an exception in the checks, in which case the listener gets
				// the previous videoCards, which is empty on the first call.
				listener.onSuccessResponse(videoCards);

			}// End Of onResponse()
		};
	}// End Of onlineRequestSuccessListener()

}// End Of YouTubeVideoUtil()
