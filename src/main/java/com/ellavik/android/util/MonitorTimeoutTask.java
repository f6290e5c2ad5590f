/*
 * Fires on the Timer thread started by NetworkMonitor.startTimer and reposts to the main looper,
 * so the timeout dialog is built on the UI thread and not on the Timer's background thread.
 */
package com.ellavik.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class MonitorTimeoutTask extends TimerTask {
	final NetworkMonitor monitor;

	MonitorTimeoutTask(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new MonitorTimeoutRunnable(
				this));
	}
}
