package com.ellavik.android.engine.helper.aptvsgduengineimpl;

/**
 * This class is a runnable used for updating listener(UI) when error occurs while getting list of favorites
 */
class FavoritesErrorRunnable implements Runnable {
	final FavoritesThread owner;
	 FavoritesErrorRunnable(final FavoritesThread asyncThread)
	 {
		 this.owner = asyncThread;
		 
	 }
	/**
	 * The listener gets null, the same as for a null read result.
	 */
	@Override
	public void run() {
		owner.listener.ResultSet(null);
		
	}

}
