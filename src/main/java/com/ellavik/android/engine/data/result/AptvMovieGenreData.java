package com.ellavik.android.engine.data.result;

/**
 * One movie genre of the genre list.
 */
public class AptvMovieGenreData {
	public String id = null;
	public String name = null;
}
