package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.aidl.AptvEngineListener.AccessPointListener;

import java.io.InputStream;
import java.util.HashMap;

/**
 * provides access point to application specific network set up like Network proxy details, Bearer information etc.
 * 
 */
public interface AptvHttpEngine {

	/**
	 * Making the Get Http request to return the Payload
	 * The response code returned for the corresponding request. 
	 * The user should have the list of available error code and their meaning.
	 */

	public InputStream doGet(String locationUrl);

	/**
	 * Making the Get Http request to return the Payloader
	 * The response code returned for the corresponding request. 
	 * The user should have the list of available error code and their meaning.
	 */
	public void doGet(String locationUrl, AptvHttpEngineListener httpListener);

	/**
	 * Making the Post Http request to return the Payload
	 * The response code returned for the corresponding request. 
	 * The user should have the list of available error code and their meaning.
	 */
	public InputStream doPost(String locationUrl);

	/**
	 * Making the Post Http request wit Payload
	 * The response code returned for the corresponding request. 
	 * The user should have the list of available error code and their meaning.
	 */
	public void doPost(String locationUrl, AptvHttpEngineListener httpListener);

	/**
	 * Accepts the header file and set it for the immediate request
	 * The default header will be set using application constants and will be evaluated at runtime.
	 * The developer can override the default settings using this setter methods. 
	 */
	public void setHeader(HashMap<String , String > headers);

	/**
	 * A set of payload can be send as comma separate.
	 */
	public void setBody(String body);
	
	/**
	 * A set of payload can be send as comma separate.
	 */
	public void setBody (HashMap <String,String> payload_body);

	/**
	 * Inject the Access Point URL , through which the further http call will be made
	 */
	public void setAccessPoint(String locationUrl, AccessPointListener accessPointListener);
	
	/**
	 * @param accessProxy
	 * @param accessPort
	 */
	public void setProxy (String accessProxy, int accessPort);

	/**
	 * @param timeout
	 */
	public void setTimeout (int timeout);
	/**
	 * De Register the callback everytime after usage.
	 * Failure to do so may leads to memory leak.
	 */
	public void DeRegisterCallBacks();


}
