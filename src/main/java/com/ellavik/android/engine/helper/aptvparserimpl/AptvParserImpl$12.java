/*
 * Worker thread that runs SubscriptionParser on a stream and gives the result to the subscription
 * listener. The call happens on this background thread, and the thread only reads the parser's
 * shared parsing flag.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;

import java.io.InputStream;

class AptvParserImpl$12 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.SubscriptionListener listener;

    AptvParserImpl$12(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.SubscriptionListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final AptvSubscriptionEnquiryResult subscriptionParser = parser.SubscriptionParser(stream);
        // The result is discarded unless the shared parsing flag is still true once parsing has
        // returned.
        if (parser.parsing) {
            listener.parsingDone(subscriptionParser);
        }
    }
}
