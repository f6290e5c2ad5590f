/*
 * Wraps the shared bus from BusProvider so that subscribers are attached only between resumed()
 * and paused(). register and unregister always update the remembered set but reach the bus only
 * while active, and active starts false, so nothing is attached before the first resumed().
 * Posting goes straight to the bus in any state.
 */
package com.ellavik.android.events;

import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.Set;

public class ScopedBus {

	private final Bus bus;
	private final Set<Object> objects = new HashSet<Object>();

	private boolean active;

	public ScopedBus() {
		this.bus = BusProvider.getInstance();
	}

	public void register(Object object) {
		objects.add(object);
		if (active) {
			bus.register(object);
		}
	}

	public void unregister(Object object) {
		objects.remove(object);
		if (active) {
			bus.unregister(object);
		}
	}

	public void post(Object event) {
		bus.post(event);
	}

	public void paused() {
		active = false;
		for (Object object : objects) {
			bus.unregister(object);
		}
	}

	public void resumed() {
		active = true;
		for (Object object : objects) {
			bus.register(object);
		}

	}
}
