// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.DefaultLoadControl: nothing is loaded.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl {

    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
