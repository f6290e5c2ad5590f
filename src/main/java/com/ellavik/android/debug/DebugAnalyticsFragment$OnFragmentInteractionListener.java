package com.ellavik.android.debug;

import android.net.Uri;

/**
 * Host callback contract; implementers receive a single Uri per interaction.
 */
public interface DebugAnalyticsFragment$OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
