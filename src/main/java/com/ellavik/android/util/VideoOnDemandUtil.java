/*
 * Builds the catalogue URL from a global id and service id, queues a GZipRequest on the shared
 * Volley queue, and on reply flattens the contents of every result collection into video cards for
 * the listener. The one-argument overload takes the service id from the card given at
 * construction, and toVideoCard stamps that same id on each card. An empty result is reported
 * through onErrorResponse with the no-related-video string, and so is a Volley error that has no
 * message.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GZipRequest;
import com.ellavik.android.data.CardData;
import com.ellavik.android.data.CardResponseData;
import com.ellavik.android.data.CollectionResults;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.request.ConsumerApi;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the videos related to a non-live card from the VOD catalogue (the same reply shape as the
 * recommendation collections: results, each with contents) and hands them to the listener as video
 * cards.
 */
public class VideoOnDemandUtil implements IVideoUtil {

	public interface VODDatafetchListener {
		void onSuccessResponse(List<VideoCardData> requestedDataInList);

		void onErrorResponse(String error);
	}

	/**
	 * Must be non-null before a fetch: its serviceID feeds the one-argument overload's URL and
	 * every card built from the reply.
	 */
	BaseCardData cardData;
	Context mContext;

	public VideoOnDemandUtil(BaseCardData cardData, Context context) {
		this.cardData = cardData;
		this.mContext = context;
	}

	@Override
	public void fetchVODData(String globalID, VODDatafetchListener listener) {
		// Delegates with the parent card's service id, so a null cardData fails here.
		fetchVODData(globalID, cardData.serviceID, listener);
	}

	@Override
	public void fetchVODData(String globalID, String serviceID, final VODDatafetchListener listener) {
		String url = ConsumerApi.getVODUrlWithServiceId(globalID, serviceID, mContext);
		GZipRequest request = new GZipRequest(url,
				new Response.Listener<CardResponseData>() {
					@Override
					public void onResponse(CardResponseData response) {
						List<VideoCardData> videoCards = new ArrayList<VideoCardData>();
						// A null response or null results leaves the list empty, which is turned
						// into an error below.
						if (response != null && response.results != null) {
							for (CollectionResults collection : response.results) {
								// A collection without contents is skipped, so the other
								// collections are still read.
								if (collection.contents == null) {
									continue;
								}
								for (CardData item : collection.contents) {
									videoCards.add(toVideoCard(item));
								}
							}
						}
						// For example, two collections with null and empty contents give an empty
						// list, reported as an error rather than as an empty success.
						if (videoCards.isEmpty()) {
							listener.onErrorResponse(mContext.getString(R.string.no_related_video));
							return;
						}
						listener.onSuccessResponse(videoCards);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Falls back to the same no-related-video string when the error carries no
						// message.
						listener.onErrorResponse(error.getMessage() != null ? error.getMessage()
								: mContext.getString(R.string.no_related_video));
					}
				});
		// The request runs asynchronously, so this method returns before either listener method is
		// called.
		MyVolley.getRequestQueue().add(request);
	}

	/**
	 * Copies a catalogue item into a video card the way the home stack does; the service is the
	 * parent card's.
	 */
	private VideoCardData toVideoCard(CardData item) {
		VideoCardData card = new VideoCardData();
		card._id = item._id;
		card.generalInfo = item.generalInfo;
		// With generalInfo or its title null, the catalogue item's own title is used.
		card.title = item.generalInfo != null && item.generalInfo.title != null ? item.generalInfo.title : item.title;
		card.images = item.images;
		// Only the first image's link becomes imgUri; with no images it stays unset.
		if (item.images != null && item.images.values != null && item.images.values.size() > 0) {
			card.imgUri = item.images.values.get(0).link;
		}
		card.videos = item.videos;
		card.globalID = item.globalServiceId;
		// The service comes from the parent card, not from the item.
		card.serviceID = cardData.serviceID;
		return card;
	}
}
