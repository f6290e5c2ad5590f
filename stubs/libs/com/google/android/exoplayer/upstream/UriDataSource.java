// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.upstream.UriDataSource: reads the resource at a URI.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {

    InputStream open(String uri) throws IOException;

    void close();
}
