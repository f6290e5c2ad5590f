/*
 * Worker thread that runs EpgRecordParsing on a stream and passes the resulting list to the record
 * listener. The listener is called directly on this background thread, and this thread never sets
 * the shared parsing flag itself.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.result.AptvEpgRecordResult;

import java.io.InputStream;
import java.util.List;

class AptvParserImpl$11 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.EpgRecordListener listener;

    AptvParserImpl$11(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.EpgRecordListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final List<AptvEpgRecordResult> recordParsing = parser.EpgRecordParsing(stream);
        // The list is dropped if the parser's shared parsing flag is false when parsing returns.
        if (parser.parsing) {
            listener.parsingDone(recordParsing);
        }
    }
}
