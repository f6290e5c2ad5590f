package com.ellavik.android.events;

import com.squareup.otto.Bus;

/**
 * Holds the one Otto bus the screens post their events on and register with.
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}
}
