/*
 * Binds the two required RelativeLayout fields of CardDetailFragment from a view source through
 * ButterKnife's Finder, which requires both ids to be found, and reset sets both fields back to
 * null.
 */
package com.ellavik.android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idea.aptv.R;

public class CardDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ellavik.android.ui.fragment.CardDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailsCard, "field 'mDetailCard'");
    target.mDetailCard = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_lists, "field 'mListsLayout'");
    target.mListsLayout = (RelativeLayout) view;
  }

  public static void reset(com.ellavik.android.ui.fragment.CardDetailFragment target) {
    target.mDetailCard = null;
    target.mListsLayout = null;
  }
}
