/*
 * Runnable that reports an empty result to the listener held by its MovieAllFetcher: a null list,
 * no more data, and the index it was given.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class MovieAllEmptyResultTask implements Runnable
{
	final MovieAllFetcher parent;
	final int index;

	MovieAllEmptyResultTask(MovieAllFetcher parent, int index)
	{
		this.parent = parent;
		this.index = index;
	}

	public void run()
	{
		this.parent.listener.fragments(null, false, this.index);
	}
}
