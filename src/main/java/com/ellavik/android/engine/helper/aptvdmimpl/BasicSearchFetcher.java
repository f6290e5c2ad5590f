/*
 * Runs one paged movie search on its own thread. run builds a query from the constructor's
 * arguments, sends it by GET to the session's movie search URL, parses the gzip reply and posts
 * the outcome to the main looper. The dmImpl.requestActive flag is read before the request, after
 * it and after parsing, and once it is false nothing more is posted. The post is either a
 * null-stream result with the response code, the parsed list with a more-pages flag and the code,
 * or a failure when any step throws.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

class BasicSearchFetcher
  extends Thread
{
  final AptvDMImpl dmImpl;
  final String language;
  final int pageIndex;
  final String movieName;
  final String searchType;
  final AptvDMListener.OnDemandFetchListener listener;

  BasicSearchFetcher(AptvDMImpl dmImpl, String language, int pageIndex, String movieName, String searchType, AptvDMListener.OnDemandFetchListener listener)
  {
    this.dmImpl = dmImpl;
    this.language = language;
    this.pageIndex = pageIndex;
    this.movieName = movieName;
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
        // A null language becomes an empty string, so the query still carries language= with no
        // value. The language is not URL-encoded; only its spaces are turned into %20 further
        // down.
        String languageValue = this.language == null ? new String() : this.language;
        AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.dmImpl.context);
        this.dmImpl.addEngine(engine);
        HashMap<String, String> headers = new HashMap<String, String>();
        String query = new String() + "?platformversion=ANDROID4";
        query = query + "&type=T";
        query = query + "&searchOption=0";
        query = query + "&sortOption=3";
        query = query + "&pageIndex=" + this.pageIndex;
        // movieName and searchType are URL-encoded with spaces as %20, and a null one is sent as the text null
        query = query + "&movieName=" + URLEncoder.encode(String.valueOf(this.movieName), "UTF-8").replace("+", "%20");
        query = query + "&language=" + languageValue;
        query = query + "&stype=" + URLEncoder.encode(String.valueOf(this.searchType), "UTF-8").replace("+", "%20");
        // The subscriber header, with the session msisdn as its value, is sent only when the
        // session's tag is longer than one character.
        if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1)) {
          headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        engine.setHeader(headers);
        sessionData.getInstance();
        // Turns every space left in the query into %20, for example one inside the language value.
        String encodedQuery = query.replace(" ", "%20");
        InputStream stream = engine.doGet(sessionData.getInstance().movieSearchRequestUrl + encodedQuery);
        int responseCode = engine.responseCode;
        String totalPages;
        // Without response headers both page values stay null, so hasMore stays false.
        if (engine.headerResponse != null)
        {
          currentPage = engine.headerResponse.get("pageIndex");
          totalPages = engine.headerResponse.get("totalPages");
        }
        else
        {
          totalPages = null;
        }
        // Checked again after the blocking GET, so a request made inactive in the meantime posts
        // nothing.
        if (this.dmImpl.requestActive)
        {
          if (stream == null)
          {
            new Handler(Looper.getMainLooper()).post(new AptvDMImpl$5$1(this, responseCode));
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
                // For example, pageIndex 2 with totalPages 5 gives true, and 5 with 5 gives false.
                // A non-numeric value sets both to 0 and so gives false.
                hasMore = total > current;
              }
              new Handler(Looper.getMainLooper()).post(new AptvDMImpl$5$2(this, list, hasMore, responseCode));
            }
          }
        }
      }
      catch (Exception e)
      {
        if (sessionData.getInstance().enableDebugLogs) {
          new StringBuilder().append("Exception in fetchMovieBasicSearch ").append(e.getMessage()).toString();
        }
        // Any exception from encoding, the request or parsing is answered by a failure post with
        // no response code, but only while the request is still active.
        if (this.dmImpl.requestActive) {
          new Handler(Looper.getMainLooper()).post(new AptvDMImpl$5$3(this));
        }
      }
    }
  }
}
