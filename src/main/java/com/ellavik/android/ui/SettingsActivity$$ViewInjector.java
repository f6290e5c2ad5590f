/*
 * Binds the settings screen's pager and tab indicator views by id into SettingsActivity's fields,
 * and clears both fields again in reset.
 */
package com.ellavik.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

public class SettingsActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent, and the quoted field name labels that failure,
   * so this must run after the layout is set.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(SettingsActivity target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
