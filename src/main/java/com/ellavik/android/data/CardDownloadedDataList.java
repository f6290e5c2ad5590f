/*
 * Serializable map from String keys to download records; the map starts empty, never null.
 */
package com.ellavik.android.data;

import java.io.Serializable;
import java.util.HashMap;

public class CardDownloadedDataList implements Serializable {
	private static final long serialVersionUID = 7402056199262714763L;
	public HashMap<String, CardDownloadData> mDownloadedList=new HashMap<String, CardDownloadData>();

	public CardDownloadedDataList() {

	}
}
