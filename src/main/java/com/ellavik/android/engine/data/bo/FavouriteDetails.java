/*
 * Describes one favourite service by name, id, image, preview reference, type and genre; serviceId
 * is the only number and starts at 0, and the strings start null.
 */
package com.ellavik.android.engine.data.bo;

public class FavouriteDetails extends BaseFragment {
	public String serviceName;
	public String serviceIdName;
	public int serviceId;
	public String ImageUrl;
	public String previewDataRef;
	public String serviceType;
	public String genre;
	public String emergency;

	// Constructor
	public FavouriteDetails() {
		serviceName = null;
		serviceIdName = null;
		ImageUrl = null;
		previewDataRef = null;
		serviceType = null;
		genre = null;
		emergency = null;
		
	}
 
	 
 }
