/*
 * Jackson-mapped word: a language, its text and a nested list of localized Word entries that
 * starts empty.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
   public class Word implements Serializable	{
	public String lan;
	public String text;
    public ArrayList<Word> localString;
    public Word() {
    	localString=new ArrayList<Word>();
	}

}
