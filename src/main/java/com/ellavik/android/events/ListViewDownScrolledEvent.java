package com.ellavik.android.events;

/**
 * ListViewDownScrolledEvent is an event for listScrolledDownThreshHold
 */

public class ListViewDownScrolledEvent {
}
