package com.ellavik.android.debug;

import android.os.Build;
import android.widget.CompoundButton;

import com.ellavik.android.util.SharedPrefUtils;
import com.idea.aptv.R;

class DebugAnalyticsFragment$1 implements CompoundButton.OnCheckedChangeListener {
    private final DebugAnalyticsFragment fragment;

    DebugAnalyticsFragment$1(DebugAnalyticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
	    boolean isChecked) {
	int i = Build.VERSION.SDK_INT;
	// The switch value is stored only on SDK 16 and above; older versions leave the saved flag
	// unchanged.
	if (i >= 16)
	    SharedPrefUtils.writeToSharedPref(this.fragment.getActivity(),
		    this.fragment.getResources().getString(
			    R.string.videoView_on_off), Boolean
			    .valueOf(isChecked));
    }
}
