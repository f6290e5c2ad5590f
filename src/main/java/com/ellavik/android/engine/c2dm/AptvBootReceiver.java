package com.ellavik.android.engine.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

/**
 * Refreshes the notification store, then AptvBootReceiver$1 re-arms the next valid notification
 * alarm.
 */
public class AptvBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			sessionData currentInstance = sessionData.getInstance();	
			final AptvEngineImpl engineImpl = new AptvEngineImpl(context);
			engineImpl.RefreshNotificationDb(null, context, true, new AptvBootReceiver$1(this, engineImpl, context));
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
