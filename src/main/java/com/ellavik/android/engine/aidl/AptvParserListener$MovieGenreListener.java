package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvMovieGenreData;

import java.util.List;

/**
 * Receives the parsed movie genre list once parsing finishes.
 */
public interface AptvParserListener$MovieGenreListener {
	public void parsingDone(List<AptvMovieGenreData> genreResult);
}
