package com.ellavik.android.ui.fragment;

import android.net.Uri;

/**
 * Callback through which onButtonPressed hands a Uri to its listener.
 */
public interface CardDetailFragment$OnFragmentInteractionListener {
	public void onFragmentInteraction(Uri uri);
}
