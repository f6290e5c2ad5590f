package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a runnable used for updating listener(UI) with list of channels which are added to favorites
 */
class FavoritesResultRunnable implements Runnable {
	final FavoritesThread owner;
	/**
	 * One map per favourite row, built by FavoritesThread; empty when nothing matched, never null.
	 */
	final List<HashMap<String, String>> favoriteList;
	 FavoritesResultRunnable(final FavoritesThread owner,List<HashMap<String, String>> favoriteList )
	 {
		 this.owner = owner;
		 this.favoriteList = favoriteList;
		 			
	 }
	
	@Override
	public void run() {
		owner.listener.ResultSet(favoriteList);
		
	}

}
