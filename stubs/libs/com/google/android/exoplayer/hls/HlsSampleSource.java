// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.HlsSampleSource: holds no samples.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

public class HlsSampleSource implements SampleSource {

    public interface EventListener {
    }

    /**
     * Ignores all arguments; ExoPlayer's reads samples from chunkSource.
     */
    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl,
            int bufferSizeContribution, boolean frameAccurateSeeking, Handler eventHandler,
            EventListener eventListener, int eventSourceId) {
    }
}
