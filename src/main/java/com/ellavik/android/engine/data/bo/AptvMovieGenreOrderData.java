/*
 * Wraps a list of AptvMovieGenreData entries as a BaseFragment; the list starts null and must be
 * assigned before it is used.
 */
package com.ellavik.android.engine.data.bo;

import com.ellavik.android.engine.data.result.AptvMovieGenreData;

import java.util.List;

public class AptvMovieGenreOrderData extends BaseFragment {

	public List<AptvMovieGenreData> data = null;

	// Constructor
	public AptvMovieGenreOrderData() {
		data = null;
	}
		
}
