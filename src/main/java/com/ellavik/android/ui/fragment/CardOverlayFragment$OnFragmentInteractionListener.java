package com.ellavik.android.ui.fragment;

import android.net.Uri;

/**
 * Host callback that receives a Uri from this fragment.
 */
public interface CardOverlayFragment$OnFragmentInteractionListener {
	public void onFragmentInteraction(Uri arg1);
}
