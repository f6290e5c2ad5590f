/*
 * Binds each language name to a recycled tile, and two maps keyed by that name pick the tile's
 * kind. When the drawable map has an entry the tile shows only the image, even if a colour is also
 * given. Otherwise it shows the name in a frame coloured from the colour map. The colour map may
 * be null.
 */
package com.ellavik.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Language tiles of the explorer's language strip, shown unselected. A language with a drawable
 * shows it in lang_image; any other shows its name in textView_lang inside frame_lang, on the
 * language's colour when it has one.
 */
public class LangAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final HashMap<String, Integer> mLangDrawables;
	private final ArrayList<String> mLanguages;
	private final HashMap<String, String> mLangColours;

	public LangAdapter(Context context, HashMap<String, Integer> langDrawables, ArrayList<String> languages,
			HashMap<String, String> langColours) {
		mInflater = LayoutInflater.from(context);
		mLangDrawables = langDrawables;
		mLanguages = languages;
		mLangColours = langColours;
	}

	@Override
	public int getCount() {
		return mLanguages.size();
	}

	@Override
	public Object getItem(int position) {
		return mLanguages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated against the parent without attaching, so the parent's layout params apply and
		// the list view does the attaching.
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.lang_item, parent, false);
		String language = mLanguages.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.lang_image);
		FrameLayout frame = (FrameLayout) view.findViewById(R.id.frame_lang);
		TextView text = (TextView) view.findViewById(R.id.textView_lang);
		Integer drawable = mLangDrawables.get(language);
		// Both branches set the visibility of the image and of the frame, so a recycled tile never
		// keeps showing the other kind of view.
		if (drawable != null) {
			image.setImageResource(drawable);
			image.setVisibility(View.VISIBLE);
			frame.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			text.setText(language);
			// With no colour map at all, every text tile falls through to the cleared background
			// below.
			String colour = mLangColours != null ? mLangColours.get(language) : null;
			if (colour != null) {
				// Color.parseColor takes forms such as "#FF8800" or "#80FF8800" and throws
				// IllegalArgumentException on a string it cannot read.
				frame.setBackgroundColor(Color.parseColor(colour));
			} else {
				// Resource 0 removes any background a recycled tile still carries from another
				// language.
				frame.setBackgroundResource(0);
			}
		}
		return view;
	}
}
