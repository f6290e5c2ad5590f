/*
 * Binds a list of related video cards to list rows, filling a thumbnail, a title and two detail
 * lines for each row. It also attaches a click handler that acts on the card's content type. Live
 * TV rows open an external player and post a pause event on the bus. VOD rows post an event asking
 * for the card to be added to a playlist. The parent card is used only as the analytics label.
 */
package com.ellavik.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.PlayBackPauseEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.BaseCardData.ContentType;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.ui.views.CustomTextView;
import com.ellavik.android.ui.views.FadeInNetworkImageView;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

import java.util.List;

public class RelatedVideosAdapter extends BaseAdapter {

	Context mContext;
	List<VideoCardData> relatedVids;
	/**
	 * Card that this related list belongs to; when it is null, live TV clicks skip the analytics
	 * call.
	 */
	BaseCardData  mParentCard;

	private LayoutInflater mLayoutInflater;
	public RelatedVideosAdapter(Context context, List<VideoCardData> list , BaseCardData card ) {
		mContext = context;
		relatedVids = list;
		mLayoutInflater = LayoutInflater.from(mContext);
		mParentCard = card;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter reports no rows instead of throwing.
		if (relatedVids != null && relatedVids.size() > 0) {
			return relatedVids.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	@Override
	public Object getItem(int position) {
		return relatedVids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The row layout is inflated only when no recycled view is offered; otherwise the old row
		// is rebound below.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.related_list_view, null);
		}

		FadeInNetworkImageView thumb = (FadeInNetworkImageView) convertView.findViewById(R.id.list_image);
		// Both branches load from imgUri. When an images collection exists it must be non-empty,
		// and when it is absent imgUri must be non-null.
		if (relatedVids.get(position).images != null) {
			if (relatedVids.get(position).images.values.size() > 0) {
				UiUtils.loadImage(thumb, relatedVids.get(position).imgUri, mContext);
			}
		} else if (relatedVids.get(position).imgUri != null) {
			UiUtils.loadImage(thumb, relatedVids.get(position).imgUri, mContext);
		}

		CustomTextView textView1 = (CustomTextView) convertView.findViewById(R.id.title);

		convertView.findViewById(R.id.title_season);

		CustomTextView textView2 = (CustomTextView) convertView.findViewById(R.id.title_duration);

		CustomTextView textView3 = (CustomTextView) convertView.findViewById(R.id.title_type);

		VideoCardData fCard = relatedVids.get(position);


		// The duration line first gets a relative time from startDate, then is overwritten when
		// firstLine is non-empty, so firstLine takes precedence.
		if (relatedVids.get(position).startDate != null) textView2.setText(Util.getHoursDayDiffString(relatedVids.get(position).startDate));
		if(!TextUtils.isEmpty(fCard.firstLine)) {
			textView2.setText(fCard.firstLine);
		}

		// An empty secondLine clears the type line, so a recycled row never shows the previous
		// card's text there.
		if(!TextUtils.isEmpty(fCard.secondLine)) {
			textView3.setText(fCard.secondLine);
		} else {
			textView3.setText("");
		}

		if(relatedVids.get(position).generalInfo != null ) {
			if((relatedVids != null) && (relatedVids.get(position) != null) && (relatedVids.get(position).generalInfo.title != null) && (relatedVids.get(position).generalInfo != null )) {
				textView1.setText(relatedVids.get(position).title);
			} else {
				textView1.setText("");
			}
		} else {
			if((relatedVids.get(position) != null) ){
				textView1.setText(relatedVids.get(position).title);
			}
		}

		// A new listener is attached on every bind and replaces the one from the view's earlier
		// position, so a click always acts on the card now shown.
		convertView.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {

				// Only LIVETV and VOD cards react; a card of any other type falls through both
				// branches and the click does nothing.
				if((relatedVids.get(position) != null) && ((relatedVids.get(position)).getContentType() == ContentType.LIVETV)) {
					// Do something in response to the click
					arg0.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
					Util.launchYouyubePlayer((Activity)mContext, relatedVids.get(position)._id);
					if(mParentCard != null) {
						Analytics.getInstance().playedYoutubeEvent(mParentCard.title);
					}
					BusProvider.getInstance().post(new PlayBackPauseEvent());

				} else if((relatedVids.get(position) != null) && ((relatedVids.get(position)).getContentType() == ContentType.VOD)) {
					// The card is posted as a BaseCardData with a false flag, and the shake
					// animation runs after the post.
					BusProvider.getInstance().post(new AddCardToPlayList((BaseCardData)relatedVids.get(position), false));
					arg0.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));

				}
			}
		});


		return convertView;
	}
}
