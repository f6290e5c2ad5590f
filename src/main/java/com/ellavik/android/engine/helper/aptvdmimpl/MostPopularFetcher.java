/*
 * Fetches one page of the most popular movies for a genre on its own thread, in the same way as
 * the basic search but with searchOption=1 and no sort option or movie name. Its three results are
 * posted to the main looper only while dmImpl.requestActive holds: no stream, a parsed list with
 * its more-pages flag, or failure.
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

class MostPopularFetcher
  extends Thread
{
  final AptvDMImpl dmImpl;
  final int pageIndex;
  final String genre;
  final String searchType;
  final AptvDMListener.OnDemandFetchListener listener;

  MostPopularFetcher(AptvDMImpl dmImpl, int pageIndex, String genre, String searchType, AptvDMListener.OnDemandFetchListener listener)
  {
    this.dmImpl = dmImpl;
    this.pageIndex = pageIndex;
    this.genre = genre;
    this.searchType = searchType;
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
        AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.dmImpl.context);
        this.dmImpl.addEngine(engine);
        HashMap<String, String> headers = new HashMap<String, String>();
        String query = new String() + "?platformversion=ANDROID4";
        query = query + "&type=T";
        query = query + "&searchOption=1";
        query = query + "&pageIndex=" + this.pageIndex;
        // Genre and stype are appended without URL-encoding, so only their spaces are escaped, as
        // %20 below. A null value is sent as the text null.
        query = query + "&mgenre=" + this.genre;
        query = query + "&stype=" + this.searchType;
        // The subscriber header is added only for a session tag longer than one character.
        if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1)) {
          headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        engine.setHeader(headers);
        sessionData.getInstance();
        String encodedQuery = query.replace(" ", "%20");
        InputStream stream = engine.doGet(sessionData.getInstance().movieMostPopularRequestUrl + encodedQuery);
        int responseCode = engine.responseCode;
        String totalPages;
        // Without response headers the page values stay null, and hasMore then stays false.
        if (engine.headerResponse != null)
        {
          currentPage = engine.headerResponse.get("pageIndex");
          totalPages = engine.headerResponse.get("totalPages");
        }
        else
        {
          totalPages = null;
        }
        // Re-read after the blocking GET, so a request cancelled during it posts nothing.
        if (this.dmImpl.requestActive)
        {
          if (stream == null)
          {
            new Handler(Looper.getMainLooper()).post(new AptvDMImpl$7$1(this, responseCode));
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
                  e.printStackTrace();
                  total = 0;
                  current = 0;
                }
                // With pageIndex 3 and totalPages 4 more pages remain. With 4 and 4 none do, and
                // an unparsable value gives 0 and 0, so none.
                hasMore = total > current;
              }
              new Handler(Looper.getMainLooper()).post(new AptvDMImpl$7$2(this, list, hasMore, responseCode));
            }
          }
        }
      }
      catch (Exception e)
      {
        if (sessionData.getInstance().enableDebugLogs) {
          new StringBuilder().append("Exception in fetchMovieMostPopular ").append(e.getMessage()).toString();
        }
        if (this.dmImpl.requestActive) {
          // Failure is posted only while the request is still active, whatever step threw.
          new Handler(Looper.getMainLooper()).post(new AptvDMImpl$7$3(this));
        }
      }
    }
  }
}
