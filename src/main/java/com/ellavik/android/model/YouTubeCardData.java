/*
 * Video card that keeps the video card's subscription and service-type logic but reports LIVETV as
 * its content type.
 */
package com.ellavik.android.model;

public class YouTubeCardData extends VideoCardData {

    @Override
    public ContentType getContentType() {
        return ContentType.LIVETV;
    }
}
