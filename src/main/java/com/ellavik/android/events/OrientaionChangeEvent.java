package com.ellavik.android.events;

/**
 * OrientaionChangeEvent is an event to update the channel list deleting or adding epg guide on orientation changes
 */

public class OrientaionChangeEvent {
}
