// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.MediaCodecVideoTrackRenderer: draws no video.
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    public interface EventListener {
    }

    /**
     * Ignores all arguments; ExoPlayer's decodes video.
     */
    public MediaCodecVideoTrackRenderer(SampleSource source, int videoScalingMode,
            long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
    }
}
