/*
 * Extends the base detail data with an empty media list and two int counters that the constructor
 * sets.
 */
package com.ellavik.android.data;

import java.util.ArrayList;
import java.util.List;

public class CardDetailMediaListData extends CardDetailBaseData {
	public List<CardDetailMediaData> mList;
	public int mLastShownIndex;
	public int mNumberofBlockAdded;

	public CardDetailMediaListData() {
		mList = new ArrayList<CardDetailMediaData>();
		mLastShownIndex = 0;
		mNumberofBlockAdded = 1;
	}
}
