// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.upstream.DefaultBandwidthMeter: no segments are loaded, so no sample is taken.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
