// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.hls.HlsPlaylistParser: tells master from media playlists.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A body that does not start with #EXTM3U is a ParserException. A body with #EXT-X-STREAM-INF
 * gives a master playlist with one variant per URI line after those tags; any other body gives a
 * media playlist.
 */
public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new ParserException("Input does not start with the #EXTM3U header.");
        }
        List<Variant> variants = new ArrayList<Variant>();
        boolean master = false;
        boolean expectVariantUri = false;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                master = true;
                expectVariantUri = true;
            } else if (!line.startsWith("#") && expectVariantUri) {
                variants.add(new Variant());
                expectVariantUri = false;
            }
        }
        if (master) {
            return new HlsMasterPlaylist(variants);
        }
        return new HlsPlaylist();
    }
}
