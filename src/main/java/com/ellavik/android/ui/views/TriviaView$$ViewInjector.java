/*
 * Binds and clears the TriviaView image field. inject fills it with the required card image view
 * found in the source through the ButterKnife finder, and reset sets it back to null.
 */
package com.ellavik.android.ui.views;

import butterknife.ButterKnife.Finder;

import com.android.volley.toolbox.NetworkImageView;
import com.idea.aptv.R;

public class TriviaView$$ViewInjector {
  public static void inject(Finder finder, final com.ellavik.android.ui.views.TriviaView target, Object source) {
    target.mCardNetworkImageView = (com.android.volley.toolbox.NetworkImageView) finder.findRequiredView(source, R.id.card_image_view, "field 'mCardNetworkImageView'");
  }

  public static void reset(com.ellavik.android.ui.views.TriviaView target) {
    target.mCardNetworkImageView = null;
  }
}
