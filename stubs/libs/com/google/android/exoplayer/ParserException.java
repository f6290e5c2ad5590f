// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.ParserException: thrown for a malformed playlist.
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }
}
