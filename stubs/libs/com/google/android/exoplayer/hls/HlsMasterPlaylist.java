// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.HlsMasterPlaylist: a playlist of stream variants.
package com.google.android.exoplayer.hls;

import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public final List<Variant> variants;

    public HlsMasterPlaylist(List<Variant> variants) {
        this.variants = variants;
    }
}
