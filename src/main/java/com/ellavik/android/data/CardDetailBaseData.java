package com.ellavik.android.data;

/**
 * Base type of the data held by a card details view.
 */
public class CardDetailBaseData {
}
