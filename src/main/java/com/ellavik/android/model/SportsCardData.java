/*
 * Card whose only change from the base card is reporting SPORTS as its content type.
 */
package com.ellavik.android.model;

public class SportsCardData extends BaseCardData {

    @Override
    public ContentType getContentType() {
        return ContentType.SPORTS;
    }
}
