// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.HlsPlaylist: a parsed HLS playlist (a media playlist when not a master one).
package com.google.android.exoplayer.hls;

public class HlsPlaylist {
}
