/*
 * Fetches one movie's detail on a background thread and reports the result to an
 * OnDemandFetchListener on the main thread. It prunes finished engines from the owner's shared
 * httplist, registers a new engine, sends a GET with the movie id as a query, parses the body and
 * derives a more-pages flag from the response headers. The owner's requestActive flag is checked
 * before starting, after the GET and after parsing. Clearing it stops any callback from being
 * posted, so at most one of $3$1 (no stream), $3$2 (success) or $3$3 (exception) is posted.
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

class AptvDMImpl$3 extends Thread {
    AptvDMImpl$3(AptvDMImpl owner, String movieId, AptvDMListener.OnDemandFetchListener listener) {
        this.owner = owner;
        this.movieId = movieId;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean hasMore = false;
        if (this.owner.requestActive == true) {
            try {
                int e = 0;
                // Removing at index e shifts later entries down, so e is decremented to recheck
                // the same slot. For example, with [inactive, inactive, active], both inactive
                // engines are removed and the active one stays.
                for (e = 0; e < this.owner.httplist.size(); ++e) {
                    if (!((AptvHttpEngineImpl) this.owner.httplist.get(e)).isTaskActive) {
                        this.owner.httplist.remove(e);
                        --e;
                    }
                }

                AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.owner.context);
                this.owner.httplist.add(engine);
                HashMap headers = new HashMap();
                String u = "";
                u = u + "?movieId=" + this.movieId;
                // The header is added only when the session tag has at least two characters; the
                // msisdn value is sent as stored.
                if (sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1) {
                    headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
                }

                engine.setHeader(headers);

                sessionData.getInstance();

                // Only spaces are encoded, as %20, before the query is appended to the base URL;
                // no other characters are escaped.
                u = u.replace(" ", "%20");
                InputStream str = engine
                        .doGet(sessionData.getInstance().movieDetailRequestUrl + u);
                int responseCode = engine.responseCode;
                String pid = null;
                String total = null;
                if (engine.headerResponse != null) {
                    pid = engine.headerResponse.get("pageIndex");
                    total = engine.headerResponse.get("totalPages");
                }

                // This check runs again after the blocking GET, so a request cancelled in the
                // meantime posts nothing.
                if (this.owner.requestActive == true) {
                    if (str == null) {
                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$3$1(this, responseCode));
                        return;
                    }

                    AptvParserImpl parser = new AptvParserImpl(this.owner.context);
                    List fragments = parser.StartGZParsing(str);
                    if (this.owner.requestActive == true) {

                        if (pid != null && total != null) {
                            try {
                                int returnType = Integer.parseInt(pid);
                                int exception = Integer.parseInt(total);
                                // hasMore is true when totalPages exceeds pageIndex: pageIndex 2
                                // with totalPages 5 gives true, while 5 with 5 gives false. A
                                // missing or non-numeric header leaves it false.
                                hasMore = exception > returnType;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$3$2(this, fragments, hasMore, responseCode));

                    }
                }
            } catch (Exception e) {
                if (sessionData.getInstance().enableDebugLogs) {
                    new StringBuilder("Exception in movieDetais ").append(e.getMessage()).toString();
                }

                // A -1 failure is posted only while the request is still active; otherwise the
                // exception produces no callback.
                if (this.owner.requestActive == true) {
                    (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$3$3(this));
                }

            }
        }

    }

    final String movieId;
    final AptvDMListener.OnDemandFetchListener listener;
    final AptvDMImpl owner;
}
