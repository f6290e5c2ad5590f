package com.ellavik.android.debug;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class DebugAnalyticsFragment$2 implements View.OnTouchListener {
    private final DebugAnalyticsFragment fragment;

    DebugAnalyticsFragment$2(DebugAnalyticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view,
	    MotionEvent event) {
	int i = Build.VERSION.SDK_INT;
	// Action 1 is ACTION_UP. Below SDK 16 a short toast shows, and a checked switch is disabled
	// while an unchecked one is checked.
	if ((event.getAction() == 1)
		&& (i < 16)) {
	    Toast.makeText(this.fragment.getActivity(),
		    "ExoPlayer is Not Supported", 0).show();
	    if (this.fragment.videoSwitch.isChecked())
		this.fragment.videoSwitch.setEnabled(false);
	    else
		this.fragment.videoSwitch.setChecked(true);
	}
	// Returning false lets the switch still handle the touch.
	return false;
    }
}
