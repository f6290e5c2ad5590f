package com.ellavik.android.ui;

class AptvNew$2$1 implements Runnable {
	final AptvNew$2 timerTask;

	AptvNew$2$1(AptvNew$2 timerTask) {
		this.timerTask = timerTask;
	}

	/**
	 * Runs on the main thread because it builds and shows a dialog.
	 */
	public void run() {
		this.timerTask.activity.showTimeoutAlert();
	}
}
