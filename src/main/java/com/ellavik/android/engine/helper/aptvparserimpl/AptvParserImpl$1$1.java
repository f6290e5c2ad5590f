/*
 * Once parsing has finished, hands the parser's fragments to the listener on the main thread. The
 * fragments field is read when this runs, not when it is posted.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

class AptvParserImpl$1$1 implements Runnable
{
    final  AptvParserImpl$1 parentThread;

    AptvParserImpl$1$1(final AptvParserImpl$1 thread) {
        parentThread = thread;
    }

    @Override
    public void run() {
        parentThread.listener.parsingDone(parentThread.parser.fragments);
    }
}
