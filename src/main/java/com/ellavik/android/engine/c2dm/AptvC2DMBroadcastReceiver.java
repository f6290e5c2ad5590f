/*
 * Routes push broadcasts. A payload in the "message" extra is parsed immediately; any other intent
 * is forwarded to the AptvC2DMReceiver service.
 */
package com.ellavik.android.engine.c2dm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

public class AptvC2DMBroadcastReceiver extends BroadcastReceiver {
	
	  @Override
	  public final void onReceive(Context context, Intent intent) {
		try {
			sessionData currentInstance = sessionData.getInstance();
			String extras = null;
			try {		
				extras = intent.getStringExtra("message");
				sessionData.getInstance();
			} catch (Exception e) {
				sessionData.getInstance();
				e.printStackTrace();
			}
			// With no payload, the same intent is re-targeted to the service and the broadcast
			// result is set to OK. Both happen only once a sender account id exists.
			if (extras == null) {
				try {
					new StringBuilder("AptvC2DMBroadcastReceiver.onReceive launching gcm service")
							.append(sessionData.getInstance().pushNotificationAccountId);
					if (sessionData.getInstance().pushNotificationAccountId != null) {

						// Changing only the class name keeps the intent's action and extras, so
						// the service sees the delivery unchanged.
						intent.setClassName(context,"com.ellavik.android.engine.c2dm.AptvC2DMReceiver");
						context.startService(intent); 
						setResult(Activity.RESULT_OK, null /* data */, null /* extra */);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				AptvEngineUtils.parseNotificationMessage(context, extras);
			}
		
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs == true)
				new StringBuilder("AptvC2DMBroadcastReceiver.onReceive ").append(e.getMessage());
			e.printStackTrace();
		}
	  }
	  

}
