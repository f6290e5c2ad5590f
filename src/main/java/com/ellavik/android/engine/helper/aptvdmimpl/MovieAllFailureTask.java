/*
 * Runnable that reports a failure to its MovieAllFetcher's listener as a null list, no more data
 * and index -1.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class MovieAllFailureTask implements Runnable
{
	final MovieAllFetcher parent;

	MovieAllFailureTask(MovieAllFetcher parent)
	{
		this.parent = parent;
	}

	public void run()
	{
		this.parent.listener.fragments(null, false, -1);
	}
}
