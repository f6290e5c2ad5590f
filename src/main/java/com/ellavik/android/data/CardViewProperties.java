package com.ellavik.android.data;

/**
 * Display properties of a card view.
 */
public class CardViewProperties {
}
