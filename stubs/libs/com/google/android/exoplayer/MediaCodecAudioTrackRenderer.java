// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.MediaCodecAudioTrackRenderer: plays no audio.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source) {
    }
}
