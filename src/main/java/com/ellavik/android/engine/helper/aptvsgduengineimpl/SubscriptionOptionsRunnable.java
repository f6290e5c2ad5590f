package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import java.util.HashMap;
import java.util.List;

/**
 * This class is a runnable used for updating LIst to UI
 */

class SubscriptionOptionsRunnable implements Runnable {
	final SubscriptionOptionsThread asyncThread;
	/**
	 * One map per option row keyed by column name; empty, not null, when no option matched.
	 */
	final List<HashMap<String, String>> list;
	SubscriptionOptionsRunnable(final SubscriptionOptionsThread asyncThread,final List<HashMap<String, String>> list)
	{
		this.asyncThread = asyncThread;
		this.list = list;
	}
	@Override
	public void run() {
		asyncThread.listener.ResultSet(list);
	}
}
