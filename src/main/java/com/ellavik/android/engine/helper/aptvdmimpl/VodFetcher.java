/*
 * Fetches one page of on-demand content for a genre and service on a background thread and returns
 * the outcome to the main thread. run builds a query, sends a GET to the session's content URL
 * through an engine registered with the owner and parses the gzipped reply. Through a main-looper
 * Handler it posts AptvDMImpl$2$1 with the response code when no stream arrives, or AptvDMImpl$2$2
 * with the list, a has-next flag and the code. After an exception it posts AptvDMImpl$2$3. Each
 * post happens only while the owner's requestActive flag is true.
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

class VodFetcher extends Thread {
    VodFetcher(AptvDMImpl owner, String genre, int pageIndex, String serviceName, String searchType,
            AptvDMListener.OnDemandFetchListener listener) {
        this.owner = owner;
        this.genre = genre;
        this.pageIndex = pageIndex;
        this.serviceName = serviceName;
        this.searchType = searchType;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean hasNext = false;
        if (this.owner.requestActive == true) {
            try {
                String base = "";
                String genre = this.genre;
                // A null genre is sent as an empty mgenre value, while serviceName and searchType
                // are concatenated as they are, so a null there becomes the text null.
                if (genre == null) {
                    genre = new String();
                }

                AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.owner.context);
                this.owner.addEngine(engine);
                base = new String();
                HashMap headers = new HashMap();
                // For genre "Drama", page 1, serviceName "svc one" and searchType "V", the query
                // becomes
                // ?platformversion=ANDROID4&type=T&mgenre=Drama&pageIndex=1&serviceName=svc%20one&stype=V
                // after the space replacement.
                base = base + "?platformversion=ANDROID4";
                base = base + "&type=T";
                base = base + "&mgenre=" + genre;
                base = base + "&pageIndex=" + this.pageIndex;
                base = base + "&serviceName=" + this.serviceName;
                base = base + "&stype=" + this.searchType;
                if (sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1) {
                    headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
                }

                engine.setHeader(headers);
                String rawQuery = base;
                sessionData.getInstance();

                base = rawQuery.replace(" ", "%20");
                InputStream ipstr = engine.doGet(sessionData.getInstance().contentRequestUrl + base);
                int responseCode = engine.responseCode;
                String pid = null;
                String total = null;
                // Missing paging headers count as more pages: a null pid gives true, and pid "2"
                // with a null total also gives true because equalsIgnoreCase(null) is false; pid
                // "4" with total "4" gives false.
                if (engine.headerResponse != null) {
                    pid = engine.headerResponse.get("pageIndex");
                    total = engine.headerResponse.get("totalPages");
                }

                List resultList;
                if (this.owner.requestActive == true) {
                    if (ipstr == null) {
                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$2$1(this, responseCode));
                        return;
                    }

                    AptvParserImpl resultListf = new AptvParserImpl(this.owner.context);
                    resultList = resultListf.StartGZParsing(ipstr);
                    if (this.owner.requestActive == true) {

                        // more pages unless the current page index equals the total page count
                        hasNext = pid == null || !pid.equalsIgnoreCase(total);

                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$2$2(this, resultList, hasNext, responseCode));

                    }
                }
            } catch (Exception e) {
                if (sessionData.getInstance().enableDebugLogs) {
                    new StringBuilder("Exception in fetchVOD ").append(e.getMessage()).toString();
                }

                if (this.owner.requestActive == true) {
                    (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$2$3(this));
                }

            }
        }

    }

    final String genre;
    final int pageIndex;
    final String serviceName;
    final String searchType;
    final AptvDMListener.OnDemandFetchListener listener;
    final AptvDMImpl owner;
}
