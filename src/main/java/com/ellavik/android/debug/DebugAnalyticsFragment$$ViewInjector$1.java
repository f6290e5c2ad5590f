/*
 * Click listener installed by the injector that forwards every click on the send-browse button to
 * DebugAnalyticsFragment.sendBrowseEvent.
 */
package com.ellavik.android.debug;

import android.view.View;

final class DebugAnalyticsFragment$$ViewInjector$1 implements View.OnClickListener {
    final DebugAnalyticsFragment fragment;

    DebugAnalyticsFragment$$ViewInjector$1(DebugAnalyticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
	this.fragment.sendBrowseEvent();
    }
}
