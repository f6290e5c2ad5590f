/*
 * Jackson-mapped trivia card: type, id, title, service id and nested general info, images and
 * videos, with unknown JSON keys skipped.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TriviaCardData{
	public String _type;      
	public String _id;
	public String title;
	public String globalServiceId;   
	public CardDataGenralInfo generalInfo;  
	public CardDataImages images;
	public CardDataVideos videos;

    public TriviaCardData() {
    }
    
}
