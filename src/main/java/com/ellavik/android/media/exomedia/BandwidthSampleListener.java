/*
 * Logs each bandwidth sample above 1000 bytes as a "sessions" analytics event and stores the
 * latest bitrate, divided by 1024, on the view for use in later events.
 */
package com.ellavik.android.media.exomedia;

import com.ellavik.android.util.Analytics;
import com.google.android.exoplayer.upstream.BandwidthMeter;

class BandwidthSampleListener implements BandwidthMeter.EventListener {
    final ExoVideoView videoView;
    final String sessionAction;

    BandwidthSampleListener(ExoVideoView v, String session) {
        videoView = v;
        sessionAction = session;
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        if (bytes > 1000) {
            String actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId);
            // The cast applies before the division, so a bitrate of 2097152 becomes 2048.
            videoView.bandwidth = (int) bitrate / 1024;
            Analytics.getInstance().playerBitrateEvent("sessions", sessionAction,
                    actionValue, videoView.bandwidth);
            videoView.eventCount += 1;
        }
    }
}
