package com.ellavik.android.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.model.BaseCardData;
import com.idea.aptv.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Schedule of a channel card: one line per programme ("9:30 PM-10:00 PM  Name") from the
 * session's now-playing map, which the EPG poll fills and which is keyed, as for the card's own
 * info lines, by the upper-cased title.
 */
public class EpgView {

	BaseCardData mCardData;
	Context mContext;

	public EpgView(BaseCardData data, Context context) {
		mCardData = data;
		mContext = context;
	}

	/**
	 * Returns the programme list, or null when the service has no schedule.
	 */
	public View createEPGView() {
		if (mCardData == null || mCardData.title == null) {
			return null;
		}
		List<ContentFragment> programmes = sessionData.getInstance().getNewNowPlaying()
				.get(mCardData.title.toUpperCase());
		if (programmes == null || programmes.isEmpty()) {
			return null;
		}
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(LinearLayout.VERTICAL);
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_gap_8);
		for (ContentFragment programme : programmes) {
			CustomTextView row = new CustomTextView(mContext);
			row.setPadding(padding, padding, padding, padding);
			row.setText(getTimeRange(programme) + "  " + programme.contentName);
			list.addView(row);
		}
		return list;
	}

	/**
	 * Start and end as "h:mm a-h:mm a"; times that do not parse are shown as they came.
	 */
	private String getTimeRange(ContentFragment programme) {
		if (programme.startTime == null || programme.endTime == null) {
			return "";
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		DateFormat out = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
		try {
			return out.format(in.parse(programme.startTime)) + "-" + out.format(in.parse(programme.endTime));
		} catch (ParseException e) {
			return programme.startTime + "-" + programme.endTime;
		}
	}
}
