/*
 * The main-thread half of NetworkMonitor's 10-second timeout: it shows the timeout alert through
 * the task's monitor.
 */
package com.ellavik.android.util;

class MonitorTimeoutRunnable implements Runnable {

	final MonitorTimeoutTask timerTask;

	MonitorTimeoutRunnable(MonitorTimeoutTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		timerTask.monitor.showTimeoutAlert();
	}
}
