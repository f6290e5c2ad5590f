package com.ellavik.android.request;

import com.ellavik.android.model.VideoCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the list of {@link VideoCardData}
 */
public class YouTubeFeedResponse {
    public List<VideoCardData> contents = new ArrayList<VideoCardData>();
}
