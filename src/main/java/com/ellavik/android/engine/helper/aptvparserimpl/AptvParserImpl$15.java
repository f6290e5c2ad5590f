/*
 * Worker thread that runs BalanceEnquiryParser on a stream and hands the result to the balance
 * enquiry listener. The listener is invoked on this background thread, and the thread does not
 * change the shared parsing flag.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;

import java.io.InputStream;

class AptvParserImpl$15 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.BalanceEnquiryListener listener;

    AptvParserImpl$15(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.BalanceEnquiryListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final AptvBalanceEnquiryResult balanceEnquiryParser = parser.BalanceEnquiryParser(stream);
        // If the shared parsing flag has become false by the time parsing ends, the result goes
        // nowhere.
        if (parser.parsing) {
            listener.parsingDone(balanceEnquiryParser);
        }
    }
}
