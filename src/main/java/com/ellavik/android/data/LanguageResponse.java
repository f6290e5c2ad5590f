/*
 * Wraps a list of words that starts empty rather than null.
 */
package com.ellavik.android.data;

import java.util.ArrayList;

public class LanguageResponse {
public ArrayList<Word> words;
public LanguageResponse(){
	words=new ArrayList<Word>();
}
}
