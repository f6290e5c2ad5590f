package com.ellavik.android.ui.fragment;

/**
 * Runs favouritelist off the calling thread. It is started once from onCreateView.
 */
class CardFavouritesFragment$2 extends Thread {


	 CardFavouritesFragment$2(CardFavouritesFragment owner){
		 this.fragment=owner;
	}
	
	final CardFavouritesFragment fragment;
	
	@Override
	public void run() {
		fragment.favouritelist();
	}
}
