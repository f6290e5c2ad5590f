/*
 * GCM intent service that passes each received message payload to
 * AptvEngineUtils.parseNotificationMessage, the same parser the broadcast receiver calls directly.
 * The registration, unregistration and error callbacks only read the session and take no further
 * action.
 */
package com.ellavik.android.engine.c2dm;

import android.content.Context;
import android.content.Intent;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.google.android.gcm.GCMBaseIntentService;

public class AptvC2DMReceiver extends GCMBaseIntentService {

    private static final String TAG = "AptvC2DMReceiver";     

    
    /**
     * The sender id is read from sessionData when the service is constructed, so
     * pushNotificationAccountId must be set before the system creates this service.
     */
    public AptvC2DMReceiver() {
        super(sessionData.getInstance().pushNotificationAccountId);        
        sessionData currentInstance = sessionData.getInstance();
    }
    @Override
    protected void onError(Context context, String errorId) {
    	sessionData currentInstance = sessionData.getInstance();
    }
    
    
    @Override
    protected void onMessage(Context context, Intent intent) {
    	
    	sessionData currentInstance = sessionData.getInstance();
        String message = new String();
        String extras = intent.getStringExtra("message");
        sessionData.getInstance();
        // A message without a "message" extra is ignored.
        if (extras != null){
        	currentInstance = sessionData.getInstance();
        	AptvEngineUtils.parseNotificationMessage(context, extras);
		}  
    	
    }  	
    	
    @Override
    protected void onRegistered(Context context, String registrationId) {
       	sessionData currentInstance = sessionData.getInstance();
    }
    @Override
    protected void onUnregistered(Context context, String registrationId) {
       	sessionData currentInstance = sessionData.getInstance();
    }
    
    @Override 
    protected boolean onRecoverableError(Context context,
                                         String errorId) { 
       	sessionData currentInstance = sessionData.getInstance();

            // Keeps the library's default answer on whether to retry.
            return super.onRecoverableError(context, errorId);
    }

}
