/*
 * An empty class with no fields, so an instance carries only its type.
 */
package com.ellavik.android.events;

public class PlayBackPauseEvent {
}
