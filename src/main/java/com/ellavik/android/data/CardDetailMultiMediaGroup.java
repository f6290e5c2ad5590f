/*
 * Groups media entries under a name, description and int type; the constructor creates the list
 * empty.
 */
package com.ellavik.android.data;

import java.util.ArrayList;

public class CardDetailMultiMediaGroup {
	public String groupName;
	public String groupDescription;
	public int groupType;
	public ArrayList<CardDetailMediaData> mList;

	public CardDetailMultiMediaGroup() {
		mList = new ArrayList<CardDetailMediaData>();
	}
}
