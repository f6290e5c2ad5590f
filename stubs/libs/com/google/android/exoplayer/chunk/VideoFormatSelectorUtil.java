// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.chunk.VideoFormatSelectorUtil: every variant is playable.
package com.google.android.exoplayer.chunk;

import android.content.Context;

import com.google.android.exoplayer.MediaCodecUtil;

import java.util.List;

public final class VideoFormatSelectorUtil {

    private VideoFormatSelectorUtil() {
    }

    /**
     * Returns the indices of all the given variants, since no decoder is asked.
     */
    public static int[] selectVideoFormatsForDefaultDisplay(Context context,
            List<? extends FormatWrapper> formatWrappers, String[] allowedContainerMimeTypes,
            boolean filterHdFormats) throws MediaCodecUtil.DecoderQueryException {
        int[] indices = new int[formatWrappers.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i;
        }
        return indices;
    }
}
