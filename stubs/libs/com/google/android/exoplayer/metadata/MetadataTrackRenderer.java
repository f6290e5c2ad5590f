// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.metadata.MetadataTrackRenderer: renders no metadata.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public class MetadataTrackRenderer<T> extends TrackRenderer {

    public interface MetadataRenderer<T> {
    }

    /**
     * Ignores all arguments; ExoPlayer's passes parsed metadata on.
     */
    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
            MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
    }
}
