/*
 * Background thread that runs StartGZParsing on a stream and stores the result as the parser's
 * fragment list. It checks the version first, then empties the old list and raises the shared
 * parsing flag. After the parse it posts delivery to the main looper.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvParserListener;

import java.io.InputStream;

class AptvParserImpl$1 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.GzListener listener;

    AptvParserImpl$1(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.GzListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        parser.checkVersion();
        parser.fragments.clear();
        parser.parsing = true;
        parser.fragments = parser.StartGZParsing(stream);
        // Delivery is skipped if the shared parsing flag is no longer true once the parse returns.
        if (parser.parsing) {
            // Report the result on the main thread
            new Handler(Looper.getMainLooper()).post(new AptvParserImpl$1$1(this));
        }
    }
}
