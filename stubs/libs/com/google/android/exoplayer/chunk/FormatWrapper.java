// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.chunk.FormatWrapper: a stream variant to choose from.
package com.google.android.exoplayer.chunk;

public interface FormatWrapper {
}
