package com.ellavik.android.data;

import java.io.Serializable;

/**
 * The application background record written to its own cache file.
 */
public class Applicationbg implements Serializable {
	private static final long serialVersionUID = 1L;
}
