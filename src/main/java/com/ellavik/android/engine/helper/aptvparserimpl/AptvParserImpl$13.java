/*
 * Worker thread that runs UnSubscriptionParser on a stream and reports the result to the
 * unsubscription listener. The listener runs on this background thread, and the thread leaves the
 * shared parsing flag as it finds it.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;

import java.io.InputStream;

class AptvParserImpl$13 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.UnsubscriptionListener listener;

    AptvParserImpl$13(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.UnsubscriptionListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final AptvUnsubscriptionEnquiryResult unSubscriptionParser = parser.UnSubscriptionParser(stream);
        // Nothing is reported if the parser's shared parsing flag reads false after the parse
        // completes.
        if (parser.parsing) {
            listener.parsingDone(unSubscriptionParser);
        }
    }
}
