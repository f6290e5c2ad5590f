/*
 * Looks up the view with id pager in the source, casts it to CardVideoViewPager, stores it in the
 * fragment's mViewPager, and reset clears that field again.
 */
package com.ellavik.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellavik.android.ui.views.CardVideoViewPager;
import com.idea.aptv.R;

public class CardOverlayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ellavik.android.ui.fragment.CardOverlayFragment target, Object source) {
    View view;
    // The last argument names the field in the error ButterKnife raises when no view has this id.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (CardVideoViewPager) view;
  }

  public static void reset(com.ellavik.android.ui.fragment.CardOverlayFragment target) {
    target.mViewPager = null;
  }
}
