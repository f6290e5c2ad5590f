package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.aidl.AptvEngineListener.ResultListener;

/**
 * Methods to fetch Record and Now Playing Details for EPG
 * 
 *
 */
public interface AptvEpg {
	
	/**
	 * Making the http request to fetch the EPG pages
	 * The values retrieved are processed by the Http engine to its respective engine implementation.
	 */

	public void fetchEPG(String locationUrl, int pageRequested, int totalPageCount, AptvParserListener.GzListener gzListener);

	/**
	 * Making the Http request to record
	 * The values retrieved are processed by the Http engine to its respective engine implementation.
	 */
	public void recordRequest(String locationUrl, String startTime, String endTime, String serviceId, int duration, AptvParserListener.EpgRecordListener recordListener);

	/**
	 * @param mEpgListener
	 */
	public void startNewNowPlayingRequest(ResultListener mEpgListener);

	/**
	 * Variant that takes no listener, unlike startNewNowPlayingRequest.
	 */
	public void startNowPlayingRequest();

	/**
	 * Stops the request started by startNewNowPlayingRequest. Each stop method pairs with its own
	 * start method.
	 */
	public void stopNewNowPlayingRequest();
	
	/**
	 * Stops the request started by startNowPlayingRequest. It does not affect the new now-playing
	 * request.
	 */
	public void stopNowPlayingRequest();
	

	/**
	 *  DeRegisterCallBack
	 */
	public void DeRegisterCallBacks();

}
