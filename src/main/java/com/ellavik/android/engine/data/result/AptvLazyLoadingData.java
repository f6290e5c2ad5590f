package com.ellavik.android.engine.data.result;

import android.widget.ImageView;

/**
 * This class provides information regarding the image response that has been received from various services provided in the stack.
 * 
 * <p>A string imageUrl is usually provided to download and persist the image softly. The nature of the image
 * such as a condition to save locally, cacheenabled, and the imageview where the image is actually to be held are
 * accompanied with a variable imageurl.
 */
public class AptvLazyLoadingData {

    /**
     * The url where the image has been hosted.
     */
    public String imageUrl = null;
    
    /**
     * Signals whether the application requires to locally save this data or not.
     */
    public boolean savelocally = true;
    
    /**
     * Defaults to true, like savelocally, so both stay enabled unless a caller clears them.
     */
    public boolean cacheenabled = true;
    
    /**
     * The Image view for the image to be displayed in.
     */
    public ImageView imageView = null;
    
    /**
     * Resource id associated with an image that has been hosted locally.
     */
    public int defaultResourceId = -1;
    
    /**
     * -1 is the unset default, the same sentinel as defaultResourceId; check for it before using
     * this as an index.
     */
    public int position = -1;
	
	/**
	 * The Meta data pertaining to the image view that the image has to be displayed in.
	 */
	public class ImageViewMetaData {
		/**
		 * ImageViewMetaData is an inner, non-static class, so creating one needs an enclosing
		 * AptvLazyLoadingData instance. metaData is an untyped Object: cast it and handle null.
		 */
		public Object metaData = null;
		public int Id = 0;
	}
}
