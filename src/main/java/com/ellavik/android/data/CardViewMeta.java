/*
 * Pairs a card's view holder and properties with an untyped payload object.
 */
package com.ellavik.android.data;

public class CardViewMeta {
	public CardViewHolder mUiHolder;
	public CardViewProperties mProperty;
	public Object mObj;
}
