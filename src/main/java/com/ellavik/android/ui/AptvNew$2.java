package com.ellavik.android.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Timeout task from startTimer. Timer runs on its own thread, so the alert is posted to the main
 * looper.
 */
class AptvNew$2 extends TimerTask {
	final AptvNew activity;

	AptvNew$2(AptvNew aptvnew) {
		activity = aptvnew;
	}

	public void run() {
		new Handler(Looper.getMainLooper()).post(new AptvNew$2$1(this));
	}
}
