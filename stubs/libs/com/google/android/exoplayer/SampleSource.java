// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.SampleSource: the source the renderers read from.
package com.google.android.exoplayer;

public interface SampleSource {
}
