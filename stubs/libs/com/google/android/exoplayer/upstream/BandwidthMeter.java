// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.upstream.BandwidthMeter: an estimate of the download bitrate.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
