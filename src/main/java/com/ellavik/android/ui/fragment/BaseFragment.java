package com.ellavik.android.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ellavik.android.events.ScopedBus;

/**
 * Base class for fragments, providing common functionality such as
 * registering with the event bus while attached.
 */
public class BaseFragment extends Fragment {
	/**
	 * One bus per fragment instance. It is resumed and registered on attach, and paused on detach.
	 */
	final ScopedBus scopedBus = new ScopedBus();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity != null) {
			// The fragment is recorded before the bus resumes, so it is registered once on every
			// attach.
			scopedBus.register(this);
			scopedBus.resumed();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		scopedBus.paused();
	}

	/**
	 * Returns false unless a subclass overrides it.
	 */
	public boolean onBackClicked() {
		return false;
	}
}
