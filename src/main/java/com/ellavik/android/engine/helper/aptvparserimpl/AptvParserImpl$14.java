/*
 * Worker thread that runs AccountEnquiryParser on a stream and delivers the result to the account
 * enquiry listener. Delivery happens on this background thread rather than the main thread, and
 * the shared parsing flag is only read here.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;

import java.io.InputStream;

class AptvParserImpl$14 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.AccountEnquiryListener listener;

    AptvParserImpl$14(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.AccountEnquiryListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final AptvAccountEnquiryResult accountEnquiryParser = parser.AccountEnquiryParser(stream);
        // The listener is not called when the shared parsing flag is false at the moment parsing
        // returns.
        if (parser.parsing) {
            listener.parsingDone(accountEnquiryParser);
        }
    }
}
