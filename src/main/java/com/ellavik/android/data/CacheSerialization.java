package com.ellavik.android.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The screen properties, keyed by screen name, as written to and read from the cache file.
 */
public class CacheSerialization implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap<String, ScreenProperties> screenProperties;

	public void setScreenProperties(HashMap<String, ScreenProperties> screenProperties) {
		this.screenProperties = screenProperties;
	}

	public HashMap<String, ScreenProperties> getScreenProperties() {
		return screenProperties;
	}
}
