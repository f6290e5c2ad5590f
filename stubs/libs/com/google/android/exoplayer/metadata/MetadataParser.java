// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.metadata.MetadataParser: the parser type a metadata renderer takes.
package com.google.android.exoplayer.metadata;

public interface MetadataParser<T> {
}
