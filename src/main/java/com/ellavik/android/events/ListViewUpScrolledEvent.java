package com.ellavik.android.events;

/**
 * ListViewUpScrolledEvent is an event for listScrolledUpThreshHold
 */

public class ListViewUpScrolledEvent {
}
