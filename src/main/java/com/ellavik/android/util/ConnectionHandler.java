/*
 * Runs on the looper it is given (the main looper, in NetworkManager) and turns the numeric status
 * codes posted by the connectivity receiver and the timeout runnable into listener callbacks.
 */
package com.ellavik.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectionHandler extends Handler {

	final NetworkManager manager;

	ConnectionHandler(NetworkManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 1, 2 and 5 follow one pattern. The listener is told only while registered is true,
		// then deRegisterReceivers clears that flag, so only the first code after a registration
		// reaches it. Any other code is ignored.
		switch (msg.what) {
		case 1: // wifi connected
			if (manager.registered)
				manager.listener
						.OnChangeListener(1);
			manager.deRegisterReceivers();

			break;

		case 2: // wifi disconnected
			if (manager.registered)
				manager.listener
						.OnChangeListener(2);
			manager.deRegisterReceivers();
			break;
		case 5: // no network
			if (manager.registered)
				manager.listener.OnChangeListener(5);
			manager.deRegisterReceivers();

			break;
		default:
			break;
		}
	}
};
