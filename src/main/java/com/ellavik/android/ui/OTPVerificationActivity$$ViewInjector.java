/*
 * Connects OTPVerificationActivity's fields to the views of its layout and wires its click
 * handlers. inject looks up each id in source through the finder and casts it to the field's type.
 * For clickable views it also sets a listener that calls the matching activity method, and it then
 * builds four view lists. reset sets every field that inject fills back to null.
 */
package com.ellavik.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idea.aptv.R;

/**
 * Binds the views, view groups and click handlers of OTPVerificationActivity.
 */
public class OTPVerificationActivity$$ViewInjector {
  /**
   * Each findRequiredView fails, naming the field in its description, when the id is not in
   * source. Each cast fails when the layout's element is of another type, so the layout and these
   * field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final OTPVerificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otp_mobileno, "field 'mMobileNoEditText'");
    target.mMobileNoEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.otp_text, "field 'mOTPEditText'");
    target.mOTPEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.waiting_for_sms, "field 'mNotificationText'");
    target.mNotificationText = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_msisdn, "field 'mToMsisdn'");
    target.mToMsisdn = (TextView) view;
    // The description names both a field and a method because this one view fills mMobileNoSubmit
    // and also calls sendPassword on click.
    view = finder.findRequiredView(source, R.id.otp_mobileno_submit, "field 'mMobileNoSubmit' and method 'sendPassword'");
    target.mMobileNoSubmit = (Button) view;
    // The listener captures target, which is why the parameter is final. A click calls the
    // activity method with no argument, so the clicked view is not passed on.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.sendPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.otp_submit, "field 'mOTPBUtton' and method 'confirmOTP'");
    target.mOTPBUtton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.confirmOTP();
        }
      });
    view = finder.findRequiredView(source, R.id.otp_enter_manual, "field 'mOTPEnterManual' and method 'gotoOTPManualScreen'");
    target.mOTPEnterManual = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.gotoOTPManualScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion_text, "field 'mSuggestionText'");
    target.mSuggestionText = (TextView) view;
    view = finder.findRequiredView(source, R.id.otp_resend_in_failed, "field 'mOTPResendInFailed' and method 'goToEnterMobileNoScreenInFailedSMS'");
    target.mOTPResendInFailed = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goToEnterMobileNoScreenInFailedSMS();
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    // otp_submit_screen is bound here and again as the third member of mobileNoViews. The same
    // TextView therefore opens the OTP screen and also follows that list's visibility changes.
    view = finder.findRequiredView(source, R.id.otp_submit_screen, "field 'mOTPSubmitScreen' and method 'goToOTPScreen'");
    target.mOTPSubmitScreen = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goToOTPScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.otp_resend, "field 'mOTPResend' and method 'goToEnterMobileNoScreen'");
    target.mOTPResend = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goToEnterMobileNoScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.disclaimer_text_scroll, "field 'disclaimer_text_scroll'");
    target.disclaimer_text_scroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.disclaimer_text, "field 'mDisclaimerText'");
    target.mDisclaimerText = (TextView) view;
    // A list of one view lets the activity show or hide a whole layout with one ButterKnife
    // action, such as the visibility actions in UiUtils.
    target.otpVerifyViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.otp_verify_layout, "otpVerifyViews"));
    target.otpAutoVerifyViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.otp_auto_verify_layout, "otpAutoVerifyViews"));
    target.suggestionViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.suggestion_layout, "suggestionViews"));
    // mobileNoViews groups the number entry layout, its help header and the submit-screen link, so
    // all three change visibility together.
    target.mobileNoViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.otp_mobileno_layout, "mobileNoViews"),
        finder.findRequiredView(source, R.id.otp_mobileno_help_header, "mobileNoViews"),
        finder.findRequiredView(source, R.id.otp_submit_screen, "mobileNoViews"));
  }

  /**
   * Clears every field that inject set, the four lists included, so the activity no longer refers
   * to the layout's views.
   */
  public static void reset(OTPVerificationActivity target) {
    target.mMobileNoEditText = null;
    target.mOTPEditText = null;
    target.mNotificationText = null;
    target.mToMsisdn = null;
    target.mMobileNoSubmit = null;
    target.mOTPBUtton = null;
    target.mOTPEnterManual = null;
    target.mSuggestionText = null;
    target.mOTPResendInFailed = null;
    target.mProgressBar = null;
    target.mOTPSubmitScreen = null;
    target.mOTPResend = null;
    target.disclaimer_text_scroll = null;
    target.mDisclaimerText = null;
    target.otpVerifyViews = null;
    target.otpAutoVerifyViews = null;
    target.suggestionViews = null;
    target.mobileNoViews = null;
  }
}
