/*
 * Asks the update server for all guide data changed since the session's stored timestamp, saves
 * what comes back and reports progress to a timestamp listener. run builds a query carrying the
 * IMEI and sgid, then sends a POST whose body holds the modified_since timestamp and the owner's
 * update request. It parses the gzipped reply and saves every parsed fragment through
 * AptvEngineImpl, then replaces stored subscription details when the account status permits.
 * Progress goes out through owner.postTimeStampResult with a stage number that rises from 0 to 4.
 * Stage 4, or stage 1 when no stream arrives, is sent with the final flag true. Unlike the other
 * fetchers here, it posts nothing through a Handler itself and does not check requestActive after
 * the request starts.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TimeStampFetcher extends Thread {
    TimeStampFetcher(AptvDMImpl owner, AptvDMListener.newTimeStampListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.owner.requestActive == true) {
            try {
                AptvHttpEngineImpl engine = new AptvHttpEngineImpl(this.owner.context);
                this.owner.addEngine(engine);
                HashMap headers = new HashMap();
                // The IMEI travels both as a header here and as a query parameter below.
                headers.put("IMEI", sessionData.getInstance().imei);
                if (sessionData.getInstance().msisdnTag != null && sessionData.getInstance().msisdnTag.length() > 1) {
                    headers.put(sessionData.getInstance().msisdnTag, sessionData.getInstance().msisdn);
                }

                String base = "";
                base = base + "?Content-Type=text/plain";
                base = base + "&characterEncoding=ISO_8859_1";
                base = base + "&platformversion=ANDROID4";
                base = base + "&type=t";
                base = base + "&reqType=ReqForAllXMLs";
                base = base + "&IMEI=" + sessionData.getInstance().imei;
                base = base + "&sgid=" + sessionData.getInstance().sgid;

                String body = "";
                // The body is two lines: for timestamp T and update request R it reads
                // modified_since=T, a newline, then updateRequest=R.
                body = body + "modified_since=" + sessionData.getInstance().headerTimeStamp + "\n";
                body = body + "updateRequest=" + this.owner.getxmlUpdateRequest();

                engine.setBody(body);
                engine.setHeader(headers);
                List fragments = null;
                AptvAccountEnquiryResult accountResult = null;
                // Stage 0 is reported before the POST, so the response code passed is whatever the
                // new engine holds before any request.
                this.owner.postTimeStampResult(this.listener, (List) null, (AptvAccountEnquiryResult) null,
                        engine.responseCode, (HashMap) null, 0, false);
                InputStream stream = engine.doPost(sessionData.getInstance().updateRequestUrl + base);
                // A null stream ends the sequence at stage 1 with the final flag true, and nothing
                // is parsed or saved.
                if (stream == null) {
                    this.owner.postTimeStampResult(this.listener, (List) null, (AptvAccountEnquiryResult) null,
                            engine.responseCode, engine.headerResponse, 1, true);
                } else {
                    this.owner.postTimeStampResult(this.listener, (List) null, (AptvAccountEnquiryResult) null,
                            engine.responseCode, engine.headerResponse, 1, false);
                    AptvParserImpl parser = new AptvParserImpl(this.owner.context);
                    fragments = (List) parser.StartGZParsing(stream, (AptvAccountEnquiryResult) null);
                    // A reply that is no guide container (an error page) ends with no account.
                    if (fragments == null)
                        fragments = new ArrayList();
                    AptvEngineImpl result = new AptvEngineImpl(this.owner.context);
                    // All parsed fragments are saved first. The loop then picks out the
                    // subscription fragment and keeps only the fragments whose saveData flag is
                    // false for the final callback.
                    result.SaveData(fragments);
                    ArrayList resultf = new ArrayList();

                    int index;
                    // If several fragments have the SUBSCRIPTION_DETAILS type, the last one
                    // becomes accountResult.
                    for (index = 0; index < fragments.size(); ++index) {
                        if (((BaseFragment) fragments.get(index)).fragmentType == "SUBSCRIPTION_DETAILS") {
                            accountResult = (AptvAccountEnquiryResult) fragments.get(index);
                        }
                        if (!((BaseFragment) fragments.get(index)).saveData) {
                            resultf.add(fragments.get(index));
                        }
                    }

                    this.owner
                            .postTimeStampResult(this.listener, (List) null, accountResult, engine.responseCode, engine.headerResponse, 2, false);
                    if (sessionData.getInstance().enableDebugLogs) {
                        new StringBuilder("newTimeStampRequest accountEnquiry result").append(accountResult).toString();
                    }

                    // Stored subscription details are deleted only when the status is 0 or 132,
                    // and replaced only when the result carries a responseItem; with a null
                    // responseItem the old rows are removed and nothing new is saved.
                    if (accountResult != null && (accountResult.globalStatusCode == 0 || accountResult.globalStatusCode == 132)) {
                        AptvEngineImpl db = new AptvEngineImpl(this.owner.context);
                        db.DeleteData("SUBSCRIPTION_DETAILS");
                        if (accountResult.responseItem != null) {
                            ArrayList subscriptionList = new ArrayList();
                            subscriptionList.add(accountResult);
                            // Stage 3 is reported before the new subscription row is written.
                            this.owner.postTimeStampResult(this.listener, (List) null, accountResult, engine.responseCode,
                                    engine.headerResponse, 3, false);
                            db.SaveData(subscriptionList);
                        }
                    }

                    // Stage 4 delivers the unsaved fragments, possibly an empty list, together
                    // with the account result, which may be null.
                    this.owner.postTimeStampResult(this.listener, resultf, accountResult, engine.responseCode,
                            engine.headerResponse, 4, true);
                }
            } catch (Exception e) {
                // An exception ends the sequence with stage 4, isLast true and status -1.
                e.printStackTrace();
                this.owner.postTimeStampResult(this.listener, (List) null, (AptvAccountEnquiryResult) null, -1,
                        (HashMap) null, 4, true);
            }

        }
    }

    final AptvDMListener.newTimeStampListener listener;
    final AptvDMImpl owner;
}
