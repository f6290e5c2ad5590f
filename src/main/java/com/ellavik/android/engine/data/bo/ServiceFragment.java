/*
 * Mutable record for one service: identifiers, type, names, genres, preview references, validity
 * window and weight, plus movie details, pricing, rating and listing flags.
 */
package com.ellavik.android.engine.data.bo;

/* Class :ServiceFragment 
 * Use   :Holds the data info related to a particular service Object
 */
public class ServiceFragment extends BaseFragment {

	/**
	 * serviceId, Usage, validfrom, validto and weight are primitives that the constructor does not
	 * set, so they start at 0 or 0L.
	 */
	public int serviceId;
	public String globalServiceId;
	public String serviceIdName;
	public String version;
	public String emergency;
	public String recordable;
	public String flag1;
	public String flag2;
	public String serviceTypeName;
	public String serviceTypeImage;
	public String serviceTypeId;
	public String displayName;
	public String serviceName;
	public int Usage;
	public String description;
	public String genre_type;
	public String sec_genre_type;
	public String genre;
	public String sec_genre;
	/**
	 * Preview references are strings, while PreviewFragment has both an int previewId and a string
	 * previewIdName, so matching depends on which form the caller stored.
	 */
	public String previewId1;
	public String previewId2;
	public long validfrom;
	public long validto;
	public int weight;
	
	public String audioLanguage;
	public String movieDescription;
	public String movieCategory;
	public String movieLanguage;
	public String movieDirector;
	public String movieArtist;
	
	public String priceCategoryId;
	public String priceCategoryValue;
	public String parentalRating;
	public String movieRatingValue;
	public String movieRatingName;
	public String movieLength;
	
	/**
	 * These flags are strings, not booleans, so callers compare text values and must allow for
	 * null.
	 */
	public String nowPlaying;
	public String newArrivals;
	public String epgEnabled;

	/**
	 * Each assignment repeats Java's null default for reference fields, so a new instance behaves
	 * the same with or without them.
	 */
	public ServiceFragment() {
		globalServiceId = null;
		serviceIdName = null;
		version = null;
		emergency = null;
		recordable = null;
		flag1 = null;
		flag2 = null;
		serviceTypeName = null;
		serviceTypeImage = null;
		serviceTypeId = null;
		displayName = null;
		serviceName = null;
		description = null;
		genre_type = null;
		sec_genre_type = null;
		genre = null;
		sec_genre = null;
		previewId1 = null;
		previewId2 = null;
		
		this.audioLanguage = null;
		this.movieDescription = null;
		this.movieCategory = null;
		this.movieLanguage = null;
		this.movieDirector = null;
		this.movieArtist = null;
		
		this.priceCategoryId = null;
		this.priceCategoryValue = null;
		this.parentalRating = null;
		this.movieRatingValue = null;
		this.movieRatingName = null;
		this.movieLength = null;
		
		this.nowPlaying = null;
		this.newArrivals = null;
		this.epgEnabled = null;
		
	}
	

}
