/*
 * Serializable pair of a language and a title.
 */
package com.ellavik.android.data;

import java.io.Serializable;

public class LanguageTitleData implements Serializable {

	private static final long serialVersionUID = -3114232287673574578L;
	/**
	 * Shares the name data's tag instead of having its own.
	 */
	public static final String TAG = LanguageNameData.TAG;
	public String language;
	public String title;


}
