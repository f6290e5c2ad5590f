// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.MediaCodecUtil: only its checked decoder-query exception.
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
    }
}
