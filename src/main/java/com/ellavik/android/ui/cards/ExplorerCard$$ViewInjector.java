/*
 * Binds ExplorerCard's image view and menu button by id from a source, and clears both fields in
 * reset.
 */
package com.ellavik.android.ui.cards;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.idea.aptv.R;

public class ExplorerCard$$ViewInjector {
  /**
   * findRequiredView fails on a missing id and names the field; setupInnerViewElements also looks
   * these same views up directly.
   */
  public static void inject(ButterKnife.Finder finder, final ExplorerCard target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_image_view, "field 'mCardNetworkImageView'");
    target.mCardNetworkImageView = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.card_menu, "field 'mMenuButton'");
    target.mMenuButton = (ImageButton) view;
  }

  public static void reset(ExplorerCard target) {
    target.mCardNetworkImageView = null;
    target.mMenuButton = null;
  }
}
