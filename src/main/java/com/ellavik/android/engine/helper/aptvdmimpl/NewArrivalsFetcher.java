/*
 * Fetches one page of new arrivals on a background thread and reports back on the main thread. run
 * sends searchOption=2 with page, language and search type to the same movie search URL as the
 * advance search, adds the msisdn header when it is configured, parses the body and derives a
 * more-pages flag from the pageIndex and totalPages response headers. The owner's requestActive
 * flag is checked before starting, after the network call and after parsing. The result, no-stream
 * or exception Runnable is posted only while that flag is still true.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

class NewArrivalsFetcher extends Thread {
	final String language;
	final int pageIndex;
	final String searchType;
	final AptvDMListener.OnDemandFetchListener listener;
	final AptvDMImpl owner;
	NewArrivalsFetcher(AptvDMImpl owner,int pageIndex, String language, String searchType, AptvDMListener.OnDemandFetchListener listener) {
		this.owner=owner;
		this.pageIndex=pageIndex;
		this.language=language;
		this.searchType=searchType;
		this.listener=listener;
	}
	@Override
	public void run() {
		InputStream instream = null;
		AptvHttpEngineImpl httpRequest = null;
		String totalPages = null;
		String pageIndexval = null;
		int pageindex = 0;
		int tpages = 0;
		HashMap<String, String> headers = null;
		boolean issuccess=false;
		List list = null;
		// An inactive owner means no request is sent and no callback fires.
		if(owner.requestActive){
			try {
				httpRequest = new AptvHttpEngineImpl(owner.context);
				owner.addEngine(httpRequest);  
				headers = new HashMap<String, String>();
				String urlParameter = new String();
				urlParameter+="?platformversion=ANDROID4";
				urlParameter+="&type=T";
				urlParameter+="&searchOption=2";
				urlParameter=urlParameter+("&pageIndex="+ pageIndex);            								
				// language and searchType are appended as they are, with no substitution of empty
				// strings.
				urlParameter=urlParameter+("&language="+ this.language);
				urlParameter=urlParameter+("&stype="+ this.searchType);
				if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1){
					headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
				}
				httpRequest.setHeader(headers);
				sessionData.getInstance();
				// Only spaces are escaped to %20; the other characters are sent unchanged.
				urlParameter=urlParameter.replace(" ", "%20");
				instream=httpRequest.doGet(sessionData.getInstance().movieSearchRequestUrl+urlParameter);        
				int responsecode = httpRequest.responseCode;
				if(httpRequest.headerResponse != null){
					pageIndexval = httpRequest.headerResponse.get("pageIndex");
					totalPages = httpRequest.headerResponse.get("totalPages");
				}
				// Rechecked after the blocking doGet, so a request cancelled during the call posts
				// nothing.
				if(owner.requestActive){
					if(instream==null){
						new Handler(Looper.getMainLooper()).post(new NewArrivalsNoStreamNotifier(this,responsecode));
					}
					else{
						AptvParserImpl parser=new AptvParserImpl(owner.context);  
						list=parser.StartGZParsing(instream);
						if(owner.requestActive){
							// For example, pageIndex 1 with totalPages 3 gives a more-pages flag
							// of true; missing or non-numeric headers leave it false.
							if(pageIndexval != null && totalPages != null){
								try{
									pageindex = Integer.parseInt(pageIndexval);
									tpages = Integer.parseInt(totalPages);
								}catch(Exception e){
									e.printStackTrace();
									tpages = 0;
									pageindex = 0;
								}
								issuccess = tpages > pageindex;
							}
							new Handler(Looper.getMainLooper()).post(new NewArrivalsResultNotifier(this,list,issuccess,responsecode));
						}
					}
				}
			}
			catch(Exception re)
			{
				if(sessionData.getInstance().enableDebugLogs){
					new StringBuilder("Exception in fetchMovieNewArrivals ").append(re.getMessage());
				}
				if(owner.requestActive){
					new Handler(Looper.getMainLooper()).post(new NewArrivalsExceptionNotifier(this));
				}
			}
		}
	}
}
