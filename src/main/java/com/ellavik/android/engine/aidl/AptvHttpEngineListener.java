package com.ellavik.android.engine.aidl;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Interface to hold the Http call backs. 
 * User Should implement this listener in order to get the response for the passed request
 * get the response values
 * 
 *
 */
public interface AptvHttpEngineListener {

	/**
	 * Highly recommend of using the Binary output from the read. 
	 * Usage of the String will not be suggestible in most of the cases 
	 * 
	 * @param body
	 */
	public void PayLoad(InputStream body);

	/**
	 * Generic callback for all the connection exception which may occur in between
	 * in Network layer like timeout to proxy etc.
	 * The APTV developer should normalize the error code across the different platform
	 *
	 * @param responseCode
	 */
	public void connectionResponse(int responseCode);

	/**
	 * provides the complete header
	 * This is for platform specific information. 
	 * APTV developer should expect the possible platform specific information set to the request.  
	 * The information might be in string format or might be in binary format. 
	 * 
	 *
	 */
	public void Header(HashMap<String, String> header);


}
