package com.ellavik.android.ui.fragment;

import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.util.AlertDialogUtil;

/**
 * Listener for the sampling prompt. Option 1 does nothing. Option 2 posts the card to the playlist
 * with the flag set to true.
 */
class CardDetailFragment$2 implements AlertDialogUtil.NoticeDialogListener {


	
	 CardDetailFragment$2(CardDetailFragment owner){
		 fragment=owner;
	}

	 final CardDetailFragment fragment;
	 
	
	@Override
	public void onDialogOption1Click() {
	}
	@Override
	public void onDialogOption2Click() {
		BusProvider
		.getInstance()
		.post( new AddCardToPlayList(fragment.mCardData, true));
	}
}
