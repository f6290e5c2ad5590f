package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a runnable used for updating UI with LIST of services which the user has subscribed to
 */
class SubscribedDetailsRunnable implements Runnable {
	final SubscribedDetailsThread owner;
	/**
	 * One map per subscribed row keyed by column name; empty when the query matched nothing.
	 */
	final List<HashMap<String, String>> list;
	SubscribedDetailsRunnable(final SubscribedDetailsThread asyncThread, final List<HashMap<String, String>> list)
	{
		this.owner = asyncThread;
		this.list = list;
	}
	@Override
	public void run() {
		owner.listener.ResultSet(list);
		
	}

}
