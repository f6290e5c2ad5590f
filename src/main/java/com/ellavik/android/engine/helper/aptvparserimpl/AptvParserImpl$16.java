/*
 * Worker thread that runs StartNotificationParsing on a stream and passes the notification to its
 * listener. The listener is called on this background thread, and the thread relies on the shared
 * parsing flag without setting it.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.AptvNotifications;

import java.io.InputStream;

class AptvParserImpl$16 extends Thread {
    final  AptvParserImpl parser;
    final InputStream stream;
    final AptvParserListener.NotificationListener listener;

    AptvParserImpl$16(final AptvParserImpl impl, final InputStream inputStream, final AptvParserListener.NotificationListener parserListener) {
        super();
        parser = impl;
        stream = inputStream;
        listener = parserListener;
    }

    @Override
    public void run() {
        final AptvNotifications startNotificationParsing = parser.StartNotificationParsing(stream);
        // The notification is delivered only while the shared parsing flag is still true after the
        // parse.
        if (parser.parsing) {
            listener.parsingDone(startNotificationParsing);
        }
    }
}
