/*
 * Runs one paged movie search on a background thread and hands the outcome back on the main
 * thread. run builds a query string from the stored filters, sends a GET with an optional msisdn
 * header through an HTTP engine registered with the owner, parses the body with AptvParserImpl and
 * reads paging from the response headers. The owner's requestActive flag is checked before
 * starting, after the network call and after parsing, so a cancelled request posts nothing.
 * Otherwise at most one of three notifier Runnables (no stream, result, exception) is posted
 * through a main-looper Handler to the listener.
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

class AdvanceSearchFetcher extends Thread {
	
	final String language;
	final String movieName;
	final String category;
	final String artists;
	final String parentalRating;
	final int pageIndex;
	final String sortOption;
	final String searchType;
	final AptvDMListener.OnDemandFetchListener listener;
	final AptvDMImpl owner;
	AdvanceSearchFetcher(AptvDMImpl owner,String language,String movieName,String category,String artists,String parentalRating,int pageIndex,String sortOption,String searchType,AptvDMListener.OnDemandFetchListener listener) {
		this.owner=owner;
		this.language=language;
		this.movieName=movieName;
		this.category=category;
		this.artists=artists;
		this.parentalRating=parentalRating;
		this.pageIndex=pageIndex;
		this.sortOption=sortOption;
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
		// When the owner's request is already inactive, nothing is sent and no callback fires.
		if(owner.requestActive){
			try {
				httpRequest=new AptvHttpEngineImpl(owner.context);
				owner.addEngine(httpRequest);
				// Null filters become empty strings, so the query carries "&language=" rather than
				// the text "null" that string concatenation would produce.
				String language = this.language;
				if(language == null){
					language = new String();
				}
				String moviename = this.movieName;
				if(moviename == null){
					moviename = new String();
				}
				String category = this.category;
				if(category == null){
					category = new String();
				}
				String artists = this.artists;
				if(artists == null){
					artists = new String();
				}
				String pRating = this.parentalRating;
				if(pRating == null){
					pRating = new String();
				}

				headers = new HashMap<String, String>();
				String urlParameter=new String();
				// The fixed parameters come first; searchOption=0 here, while the new-arrivals
				// fetcher sends 2 to the same search URL.
				urlParameter+="?platformversion=ANDROID4";
				urlParameter+="&type=T";
				urlParameter+="&searchOption=0";
				urlParameter=urlParameter+("&pageIndex="+ pageIndex);            								
				urlParameter=urlParameter+("&language="+ language);
				urlParameter=urlParameter+("&movieName="+ moviename);
				urlParameter=urlParameter+("&category="+ category);
				urlParameter=urlParameter+("&parentalRating="+ pRating);
				urlParameter=urlParameter+("&sortOption="+ sortOption);
				urlParameter=urlParameter+("&artists="+ artists);
				urlParameter=urlParameter+("&stype="+ searchType);
				// The msisdn header is added only when the tag name is longer than one character;
				// otherwise an empty header map is set.
				if(sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1){
					headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
				}
				httpRequest.setHeader(headers);
				sessionData.getInstance();
				// Only spaces are escaped, e.g. "the matrix" becomes "the%20matrix"; other
				// reserved characters go out unchanged.
				urlParameter=urlParameter.replace(" ", "%20");
				instream=httpRequest.doGet(sessionData.getInstance().movieSearchRequestUrl+urlParameter);
				// The response code and paging headers are read before the active check, so the
				// no-stream notifier can still report the status code.
				int responsecode = httpRequest.responseCode;
				if(httpRequest.headerResponse != null){
					pageIndexval = httpRequest.headerResponse.get("pageIndex");
					totalPages = httpRequest.headerResponse.get("totalPages");
				}
				// Checked again after the blocking network call, so a request cancelled in the
				// meantime posts nothing.
				if(owner.requestActive){
					if(instream==null){
						new Handler(Looper.getMainLooper()).post(new AdvanceSearchNoStreamNotifier(this,responsecode));
					}
					else{
						AptvParserImpl parser=new AptvParserImpl(owner.context);  
						list=parser.StartGZParsing(instream);

						if(owner.requestActive){
							// hasMore is true only when both headers are present and numeric:
							// pageIndex 2 with totalPages 5 gives true, 5 of 5 gives false, and a
							// non-numeric value resets both to 0, which gives false.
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
							new Handler(Looper.getMainLooper()).post(new AdvanceSearchResultNotifier(this,list,issuccess,responsecode));
						}
					}
				}
			}
			catch(Exception re)
			{
				if(sessionData.getInstance().enableDebugLogs){
					new StringBuilder("Exception in fetchMovieAdvanceSearch ").append(re.getMessage());
				}
				if(owner.requestActive){
					new Handler(Looper.getMainLooper()).post(new AdvanceSearchExceptionNotifier(this));
				}
			}
		}
	}
		

}
