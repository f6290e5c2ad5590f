/*
 * Builds the view bindings for DebugEPGFragment from an inflated layout: inject copies five views
 * into the fragment's fields and attaches two click handlers, and reset later nulls those fields
 * so the fragment stops holding the views.
 */
package com.ellavik.android.debug;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.idea.aptv.R;

public class DebugEPGFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails if its id is absent from source, and the text argument names
   * the field or method in that error.
   */
  public static void inject(Finder finder, final DebugEPGFragment target, Object source) {
    target.mEPGStatus = (TextView) finder.findRequiredView(source, R.id.status_epg, "field 'mEPGStatus'");
    target.mAccountEnquiry = (TextView) finder.findRequiredView(source, R.id.status_account_enquiry, "field 'mAccountEnquiry'");
    View view;
    view = finder.findRequiredView(source, R.id.status_refresh, "field 'mEPGRefresh' and method 'initViews'");
    target.mEPGRefresh = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.initViews();
        }
      });
    target.mMSISDNToggler = (TextView) finder.findRequiredView(source, R.id.msisdn_on_off, "field 'mMSISDNToggler'");
    target.mMSISDNumber = (TextView) finder.findRequiredView(source, R.id.msisdn_number, "field 'mMSISDNumber'");
    // This view is not kept in any field; it only receives the click handler.
    view = finder.findRequiredView(source, R.id.clean_playback_history, "method 'cleanPlayBackHistory'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.cleanPlayBackHistory();
        }
      });
  }

  /**
   * Clears only the field references; click listeners attached by inject stay on the views.
   */
  public static void reset(DebugEPGFragment target) {
    target.mEPGStatus = null;
    target.mAccountEnquiry = null;
    target.mEPGRefresh = null;
    target.mMSISDNToggler = null;
    target.mMSISDNumber = null;
  }
}
