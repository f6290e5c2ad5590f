/*
 * Runs one paged movie search on a background thread and hands the outcome to the main thread. The
 * constructor stores the owner, filters, page number and listener. run builds a query string and
 * sends a GET through an HTTP engine that it registers with the owner, then parses the gzipped
 * reply. Through a main-looper Handler it posts one of three tasks: an empty-result task with the
 * response code when no stream came back, a result task with the parsed list, a more-pages flag
 * and the code, or a failure task after any exception. The owner's requestActive flag is read
 * before the request, after the reply and after parsing, and once it is false nothing further is
 * posted.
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

/**
 * Search apis
 *
 */


class MovieAllFetcher extends Thread {
    MovieAllFetcher(AptvDMImpl owner, String language, String category, int pageIndex, String searchType, AptvDMListener.OnDemandFetchListener listener) {
        this.owner = owner;
        this.language = language;
        this.category = category;
        this.pageIndex = pageIndex;
        this.searchType = searchType;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean morePages = false;
        // When the owner is not active at the start, the thread ends without sending a request and
        // without any callback.
        if (this.owner.requestActive == true) {
            try {
                int temp = 0;
                String base = "";
                AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.owner.context);
                this.owner.addEngine(engine);
                String language = this.language;
                // A null language or category becomes an empty string, so the parameter is still
                // sent, just with no value.
                if (language == null) {
                    language = new String();
                }

                String category = this.category;
                if (category == null) {
                    category = new String();
                }

                temp = 0;
                HashMap headers = new HashMap();
                // For pageIndex 3, language "en", category "Action Comedy" and searchType "A", the
                // query becomes
                // ?platformversion=ANDROID4&type=T&searchOption=0&pageIndex=3&language=en&category=Action%20Comedy&stype=A.
                base = base + "?platformversion=ANDROID4";
                base = base + "&type=T";
                // searchOption is always 0 here; temp is reused further down to hold the HTTP
                // response code.
                base = base + "&searchOption=" + temp;
                base = base + "&pageIndex=" + this.pageIndex;
                base = base + "&language=" + URLEncoder.encode(language, "UTF-8").replace("+", "%20");
                base = base + "&category=" + URLEncoder.encode(category, "UTF-8").replace("+", "%20");
                // searchType is appended without URL encoding; only spaces in it are turned into
                // %20 below.
                base = base + "&stype=" + this.searchType;
                // The identity header is added only when the session's tag name is longer than one
                // character, and its value is the session msisdn as stored.
                if (sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1) {
                    headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
                }

                engine.setHeader(headers);
                String rawQuery = base;
                sessionData.getInstance();

                // Language and category are percent-encoded. For example, category "Action Comedy" is sent as
                // "Action%20Comedy".
                base = rawQuery.replace(" ", "%20");
                InputStream ipstr = engine.doGet(sessionData.getInstance().movieSearchRequestUrl + base);
                temp = engine.responseCode;
                String pid = null;
                String total = null;
                // The paging numbers come from the response headers, so a reply without headers
                // leaves both null and morePages false.
                if (engine.headerResponse != null) {
                    pid = engine.headerResponse.get("pageIndex");
                    total = engine.headerResponse.get("totalPages");
                }

                List resultList;
                if (this.owner.requestActive == true) {
                    // A null stream ends the thread after posting the empty-result task with the
                    // response code, so parsing is skipped.
                    if (ipstr == null) {
                        (new Handler(Looper.getMainLooper())).post(new MovieAllEmptyResultTask(this, temp));
                        return;
                    }

                    AptvParserImpl resultListf = new AptvParserImpl(this.owner.context);
                    resultList = resultListf.StartGZParsing(ipstr);
                    if (this.owner.requestActive == true) {

                        // Example: pageIndex 2 and totalPages 5 give true, while 5 and 5 give
                        // false; a non-numeric header is caught here and leaves false, and the
                        // list is still delivered.
                        if (pid != null && total != null) {
                            try {
                                int pageNo = Integer.parseInt(pid);
                                int totalint = Integer.parseInt(total);
                                morePages = totalint > pageNo;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        (new Handler(Looper.getMainLooper())).post(new MovieAllResultTask(this, resultList, morePages, temp));
                    }
                }
            } catch (Exception e) {
                if (sessionData.getInstance().enableDebugLogs) {
                    new StringBuilder("Exception in fetchMovieAll ").append(e.getMessage()).toString();
                }

                // Failures are posted through MovieAllFailureTask, and only while the request is still
                // active.
                if (this.owner.requestActive == true) {
                    (new Handler(Looper.getMainLooper())).post(new MovieAllFailureTask(this));
                }
            }
        }

    }

    final String language;
    final String category;
    final int pageIndex;
    final String searchType;
    final AptvDMListener.OnDemandFetchListener listener;
    final AptvDMImpl owner;
}
