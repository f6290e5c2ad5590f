/*
 * Holds a list of column value strings, created empty, together with the dataStore passed to its
 * constructor.
 */
package com.ellavik.android.engine.data.dbstore;

import java.util.ArrayList;
import java.util.List;

public class dataStore$CustomCursor {
		
		public List<String> columnValues;
		final dataStore parentStore;
		public dataStore$CustomCursor(dataStore store) {
			parentStore = store;
			columnValues = new ArrayList<String>();
		}
}
