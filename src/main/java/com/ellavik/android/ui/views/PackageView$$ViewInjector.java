/*
 * Binds and clears the PackageView's video-player parent field: inject finds the required view
 * with id video_view_parent in source through the ButterKnife finder, and reset sets the field
 * back to null.
 */
package com.ellavik.android.ui.views;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idea.aptv.R;

public class PackageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PackageView target, Object source) {
    target.mCardVideoPlayerViewParent = (RelativeLayout) finder.findRequiredView(source, R.id.video_view_parent, "field 'mCardVideoPlayerViewParent'");
  }

  public static void reset(PackageView target) {
    target.mCardVideoPlayerViewParent = null;
  }
}
