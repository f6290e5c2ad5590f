package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.aidl.AptvDMListener.OnDemandFetchListener;
import com.ellavik.android.engine.aidl.AptvParserListener.ProvisioningListener;

import java.util.List;

/**
 * HTTP requests for the data manager. Every method returns void and delivers its result through
 * the listener passed in. The nextPosition arguments carry the paging position for list fetches.
 */
public interface AptvDM {

	/**
	 * Making the http request to get the start fetching time 
	 * The values retrieved are processed by the Http engine to its respective engine implementation.
	 */

	public void timeStampRequest(AptvHttpEngineListener timeStampListener);

	/**
	 * Making the http request to get the start fetching time
	 * The values retrieved are processed by the Http engine to its respective engine implementation.
	 */
	public void newTimeStampRequest(AptvDMListener.newTimeStampListener newtimeStampListener);


	/**
	 * Making the http request to get the fetching of EPG service list (Channels list)
	 */
	public void fetchOneContentPerService(String locationUrl, OnDemandFetchListener onDemandListener);

	/**
	 * Making the http request for provisioning
	 */
	public void provisioningRequest(String msisdn, ProvisioningListener listener);


	/**
	 * Download VOD
	 */
	public void fetchVOD(String fetchDetailsUrl, String lastModified, int nextPosition, String aptvServiceId, OnDemandFetchListener onDemandListener);


	/******* For Movies***********/

	/**
	 * Get Catalog JSON for Most Popular movies
	 */
	public void fetchMovieMostPopular(String aptvServiceId, int nextPosition, String genre, OnDemandFetchListener onDemandListener);

	/**
	 * Get Catalog JSON for New Arrival movies
	 */
	public void fetchMovieNewArrivals(String aptvServiceId, int nextPosition, String genre, OnDemandFetchListener onDemandListener);

	/**
	 * Movie Basic Search
	 */
	public void fetchMovieBasicSearch(String sTitle, String aptvServiceId, int nextPosition, String genre,
			OnDemandFetchListener onDemandListener);

	/**
	 * Movie Special Search (Advanced Search)
	 */
	public void fetchMovieSplSearch(String sTitle, String sGenre, String aptvServiceId, int nextPosition, String sCast,
			OnDemandFetchListener onDemandListener);

	/**
	 * Movie Avanced Search
	 */
	public void fetchMovieAdvanceSearch(String sTitle, String sCast, String sGenre, String sDirector, String sLanguage, String aptvServiceId, int nextPosition, String sYear,
			OnDemandFetchListener onDemandListener);

	/**
	 * Get Catalog of All Movies
	 */
	public void fetchMovieAll(String movCount, String aptvServiceId, int nextPosition, String genre, OnDemandFetchListener onDemandListener);

	/**
	 * Get Movie Details by movie ID (Aptv global CF ID)
	 */
	public void movieDetais(String aptvServiceId, OnDemandFetchListener onDemandListener);


	/**
	 * API for checking the movie genre
	 * @param movieGenreListener
	 */
	public void movieGenre(AptvHttpEngineListener movieGenreListener);
	/**
	 * API to get the movies purchased by the user.
	 */
	public void myMovies(String locationUrl, OnDemandFetchListener onDemandListener);


	/**
	 * METHOD TO REQUEST FOR REFUND
	 * 
	 * @param locationUrl
	 * @param refundListener
	 */
	public void feedBackRequest(String locationUrl, AptvHttpEngineListener refundListener);


	/**
	 * Request for the purchase item which is available in the cart ;
	 * @param aptvServiceId
	 * @param purchaseListener
	 */
	public void movieMissingPurchaseItems(List<String> aptvServiceId, AptvHttpEngineListener purchaseListener);

	/**
	 * Releases the listeners handed to the request methods. The sibling engine interfaces document
	 * this call as needed after each use to avoid leaks.
	 */
	public void DeRegisterCallBacks();


}
