package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.result.AptvLazyLoadingData;

import java.util.List;

/**
 * All the Lazy Loading related Service will be defined here
 * 
 *
 */
public interface AptvLazyLoading {
	
	/**
	 * Method to request Images in Batches.
	 * This method is used when you need to display images together in the application, like multiple Favorites screen
	 */
	public void GetImages(List<AptvLazyLoadingData> mAptvLazyLoadingData);

	/**
	 * Method for requesting a single Image.
	 * This method is used when you need to display image at one particular time in the application
	 */
	public void GetImage(AptvLazyLoadingData mAptvLazyLoadingData);
	
	/**
	 * De Register the callback everytime after usage.
	 * Failure to do so may leads to memory leak.
	 */
	public void DeRegisterCallBacks();

}
