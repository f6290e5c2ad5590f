/*
 * Runs a movie search with optional category, language, sort and subscription filters on a
 * background thread, then reports back on the main thread. run collects the non-null filters plus
 * the page index as name=value pairs and joins them into a query. It sends a GET to the session's
 * movie search URL through an engine registered with the owner and parses the gzipped reply.
 * Through a main-looper Handler it posts AptvDMImpl$6$1 with the response code when no stream
 * arrives, or AptvDMImpl$6$2 with the list, a more-pages flag and the code. After an exception it
 * posts AptvDMImpl$6$3. Each post happens only while the owner's requestActive flag is still true.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SplSearchFetcher
  extends Thread
{
  final AptvDMImpl dmImpl;
  final String language;
  final String category;
  final String sortOption;
  final int pageIndex;
  final String subscribedMovies;
  final AptvDMListener.OnDemandFetchListener listener;

  SplSearchFetcher(AptvDMImpl dmImpl, String language, String category, String sortOption, int pageIndex, String subscribedMovies, AptvDMListener.OnDemandFetchListener listener)
  {
    this.dmImpl = dmImpl;
    this.language = language;
    this.category = category;
    this.sortOption = sortOption;
    this.pageIndex = pageIndex;
    this.subscribedMovies = subscribedMovies;
    this.listener = listener;
  }
  
  public void run()
  {
    String currentPage = null;
    boolean hasMore = false;
    if (this.dmImpl.requestActive)
    {
      try
      {
        if (this.language == null) {
          new String();
        }
        AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.dmImpl.context);
        this.dmImpl.addEngine(engine);
        HashMap<String, String> headers = new HashMap<String, String>();
        // The page index is always added, so the list is never empty and the query always starts
        // with a question mark.
        List params = new ArrayList();
        // Filter values are added without URL encoding; the only escaping is spaces to %20 before
        // the request.
        if (this.category != null) {
          params.add("category=" + this.category);
        }
        if (this.language != null) {
          params.add("language=" + this.language);
        }
        if (this.sortOption != null) {
          params.add("sortOption=" + this.sortOption);
        }
        params.add("pageIndex=" + this.pageIndex);
        if (this.subscribedMovies != null) {
          params.add("subscribedMovies=" + this.subscribedMovies);
        }
        String query = new String();
        // Example: category "Drama", no language or sort, page 2 and no subscribedMovies give
        // ?category=Drama&pageIndex=2.
        for (int i = 0; i < params.size(); i++) {
          if (i == 0) {
            query = query + "?" + (String)params.get(i);
          } else {
            query = query + "&" + (String)params.get(i);
          }
        }
        if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1)) {
          headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        engine.setHeader(headers);
        sessionData.getInstance();
        String encodedQuery = query.replace(" ", "%20");
        InputStream stream = engine.doGet(sessionData.getInstance().movieSearchRequestUrl + encodedQuery);
        int responseCode = engine.responseCode;
        String totalPages;
        // Without response headers both paging values stay null, so hasMore stays false.
        if (engine.headerResponse != null)
        {
          currentPage = engine.headerResponse.get("pageIndex");
          totalPages = engine.headerResponse.get("totalPages");
        }
        else
        {
          totalPages = null;
        }
        if (this.dmImpl.requestActive)
        {
          // A null stream posts only the response code; the else branch keeps parsing from
          // running.
          if (stream == null)
          {
            new Handler(Looper.getMainLooper()).post(new AptvDMImpl$6$1(this, responseCode));
          }
          else
          {
            List list = new AptvParserImpl(this.dmImpl.context).StartGZParsing(stream);
            if (this.dmImpl.requestActive)
            {
              // more pages remain when the server reports more pages than the current index
              if ((currentPage != null) && (totalPages != null))
              {
                int current;
                int total;
                try
                {
                  current = Integer.parseInt(currentPage);
                  total = Integer.parseInt(totalPages);
                }
                catch (Exception e)
                {
                  // Unparsable headers fall back to 0 and 0, which makes hasMore false while the
                  // parsed list is still posted.
                  e.printStackTrace();
                  total = 0;
                  current = 0;
                }
                hasMore = total > current;
              }
              new Handler(Looper.getMainLooper()).post(new AptvDMImpl$6$2(this, list, hasMore, responseCode));
            }
          }
        }
      }
      catch (Exception e)
      {
        if (sessionData.getInstance().enableDebugLogs) {
          new StringBuilder().append("Exception in fetchMovieBasicSearch ").append(e.getMessage()).toString();
        }
        if (this.dmImpl.requestActive) {
          new Handler(Looper.getMainLooper()).post(new AptvDMImpl$6$3(this));
        }
      }
    }
  }
}
