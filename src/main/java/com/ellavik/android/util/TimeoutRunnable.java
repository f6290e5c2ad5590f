/*
 * The main-thread step of NetworkManager's one-minute timer: it posts code 5 to the manager's
 * ConnectionHandler, which reports it only if the request is still registered.
 */
package com.ellavik.android.util;

class TimeoutRunnable implements Runnable {

	final TimeoutTask timerTask;

	TimeoutRunnable(TimeoutTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// no network
		timerTask.manager.mConnectionHandler
				.sendEmptyMessage(5);
	}
}
