package com.ellavik.android.events;

/**
 * EPGUpdateEvent is an event to update the channel guide currently playing ie current programme in channel list
 */

public class EPGUpdateEvent {
}
