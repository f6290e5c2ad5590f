// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.audio.AudioCapabilities: no instance is ever reported.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {
}
