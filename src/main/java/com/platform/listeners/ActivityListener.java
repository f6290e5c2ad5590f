/*
 * Callbacks a hosting activity makes to a screen: load and unload, pause and resume, back press,
 * orientation, connectivity, activity results and popup dismissal.
 */
package com.platform.listeners;

import android.content.Intent;
import android.view.View;

public interface ActivityListener {
	public void viewDidLoad();
	
	public View getView();
	public void viewDidUnLoad();
	
	public void backPressed();
	public void activityPaused();
	public void activityResumed();
	
	public void orientationChanged(int configuration);
	
	public void dataConnectivity(int data);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void popwindowdismissed();
}
