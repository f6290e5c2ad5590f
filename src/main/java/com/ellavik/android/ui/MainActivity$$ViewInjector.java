/*
 * Binds MainActivity's pager and tab indicator: inject finds R.id.pager and R.id.indicator through
 * the ButterKnife finder, casts them and assigns the fields, with the quoted field name used in
 * the required-view error, and reset sets both to null.
 */
package com.ellavik.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = (TabPageIndicator) view;
  }

  public static void reset(MainActivity target) {
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
