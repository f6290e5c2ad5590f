// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.upstream.DefaultAllocator: allocates nothing.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
