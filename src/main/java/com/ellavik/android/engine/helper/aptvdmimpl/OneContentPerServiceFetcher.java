/*
 * Fetches the one-content-per-service listing on a background thread and returns the outcome to
 * the main thread. It builds a query, sends a GET through an engine registered with the owner,
 * parses the gzipped reply and posts a task through a main-looper Handler. AptvDMImpl$14$1
 * receives the response code when no stream arrives, and AptvDMImpl$14$2 receives the parsed list,
 * a has-next flag and the code. AptvDMImpl$14$3 is posted after any exception. The owner's
 * requestActive flag is checked before the request, after the reply and after parsing; once it is
 * false, nothing is posted.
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

class OneContentPerServiceFetcher extends Thread {
    OneContentPerServiceFetcher(AptvDMImpl owner, String serviceType, AptvDMListener.OnDemandFetchListener listener) {
        this.owner = owner;
        this.serviceType = serviceType;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean hasNext = false;
        if (this.owner.requestActive == true) {
            try {
                String u = "";
                AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.owner.context);
                this.owner.addEngine(engine);
                HashMap headers = new HashMap();
                List fragments = null;
                // Unlike the movie searches, this sends platformversion=ANDROID and no page index;
                // with serviceType null the whole query is ?platformversion=ANDROID&type=T.
                u = u + "?platformversion=ANDROID";
                u = u + "&type=T";
                // serviceType is appended without URL encoding; the only escaping is spaces to %20
                // before the GET.
                if (this.serviceType != null) {
                    u = u + "&serviceType=" + this.serviceType;
                }

                if (sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1) {
                    headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
                }

                engine.setHeader(headers);
                sessionData.getInstance();

                u = u.replace(" ", "%20");
                InputStream str = engine.doGet(sessionData.getInstance().oneContentPerService + u);
                int responseCode1 = engine.responseCode;
                String pid = null;
                String total = null;
                // The paging headers are read even though no page was requested; if they are
                // missing, hasNext stays false.
                if (engine.headerResponse != null) {
                    pid = engine.headerResponse.get("pageIndex");
                    total = engine.headerResponse.get("totalPages");
                }

                if (this.owner.requestActive == true) {
                    if (str == null) {
                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$14$1(this, responseCode1));
                        return;
                    }

                    AptvParserImpl parser = new AptvParserImpl(this.owner.context);
                    fragments = parser.StartGZParsing(str);
                    if (this.owner.requestActive == true) {

                        // For pageIndex 1 and totalPages 3 hasNext is true; equal values or an
                        // unparsable header leave it false.
                        if (pid != null && total != null) {
                            try {
                                int returnType = Integer.parseInt(pid);
                                int exception = Integer.parseInt(total);
                                hasNext = exception > returnType;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$14$2(this, fragments, hasNext, responseCode1));

                    }
                }
            } catch (Exception e) {
                if (sessionData.getInstance().enableDebugLogs) {
                    new StringBuilder("Exception in fetchMovieAll ").append(e.getMessage()).toString();
                }

                if (this.owner.requestActive == true) {
                    (new Handler(Looper.getMainLooper())).post(new AptvDMImpl$14$3(this));
                }

            }
        }

    }

    final String serviceType;
    final AptvDMListener.OnDemandFetchListener listener;
    final AptvDMImpl owner;
}
