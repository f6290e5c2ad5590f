/*
 * Looks up the send-browse button, stores it in mEPGRefresh and attaches the listener that calls
 * sendBrowseEvent. reset clears only the field and leaves the listener on the view.
 */
package com.ellavik.android.debug;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.idea.aptv.R;

public class DebugAnalyticsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder,
	    final DebugAnalyticsFragment target, Object source) {
	View localView = finder.findRequiredView(source,
		R.id.debug_event_sendbrowse,
		"field 'mEPGRefresh' and method 'sendBrowseEvent'");
	target.mEPGRefresh = ((Button) localView);
	localView.setOnClickListener(new DebugAnalyticsFragment$$ViewInjector$1(
		target));
    }

    public static void reset(DebugAnalyticsFragment target) {
	target.mEPGRefresh = null;
    }
}
