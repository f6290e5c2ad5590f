/*
 * Pairs a program key with a notification id; both start null.
 */
package com.ellavik.android.engine.data.bo;

public class BlacklistNotification extends BaseFragment
{
	public String programKey;
	public String notificationID;
	
	public BlacklistNotification()
	{
		programKey = null;
		notificationID = null;
	}
}
