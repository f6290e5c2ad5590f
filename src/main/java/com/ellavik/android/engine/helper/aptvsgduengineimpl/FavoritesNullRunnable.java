package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener(UI) with no resultset
 */
class FavoritesNullRunnable implements Runnable {
	final FavoritesThread owner;
	FavoritesNullRunnable(final FavoritesThread asyncThread)
	{
		this.owner = asyncThread;			
	}
	/**
	 * Delivers null when the favourites read returned no result set.
	 */
	@Override
	public void run() {
		owner.listener.ResultSet(null);
		
	}

}
