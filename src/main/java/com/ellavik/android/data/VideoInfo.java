/*
 * Serializable, Jackson-mapped lists of a video's CDN types, languages, qualities, profiles and
 * camera angles.
 */
package com.ellavik.android.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable{
	private static final long serialVersionUID = 5444134620786836582L;
	/**
	 * Every list starts empty, so a key absent from the JSON leaves an empty list, while an
	 * explicit JSON null sets it to null.
	 */
	@JsonProperty("cdnTypes")
	public List<String> cdnTypes=new ArrayList<String>();
	@JsonProperty("languages")
	public List<String> languages=new ArrayList<String>();
	@JsonProperty("quality")
	public List<String> quality=new ArrayList<String>();
	@JsonProperty("profiles")
	public List<String> profiles=new ArrayList<String>();
	@JsonProperty("cameraAngles")
	public List<String> cameraAngles=new ArrayList<String>();

}
