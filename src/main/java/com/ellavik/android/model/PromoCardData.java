/*
 * Promo card that adds only an isPlayed flag, false at creation, to the base card defaults.
 */
package com.ellavik.android.model;

public class PromoCardData extends BaseCardData {
    public boolean isPlayed = false;



    public PromoCardData()
    {
    }
}
