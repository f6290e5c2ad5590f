/*
 * Polls the view's buffered percentage on the given looper every INTERVAL_BUFFERING_PER_UPDATE
 * milliseconds and feeds it to onBufferingUpdate, until the view sets mStopHandler or
 * mSessionClosed.
 */
package com.ellavik.android.media.exomedia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BufferProgressHandler extends Handler {
    final ExoVideoView videoView;

    BufferProgressHandler(ExoVideoView v, Looper l) {
        super(l);
        videoView = v;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once either flag is set the message is not reposted, so polling ends until another START
        // message arrives.
        if (!videoView.mStopHandler
                && !videoView.mSessionClosed
                        ) {
            switch (msg.what) {
            case ExoVideoView.START: // start polling the buffer state
                int percent = videoView.getBufferPercentage();
                videoView.onBufferingUpdate(null, percent);
                Message message = obtainMessage(msg.what);
                if (message != null) {
                    sendMessageDelayed(message, ExoVideoView.INTERVAL_BUFFERING_PER_UPDATE);
                }
                break;
            }
        }
    }
}
