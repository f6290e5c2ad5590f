// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.HlsChunkSource: loads no media segments.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;

public class HlsChunkSource {

    /**
     * Ignores all arguments; ExoPlayer's loads segments from them.
     */
    public HlsChunkSource(UriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            BandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode,
            AudioCapabilities audioCapabilities) {
    }
}
