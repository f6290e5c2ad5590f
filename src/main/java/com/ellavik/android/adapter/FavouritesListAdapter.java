/*
 * Shows one list row per favourite service, a map from column name to value, with the service name
 * as the title and the picture as the thumbnail. getView binds a row by position and gives it a
 * click listener that keeps that row's map; a tap turns the map into a card through toCard and
 * posts it on the shared event bus.
 */
package com.ellavik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.FavoritesToPlayListEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.LiveCardData;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the favourites screen, one per service row of the engine (SERVICE_NAME, PICTUREURI,
 * SERVICE_ID_NAME, FLAG1). A tap opens the service's details through FavoritesToPlayListEvent.
 */
public class FavouritesListAdapter extends BaseAdapter {

	private final Context mContext;
	/**
	 * Kept as the caller's list and not copied, so a change the owner makes shows after the
	 * adapter is notified.
	 */
	private final List<HashMap<String, String>> mFavourites;
	private final LayoutInflater mInflater;

	public FavouritesListAdapter(Context context, List<HashMap<String, String>> favourites) {
		mContext = context;
		mFavourites = favourites;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mFavourites.size();
	}

	@Override
	public Object getItem(int position) {
		return mFavourites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the title, image and click listener are all set again
		// below, so nothing from its previous position stays.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.searchresults, null);
		}
		final HashMap<String, String> row = mFavourites.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(row.get("SERVICE_NAME"));
		UiUtils.loadImage((NetworkImageView) convertView.findViewById(R.id.thumbnailimage),
				row.get("PICTUREURI"), mContext);
		// Each bind gives the row a new listener in place of the old one, so a tap always posts
		// the row now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusProvider.getInstance().post(new FavoritesToPlayListEvent(toCard(row), true));
			}
		});
		return convertView;
	}

	/**
	 * FLAG1 "1" marks a video service; any other service is live.
	 */
	static BaseCardData toCard(HashMap<String, String> row) {
		// For example, FLAG1 "1" gives a VideoCardData, while "0", null or a missing key gives a
		// LiveCardData.
		BaseCardData card = "1".equals(row.get("FLAG1")) ? new VideoCardData() : new LiveCardData();
		card.title = row.get("SERVICE_NAME");
		card.serviceID = row.get("SERVICE_ID_NAME");
		card.imgUri = row.get("PICTUREURI");
		return card;
	}
}
