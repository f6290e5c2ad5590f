package com.ellavik.android.events;

/**
 * MenuClickedEvent is an event for menu click
 */

public class MenuClickedEvent {
	/**
	 * Title of the clicked menu entry, stored exactly as given.
	 */
	public String title;

	public MenuClickedEvent(String title) {
		this.title = title;
	}

}
