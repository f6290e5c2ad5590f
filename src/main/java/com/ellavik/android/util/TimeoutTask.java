/*
 * Runs on NetworkManager's Timer thread once the delay ends and reposts the work to the main
 * looper as a TimeoutRunnable, so handler and listener calls stay on the UI thread.
 */
package com.ellavik.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final NetworkManager manager;

	TimeoutTask(NetworkManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new TimeoutRunnable(this));
	}
}
