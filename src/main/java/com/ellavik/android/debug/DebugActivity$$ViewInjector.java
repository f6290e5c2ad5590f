/*
 * Assigns DebugActivity's pager and tab indicator from views looked up by id, and reset nulls both
 * fields. findRequiredView fails when a view is absent and uses the description string in its
 * error.
 */
package com.ellavik.android.debug;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

public class DebugActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(DebugActivity target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
