/*
 * Background thread that fetches one page of data for a movie id and delivers the result to a
 * listener on the main thread. It prunes finished HTTP engines from the list shared through the
 * owning AptvDMImpl, registers a new engine there, and sends a GET whose paging values come back
 * in response headers. The parser turns the response stream into a list. The owner's requestActive
 * flag is checked before starting and again after each slow step, and every post to the listener
 * is guarded by it, so a request cancelled meanwhile reports nothing.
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

class AptvDMImpl$4
  extends Thread
{
  final AptvDMImpl dmImpl;
  final String movieId;
  final AptvDMListener.OnDemandFetchListener listener;

  AptvDMImpl$4(AptvDMImpl dmImpl, String movieId, AptvDMListener.OnDemandFetchListener listener)
  {
    this.dmImpl = dmImpl;
    this.movieId = movieId;
    this.listener = listener;
  }
  
  public void run()
  {
    String pageIndex = null;
    boolean hasMore = false;
    if (this.dmImpl.requestActive)
    {
      try
      {
        // drop finished http engines
        for (int i = 0; i < this.dmImpl.httplist.size(); i++) {
          // The index is stepped back after each removal so the element that shifts into slot i is
          // still checked.
          if (!((AptvHttpEngineImpl)this.dmImpl.httplist.get(i)).isTaskActive) {
            this.dmImpl.httplist.remove(i);
            i--;
          }
        }
        AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.dmImpl.context);
        this.dmImpl.httplist.add(engine);
        HashMap<String, String> headers = new HashMap<String, String>();
        String query = new String() + "?movieId=" + this.movieId;
        // The header is added only when the session's tag has more than one character; a null or
        // one-character tag sends no extra header.
        if ((sessionData.getInstance().msisdnTag != null) && (sessionData.getInstance().msisdnTag.length() > 1)) {
          headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
        }
        engine.setHeader(headers);
        sessionData.getInstance();
        // Only spaces are escaped here, as %20; other characters in the movie id go into the URL
        // as they are.
        String encodedQuery = query.replace(" ", "%20");
        InputStream stream = engine.doGet(sessionData.getInstance().myMoviesRequestUrl + encodedQuery);
        int responseCode = engine.responseCode;
        String totalPages;
        // Without response headers both paging values stay null, which leaves hasMore false.
        if (engine.headerResponse != null)
        {
          pageIndex = engine.headerResponse.get("pageIndex");
          totalPages = engine.headerResponse.get("totalPages");
        }
        else
        {
          totalPages = null;
        }
        if (this.dmImpl.requestActive)
        {
          // A null stream is reported with the engine's response code and no list.
          if (stream == null)
          {
            new Handler(Looper.getMainLooper()).post(new AptvDMImpl$4$1(this, responseCode));
          }
          else
          {
            List list = new AptvParserImpl(this.dmImpl.context).StartGZParsing(stream);
            if (this.dmImpl.requestActive)
            {
              // more pages remain when the server reports more pages than the current index
              if ((pageIndex != null) && (totalPages != null))
              {
                int current;
                int total;
                // Example: pageIndex 2 with totalPages 5 gives hasMore true, while 5 of 5 gives
                // false; values that fail to parse fall back to 0 and 0, so hasMore is false.
                try
                {
                  current = Integer.parseInt(pageIndex);
                  total = Integer.parseInt(totalPages);
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                  total = 0;
                  current = 0;
                }
                hasMore = total > current;
              }
              // Posting through a Handler on the main Looper makes the listener run on the main
              // thread, not on this worker.
              new Handler(Looper.getMainLooper()).post(new AptvDMImpl$4$2(this, list, hasMore, responseCode));
            }
          }
        }
      }
      catch (Exception e)
      {
        if (sessionData.getInstance().enableDebugLogs) {
          new StringBuilder().append("Exception in movieDetais ").append(e.getMessage()).toString();
        }
        // Any exception in the fetch or parse is reported as code -1 through the failure runnable,
        // and only if the request is still active.
        if (this.dmImpl.requestActive) {
          new Handler(Looper.getMainLooper()).post(new AptvDMImpl$4$3(this));
        }
      }
    }
  }
}
