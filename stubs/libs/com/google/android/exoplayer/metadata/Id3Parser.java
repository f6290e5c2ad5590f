// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.metadata.Id3Parser: ID3 tags as a map (none are read).
package com.google.android.exoplayer.metadata;

import java.util.Map;

public final class Id3Parser implements MetadataParser<Map<String, Object>> {
}
