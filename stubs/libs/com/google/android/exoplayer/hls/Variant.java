// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.Variant: one #EXT-X-STREAM-INF entry of a master playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.FormatWrapper;

public final class Variant implements FormatWrapper {
}
