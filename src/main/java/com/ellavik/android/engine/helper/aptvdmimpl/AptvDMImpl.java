package com.ellavik.android.engine.helper.aptvdmimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvDM;
import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.aidl.DMSendFeedbackResponseIF;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.AptvFeedbackResponse;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.DMFeedbackAck;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvProvisioningData;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of the {@link AptvDM} API.
 * The apis take requests and address them in a separate thread and
 * communication of the results is sent over through the
 * corresponding listener.
 */
public class AptvDMImpl implements AptvDM {

	/**
	 * All request methods return early, without calling the listener, when this is null.
	 */
	Context context;


	/**
	 * Constructor. Notice that this class
	 * needs a link to a {@link Context}
	 * @param context
	 */
	public AptvDMImpl(Context context) {
		this.context = context;
	}


	/**
	 * Engines created by the request methods and the fetcher threads, through addEngine; finished
	 * ones are pruned before each new one is added, and DeRegisterCallBacks reaches the ones still
	 * running. Both hold the list's lock.
	 */
	List<AptvHttpEngineImpl> httplist = new ArrayList<AptvHttpEngineImpl>();

	/**
	 * Drops the engines whose task has finished, then adds the new one, holding the list's lock:
	 * the request methods and the fetcher threads add from different threads.
	 */
	void addEngine(AptvHttpEngineImpl engine)
	{
		synchronized (httplist)
		{
			for (int j=0;j<httplist.size();j++)
			{
				if (httplist.get(j).isTaskActive==false)
				{
					httplist.remove(j--);
				}
			}

			httplist.add(engine);
		}
	}

	/**
	 * One flag shared by every request on this instance. Each async request sets it true, and
	 * DeRegisterCallBacks sets it false. Posted results are dropped while it is false, so one
	 * deregistration silences all pending results.
	 */
	boolean requestActive = false;


	/**
	 * Sent as the "platformversion" header on time stamp and provisioning requests.
	 */
	public static final String PARAM_PLATFORM_VERSION = "ANDROID4";

	/** Asynchronous, internally uses its own thread */
	@Override
	public void timeStampRequest(

			final AptvHttpEngineListener listener )
	{

		// Invalid input returns silently; the listener is never called.
		if ((context == null) || (listener == null))
		{
			return;
		}

		final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context );

		addEngine(httpEngine);

		HashMap<String, String> headers = new HashMap<String,String>();

		headers.put("Content-Type","text/plain");
		headers.put("characterEncoding", "ISO_8859_1");
		headers.put("platformversion", PARAM_PLATFORM_VERSION);
		headers.put("type", "T");
		// The MSISDN goes out under a header named by msisdnTag, and only when that tag is longer
		// than one character.
		if(sessionData.getInstance().msisdnTag!=null && sessionData.getInstance().msisdnTag.length()>1)
		{
			headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
		}
		headers.put("sgid", ""+ sessionData.getInstance().sgid);

		// The body is two lines, e.g.
		// "modified_since=<headerTimeStamp>\nupdateRequest=<provisonserver_request>...". A null
		// time stamp is sent as the text "null".
		String timeStampReqBody =	"modified_since=" + sessionData.getInstance().headerTimeStamp + "\n";

		timeStampReqBody =timeStampReqBody+ "updateRequest=" + getxmlUpdateRequest();
		httpEngine.setBody(timeStampReqBody);

		httpEngine.setHeader(headers);
		// The engine delivers the response to the listener; nothing is returned here.
		httpEngine.doPost(sessionData.getInstance().updateRequestUrl, listener );

	}
	
	/**
	 * Values are concatenated as they are, so a null session field appears as the text "null".
	 * accountId and msisdn are always sent empty, and deviceID repeats the IMEI.
	 */
	public String getxmlUpdateRequest()
	{
			
			
			String xmlUpdateRequest ="";

		xmlUpdateRequest =xmlUpdateRequest+"<provisonserver_request><request>";
		xmlUpdateRequest =xmlUpdateRequest+"<mnc>"+ sessionData.getInstance().mnc+"</mnc>";
		xmlUpdateRequest =xmlUpdateRequest+"<mcc>"+ sessionData.getInstance().mcc+"</mcc>";
		xmlUpdateRequest =xmlUpdateRequest+"<lac>"+ sessionData.getInstance().lac+"</lac>";
		xmlUpdateRequest =xmlUpdateRequest+"<cid>"+ sessionData.getInstance().cid+"</cid>";
		xmlUpdateRequest =xmlUpdateRequest+"<accountId></accountId>";
		xmlUpdateRequest =xmlUpdateRequest+"<appName>"+ sessionData.getInstance().appName+"</appName>";
		xmlUpdateRequest =xmlUpdateRequest+"<version>"+ sessionData.getInstance().headerAppVersion +"</version>";
		xmlUpdateRequest =xmlUpdateRequest+"<osVersion>"+ sessionData.getInstance().osVersion+"</osVersion>";
		xmlUpdateRequest =xmlUpdateRequest+"<deviceModel>"+ sessionData.getInstance().phoneModel+"</deviceModel>";
		xmlUpdateRequest =xmlUpdateRequest+"<os>"+ sessionData.getInstance().osName+"</os>";
		xmlUpdateRequest =xmlUpdateRequest+"<imsi>"+ sessionData.getInstance().imsi+"</imsi>";
		xmlUpdateRequest =xmlUpdateRequest+"<imei>"+ sessionData.getInstance().imei+"</imei>";
		xmlUpdateRequest =xmlUpdateRequest+"<deviceID>"+ sessionData.getInstance().imei+"</deviceID>";
		xmlUpdateRequest =xmlUpdateRequest+"<network>"+ AptvEngineUtils.networkMode(context)+"</network>";
		xmlUpdateRequest =xmlUpdateRequest+"<nid>"+ sessionData.getInstance().objectHolder.get("notificationid")+"</nid>";
		xmlUpdateRequest =xmlUpdateRequest+"<msisdn></msisdn>";
		xmlUpdateRequest =xmlUpdateRequest+"</request></provisonserver_request>";

		return xmlUpdateRequest;
			
		}
		/**
		 * Unlike getxmlUpdateRequest, version is the installed package's versionCode. udid, bbpin
		 * and msisdn are fixed at -1. If the package lookup throws, the method returns "".
		 */
		@SuppressWarnings("unused")
		public String getProvisionXML() {
			String provisionXML = "";
			try {
			PackageInfo pinfo;
	
			pinfo = context.getPackageManager().getPackageInfo(context
					.getPackageName(), PackageManager.GET_META_DATA);
	
			provisionXML = "<provisonserver_request><request>";
			{
				provisionXML = provisionXML + "<mnc>"+ sessionData.getInstance().mnc+"</mnc>";
				provisionXML = provisionXML + "<mcc>"+ sessionData.getInstance().mcc+"</mcc>";
				provisionXML = provisionXML + "<deviceID>"+ sessionData.getInstance().imei+"</deviceID>";			
				provisionXML = provisionXML+ "<appName>"+ sessionData.getInstance().appName+"</appName>";
				provisionXML = provisionXML + "<version>" + pinfo.versionCode+"</version>";
				provisionXML = provisionXML + "<osVersion>"+ sessionData.getInstance().osVersion +"</osVersion>";
				provisionXML = provisionXML+ "<deviceModel>"+ sessionData.getInstance().phoneModel+"</deviceModel>"; 
				provisionXML = provisionXML+ "<os>"+ sessionData.getInstance().osName +"</os>"; 
				provisionXML = provisionXML + "<imsi>"+ sessionData.getInstance().imsi+"</imsi>";
				provisionXML = provisionXML + "<imei>"+ sessionData.getInstance().imei+"</imei>";
				provisionXML = provisionXML + "<lac>"+ sessionData.getInstance().lac+"</lac>";
				provisionXML = provisionXML + "<cid>"+ sessionData.getInstance().cid+"</cid>";
				provisionXML = provisionXML + "<accountId>"+ sessionData.getInstance().accountId+"</accountId>";
				provisionXML = provisionXML + "<udid>-1</udid><bbpin>-1</bbpin>";
				provisionXML = provisionXML + "<msisdn>-1</msisdn>";
				provisionXML = provisionXML + "<c2dm-reg-id></c2dm-reg-id>";
				provisionXML = provisionXML + "<android_id>android_id</android_id>";
				// Build.VERSION.SDK is the API level as a string.
				provisionXML = provisionXML + "<platform_version>"+ android.os.Build.VERSION.SDK+"</platform_version>";
			}
			
			provisionXML = provisionXML + "</request></provisonserver_request>";
			
			
			} catch (Exception e) {
			}
	

			return provisionXML;
		}


	/** Asynchronous, internally uses its own thread */
	@Override
	public void provisioningRequest(
			String userName,
			final AptvParserListener.ProvisioningListener listener )
	{
		
	
		// Invalid input returns silently; parsingDone is never called.
		if ((context == null) || (listener == null))
		{
			return;
		}

		// The userName argument is used as the URL the provisioning XML is posted to.
		final String provisioningServerUrl = userName;

		// Set before the thread starts, so the check inside run() only fails if
		// DeRegisterCallBacks runs before the thread does.
		requestActive=true;
		// We make everything asynchronous
		new Thread()
		{
			public void run()
			{
				
				// Deregistered before the thread ran: no request is sent and the listener is never
				// called.
				if(requestActive==false)
				{
					return;
				}
				
				// Any exception here, including from parsing, is reported as parsingDone(null).
				try
				{
					
					final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context);
					addEngine(httpEngine);

					HashMap<String, String> headers = new HashMap<String,String>();
					headers.put("Content-Type","text/xml");
					headers.put("platformversion", PARAM_PLATFORM_VERSION);


					httpEngine.setHeader(headers);
					String body = getProvisionXML();
					httpEngine.setBody(body);
					
					// A blocking call on this worker thread; null means no response, which is
					// reported as parsingDone(null).
					InputStream result = httpEngine.doPost( provisioningServerUrl);
					if (result != null)
					{
						AptvParserImpl parser = new AptvParserImpl( context );

						final AptvProvisioningData provisioningData = parser.StartProvisioningParsing( result );

						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									// requestActive is read again when the runnable executes, so a
									// DeRegisterCallBacks between posting and execution drops the
									// result.
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{

											listener.parsingDone( provisioningData );
										}
									}
								} );

					}
					else
					{
						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{
											listener.parsingDone( null );
										}
									}
								} );

					}
				}
				catch (Exception e)
				{
					// Beware, we are in an asynchronous thread, need to post the results to the UI thread
					Handler handler = new Handler( Looper.getMainLooper() );
					handler.post(
							new Runnable()
							{
								public void run()
								{
									// This is being called in the main thread, can post directly
									if(requestActive==true)
									{
										listener.parsingDone( null );
									}
								}
							} );
				}
			}

		}.start();

	}


	/** Asynchronous, internally uses its own thread */
	@Override
	public void feedBackRequest(
			final String message,
			final AptvHttpEngineListener listener )
	{
		// Invalid input returns silently; the listener is never called.
		if ((context == null) || (listener == null))
		{
			return;
		}

		final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context );

		addEngine(httpEngine);
		
		HashMap<String, String> headers = new HashMap<String,String>();
		headers.put("Content-Type","text/xml");

		List<String> columnNames = new ArrayList<String>();
		columnNames.add("MSISDN");
		
		// A stored MSISDN in APPLICATIONCONFIGTABLE replaces the session value. A value of 0 means
		// none is stored, and the session value is kept.
		AptvEngineImpl impl = new AptvEngineImpl(context);
		BaseFragment m =impl.GetDetail("APPLICATIONCONFIGTABLE", null, null, columnNames);

		if (m != null) {

			// Assumes GetDetail returns an ApplicationSettings for this table.
			ApplicationSettings applicationSettings = (ApplicationSettings) m;
			if (applicationSettings.msisdn!=0)
			{
				sessionData.getInstance().msisdn =String.valueOf(applicationSettings.msisdn);
			}
		}

		// 1 = mobile data, 2 = wifi or wimax, 0 = not connected
		int networkType=0;
		// If the lookup fails, networkType stays 0. That counts as not mobile, so the MSISDN
		// header is still added.
		try
		{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected())
			{
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
						|| activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX)
					networkType=2;
				else
					networkType=1;
			}
		}
		catch(Exception e)
		{
		}
			// On mobile data the MSISDN header is left out
			if( networkType!=1 && sessionData.getInstance().msisdnTag!=null && sessionData.getInstance().msisdnTag.length()>1)
			{
				headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
			}

		// The caller's message is posted as the body unchanged.
		httpEngine.setBody(message);
		httpEngine.setHeader(headers);
		
		httpEngine.doPost( sessionData.getInstance().feedbackResponseRequestUrl,listener );
		

	}
	/**
	 * Sends the answer to one feedback form (a shown notification) through feedBackRequest. The
	 * acknowledgement carries the HTTP status of the reply, 504 when none came.
	 */
	public void sendFeedbackResponse(
			final AptvFeedbackResponse feedbackResponse,
			final DMSendFeedbackResponseIF ackListener )
	{
		if ((feedbackResponse == null) || (ackListener == null))
		{
			return;
		}
		String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<FeedbackResponse><FormId>" + feedbackResponse.getFormId() + "</FormId></FeedbackResponse>";
		feedBackRequest(message, new AptvHttpEngineListener()
		{
			public void connectionResponse(int responseCode)
			{
				DMFeedbackAck ack = new DMFeedbackAck();
				ack.setResponseCode(responseCode);
				ackListener.ackDetails(ack);
			}

			public void Header(HashMap<String, String> header)
			{
			}

			public void PayLoad(InputStream body)
			{
			}
		});
	}

	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchVOD(
			final String serviceName ,
			final String category,
			final int pageIndex,
			final String serviceTypeId,
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}
		
		// Arguments go in the fetcher's constructor order (category, pageIndex, serviceName,
		// serviceTypeId), not this method's order.
		requestActive=true;
		// We make everything asynchronous
		new VodFetcher(this,
				category,
				pageIndex,
				serviceName,
				serviceTypeId,
				listener).start();

	}


	/** Asynchronous, internally uses its own thread */
	@Override
	public void movieMissingPurchaseItems(
			final List<String> orderedItemIds,
			final AptvHttpEngineListener listener  )
	{
		// A null or empty id list returns silently without calling the listener.
		if ((context == null) || (listener == null) || orderedItemIds == null
				|| (orderedItemIds!= null && orderedItemIds.size() == 0))
		{
			return;
		}

		final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context);

		addEngine(httpEngine);
		{
			String commaSeperatedNames=null;
			// Joins the ids with commas, e.g. ["a","b","c"] gives "a,b,c".
			for(int i=0;i<orderedItemIds.size();i++)
			{
				if(commaSeperatedNames!=null && commaSeperatedNames.length()>0)
				{
					commaSeperatedNames=commaSeperatedNames+",";
				}

				if (commaSeperatedNames==null)
				{
					commaSeperatedNames=orderedItemIds.get(i);	
				}
				else
				{
					commaSeperatedNames=commaSeperatedNames+orderedItemIds.get(i);
				}
				
			}
			HashMap<String, String> h = new HashMap<String,String>();
			
			String url = new String();
			
			// Produces "?pitemId=" plus the joined ids.
			url = url + "?pitemId=" + commaSeperatedNames;
			
			if(sessionData.getInstance().msisdnTag!=null && sessionData.getInstance().msisdnTag.length()>1)
			{
				h.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
			}

			httpEngine.setHeader(h);
			// Only spaces are encoded (to %20), and the replacement also covers the base URL. For
			// example, ids "a b","c" give "...?pitemId=a%20b,c".
			httpEngine.doGet(sessionData.getInstance().moviePItemRequestUrl + url.replace(" ", "%20"), listener );
		}

	}


	/** Asynchronous, internally uses its own thread */
	@Override
	public void movieGenre(AptvHttpEngineListener listener)
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		
		final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context);

		addEngine(httpEngine);

		HashMap<String, String> h = new HashMap<String,String>();
	
		if(sessionData.getInstance().msisdnTag!=null && sessionData.getInstance().msisdnTag.length()>1)
		{
			h.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
		}

		httpEngine.setHeader(h);
		{
			httpEngine.doGet(sessionData.getInstance().movieGenreRequestUrl, listener );
		}

	}



	/** Asynchronous, internally uses its own thread */
	@Override
	public void movieDetais(
			String isbnNumber,
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		// A null isbnNumber also returns without a callback.
		if ((context == null) || (listener == null) || (isbnNumber == null))
		{
			return;
		}
		
		final String isbnNumberfinal = isbnNumber;
		final AptvDMListener.OnDemandFetchListener listenerfinal = listener;

		requestActive=true;
		// We make everything asynchronous
		new Thread()
		{
			public void run()
			{
				// Any failure, including encoding or parsing, is reported as fragments(null,
				// false, -1).
				try
				{
					String partialURL="";
					if(isbnNumberfinal!=null)
					{
						// Unlike movieMissingPurchaseItems, the id is fully URL-encoded as UTF-8.
						partialURL=partialURL+"?imageMOId="+java.net.URLEncoder.encode(isbnNumberfinal, "UTF-8");
					}
					
					String url = sessionData.getInstance().movieImageRequestUrl+partialURL;
					
					
					final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context);
					addEngine(httpEngine);
					
					// A blocking GET on this worker thread; null means no response.
					InputStream result = httpEngine.doGet(url );

					if (result != null)
					{
						AptvParserImpl parser = new AptvParserImpl( context );

						final List<BaseFragment> responseList = parser.StartMovieDetailsParsing( result );

						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{

											// The third argument tells the caller the response
											// kind: 1 for movie details here, 0 for myMovies, -1
											// for failure.
											listenerfinal.fragments( responseList, false, 1 );
										}
									}
								} );

					}
					else
					{
						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{

											listenerfinal.fragments( null, false, -1 );
										}
									}
								} );

					}
					
					
				}
				catch (Exception e)
				{
					// Beware, we are in an asynchronous thread, need to post the results to the UI thread
					Handler handler = new Handler( Looper.getMainLooper() );
					handler.post(
							new Runnable()
							{
								public void run()
								{
									// This is being called in the main thread, can post directly
									if(requestActive==true)
									{
										listenerfinal.fragments( null, false, -1 );
									}
								}
							} );

				}
			}
			
			
		}.start();
		
		
		
	}
	
	/**
	 * Queries movieBasicSearchRequestUrl with the subscription id as "subId". A null id returns
	 * without a callback.
	 */
	@SuppressWarnings("unused")
	@Override
	public void myMovies(
			String subscriptionId,
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null) || (subscriptionId == null))
		{
			return;
		}
		
		final String subscriptionIdfinal = subscriptionId;
		final AptvDMListener.OnDemandFetchListener listenerfinal = listener;

		requestActive=true;
		// We make everything asynchronous
		new Thread()
		{
			public void run()
			{
				try
				{
					String partialURL="";
					if(subscriptionIdfinal!=null)
					{
						partialURL=partialURL+"?subId="+java.net.URLEncoder.encode(subscriptionIdfinal, "UTF-8");
					}
					
					String url = sessionData.getInstance().movieBasicSearchRequestUrl+partialURL;
					
					
					final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl( context);
					addEngine(httpEngine);
					
					InputStream result = httpEngine.doGet(url );

					if (result != null)
					{
						AptvParserImpl parser = new AptvParserImpl( context );

						final List<BaseFragment> responseList = parser.StartMyMoviesParsing( result );
						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{
											// Index 0 marks a myMovies result.
											listenerfinal.fragments( responseList, false, 0 );
										}
									}
								} );

					}
					else
					{
						// Beware, we are in an asynchronous thread, need to post the results to the UI thread
						Handler handler = new Handler( Looper.getMainLooper() );
						handler.post(
								new Runnable()
								{
									public void run()
									{
										// This is being called in the main thread, can post directly
										if(requestActive==true)
										{

											listenerfinal.fragments( null, false, -1 );
										}
									}
								} );

					}
					
					
				}
				catch (Exception e)
				{
					// Beware, we are in an asynchronous thread, need to post the results to the UI thread
					Handler handler = new Handler( Looper.getMainLooper() );
					handler.post(
							new Runnable()
							{
								public void run()
								{
									// This is being called in the main thread, can post directly
									if(requestActive==true)
									{
										listenerfinal.fragments( null, false, -1 );
									}
								}
							} );

				}
			}
			
			
		}.start();
		
		
		
	}
	


	/** Asynchronous, internally uses its own thread */
	@Override
	public void DeRegisterCallBacks()
	{
		// Cleared first so results already queued on the main thread are dropped; then engines
		// still running are told to deregister as well.
		requestActive=false;
		synchronized (httplist)
		{
			for (int i=0;i<httplist.size();i++)
			{
				if (httplist.get(i).isTaskActive==true)
				{
					httplist.get(i).DeRegisterCallBacks();
				}
			}
		}
	}


	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchMovieBasicSearch(
			final String category ,
			final String serviceName,
			final int pageIndex,
			final String searchType,                        
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		// Arguments go in the fetcher's constructor order (serviceName, pageIndex, category,
		// searchType).
		requestActive=true;
		// We make everything asynchronous
		new BasicSearchFetcher(this,
				serviceName,
				pageIndex,
				category,
				searchType,
				listener).start();

	}

	


	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchMovieSplSearch(
            final String category ,                                  
            final String serviceName,                                
            final String keyword,                                    
            final int pageIndex,                                     
            final String searchType,                                 
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		// Arguments go in the fetcher's constructor order (serviceName, category, keyword,
		// pageIndex, searchType).
		requestActive=true;
		// We make everything asynchronous
		new SplSearchFetcher(this,
				serviceName,
				category,
				keyword,
				pageIndex,
				searchType,
				listener).start();

	}

	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchMovieMostPopular(
			final String category ,
			final int pageIndex,
			final String searchType,                        
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		// Arguments go in the fetcher's constructor order (pageIndex, category, searchType).
		requestActive=true;
		// We make everything asynchronous
		new MostPopularFetcher(this,
				pageIndex,
				category,
				searchType,
				listener).start();
		

	}

	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchMovieNewArrivals(
			final String category  ,                                  
			final int pageIndex,                                     
			final String searchType,                                 
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		// Arguments go in the fetcher's constructor order (pageIndex, category, searchType).
		requestActive=true;
		// We make everything asynchronous
		new NewArrivalsFetcher(this,
					pageIndex,
					category,
					searchType,
					listener).start();

	}
	

	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchMovieAdvanceSearch(
			final String category ,
			final String genere  ,
			final String serviceName,
			final String language,
			final String rentOrOwn,
			final String searchType,
			final int pageIndex,
			final String multipleLanguageSearch,
			final AptvDMListener.OnDemandFetchListener listener  )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}
		

		// The fetcher's order is serviceName, category, language, genere, rentOrOwn, pageIndex,
		// searchType, multipleLanguageSearch; it differs from this method's order.
		requestActive=true;
		new AdvanceSearchFetcher(this,
				serviceName,
				category,
				language,
				genere,
				rentOrOwn,
				pageIndex,
				searchType,
				multipleLanguageSearch,
				listener).start();

	}

	

	/**
	 * Has no listener and does not touch requestActive. It only fetches when either the live or
	 * the VOD genre list is empty. The response goes to GenreOrderParser, and exceptions are
	 * swallowed.
	 */
	public void fetchGenreOrder()
	{
		if ((context == null))
		{
			return;
		}
		
		if(sessionData.getInstance().getLiveGenre().size()==0 || sessionData.getInstance().getVodGenre().size()==0)
		{
		

		// We make everything asynchronous
		new Thread()
		{
			public void run() {
				
				
				try
				{
					
					
					
					final AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl(context);

					addEngine(httpEngine);
					

					HashMap<String, String> h = new HashMap<String,String>();
					
					if(sessionData.getInstance().msisdnTag!=null && sessionData.getInstance().msisdnTag.length()>1)
					{
						h.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
					}

					httpEngine.setHeader(h);

					InputStream result = httpEngine.doGet(sessionData.getInstance().genreOrderUrl);

					AptvParserImpl parser = new AptvParserImpl(context);

					parser.GenreOrderParser(result);
				}
				catch (Exception e)
				{
				}

			}
			
			
		}.start();
		
		}

	}

	@Override
	public void fetchMovieAll(
			final String serviceName,
			final String category,
			final int pageIndex,
			final String searchType,
			final AptvDMListener.OnDemandFetchListener listener
			)
	{

		if ((context == null) || (listener == null)) {
			return;
		}

		// Arguments go in the fetcher's constructor order (serviceName, category, pageIndex,
		// searchType).
		requestActive=true;
		// We make everything asynchronous
		new MovieAllFetcher(this,
				serviceName,
				category,
				pageIndex,
				searchType,
				listener).start();

	}



	/** Asynchronous, internally uses its own thread */
	@Override
	public void newTimeStampRequest(

			final AptvDMListener.newTimeStampListener listener )
	{
		if ((context == null) || (listener == null))
		{
			return;
		}

		requestActive=true;
		// The fetcher reports back through postTimeStampResult.
		new TimeStampFetcher(this, listener).start();

	}
	/**
	 * Internal method that posts the time stamp result to the listener
	 * on the main thread, as long as a request is active.
	 */
	final void postTimeStampResult(
			final AptvDMListener.newTimeStampListener listener,
			final List<BaseFragment> fragments,
			final AptvAccountEnquiryResult ispAccInfo,
			int tabIndex,
			HashMap<String,String> recomChanids,
			final int pageCount,
			final boolean success)
	{
		// Checked here to avoid queueing a result that would be dropped anyway.
		if(requestActive==true)
		{
			Handler handler = new Handler( Looper.getMainLooper() );
			handler.post(new Runnable() {

				// Checked again because DeRegisterCallBacks may run before the runnable executes.
				public void run() {
					// This is being called in the main thread, can post directly
					if(requestActive==true)
					{
						listener.Response(fragments,ispAccInfo,tabIndex,recomChanids,pageCount,success);
					}
				}
		});
		}
	}

	

	/** Asynchronous, internally uses its own thread */
	@Override
	public void fetchOneContentPerService(
		final String category ,
		final AptvDMListener.OnDemandFetchListener listener)
	{
		if ((context == null) || (listener == null))
		{
			return;
		}
		

		// The fetcher receives this instance, the category and the listener.
		requestActive=true;
		// We make everything asynchronous
		new OneContentPerServiceFetcher(this, category, listener).start();
	}
}
