// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.text.TextRenderer: the receiver of captions (none are sent).
package com.google.android.exoplayer.text;

public interface TextRenderer {
}
