/*
 * Serializable pair of a language and a name, whose TAG the description and title classes reuse.
 */
package com.ellavik.android.data;

import java.io.Serializable;

public class LanguageNameData implements Serializable {

	private static final long serialVersionUID = -3114232287673574578L;
	public static final String TAG = "LanguageNameData";
	public String language;
	public String name;


}
