/*
 * Runnable that hands a list of fragments, the more-data flag and an index to the listener held by
 * its MovieAllFetcher.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class MovieAllResultTask implements Runnable
{
	final MovieAllFetcher parent;
	/**
	 * Raw List, kept by reference as the constructor received it and passed on unchanged to the
	 * listener.
	 */
	final List fragments;
	final boolean isMoreDataAvailable;
	final int index;

	MovieAllResultTask(MovieAllFetcher parent, List fragments, boolean isMoreDataAvailable,
			int index)
	{
		this.parent = parent;
		this.fragments = fragments;
		this.isMoreDataAvailable = isMoreDataAvailable;
		this.index = index;
	}

	public void run()
	{
		this.parent.listener.fragments(this.fragments,
				this.isMoreDataAvailable, this.index);
	}
}
