/*
 * Binds the fields of a CardVideoPlayerView to views in an inflated layout, and clears them again.
 * inject asks the finder for each required view by id, casts it to the field's type and stores it
 * on the target. It also gives the two expand controls click listeners that call
 * target.onLandscape. reset nulls the same fields so the target no longer holds the views, but
 * leaves the click listeners attached. inject must run before any target code reads these fields.
 */
package com.ellavik.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idea.aptv.R;

public class CardVideoPlayerView$$ViewInjector {
  /**
   * The third argument to findRequiredView names the field or method, so the finder can report
   * which binding failed when source lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.ellavik.android.ui.views.CardVideoPlayerView target, Object source) {
    target.mCardVideoPlayerViewParent = (RelativeLayout) finder.findRequiredView(source, R.id.video_view_parent, "field 'mCardVideoPlayerViewParent'");
    target.mCardDetailview = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_mini, "field 'mCardDetailview'");
    target.mPreviewImage = (FadeInNetworkImageView) finder.findRequiredView(source, R.id.card_media_image_preview, "field 'mPreviewImage'");
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.card_media_mini_title, "field 'mTitle'");
    target.mPrice = (TextView) finder.findRequiredView(source, R.id.card_media_price, "field 'mPrice'");
    target.mPromoText = (TextView) finder.findRequiredView(source, R.id.card_media_mini_promo, "field 'mPromoText'");
    target.mDescText = (TextView) finder.findRequiredView(source, R.id.card_media_mini_desc, "field 'mDescText'");
    target.mVideoUploadtime = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_uploadtime, "field 'mVideoUploadtime'");
    target.mProgressBarLayout = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_progressbarLayout, "field 'mProgressBarLayout'");
    target.mBufferPercentage = (TextView) finder.findRequiredView(source, R.id.card_media_status, "field 'mBufferPercentage'");
    target.mErrorLayout = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_error_layout, "field 'mErrorLayout'");
    target.mPlayPauseLayout = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_playpause, "field 'mPlayPauseLayout'");
    target.mPlayPauseImage = (ImageView) finder.findRequiredView(source, R.id.card_media_playpauseimage, "field 'mPlayPauseImage'");
    target.mLoadingCounterLayout = (RelativeLayout) finder.findRequiredView(source, R.id.card_media_loading_counter, "field 'mLoadingCounterLayout'");
    // One local variable is reused for both click targets, since each view only needs its listener
    // set once.
    View view;
    view = finder.findRequiredView(source, R.id.card_media_expand_text, "method 'onLandscape'");
    // The listener ignores the clicked view, so the text and the button trigger exactly the same
    // action.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(
          android.view.View p0
        ) {
          target.onLandscape();
        }
      });
    view = finder.findRequiredView(source, R.id.card_media_expand_button, "method 'onLandscape'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(
          android.view.View p0
        ) {
          target.onLandscape();
        }
      });
    // The list holds the button first and the text second, matching the order in the @InjectViews
    // annotation; these are the same two views that received click listeners above.
    target.expandViews = ButterKnife.Finder.<android.view.View>listOf(
        finder.findRequiredView(source, R.id.card_media_expand_button, "mCardExpandViews"),
        finder.findRequiredView(source, R.id.card_media_expand_text, "mCardExpandViews")
    );
  }
  /**
   * Only the fields are cleared; the views themselves and their listeners are left as they are.
   */
  public static void reset(com.ellavik.android.ui.views.CardVideoPlayerView target) {
    target.mCardVideoPlayerViewParent = null;
    target.mCardDetailview = null;
    target.mPreviewImage = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mPromoText = null;
    target.mDescText = null;
    target.mVideoUploadtime = null;
    target.mProgressBarLayout = null;
    target.mBufferPercentage = null;
    target.mErrorLayout = null;
    target.mPlayPauseLayout = null;
    target.mPlayPauseImage = null;
    target.mLoadingCounterLayout = null;
    target.expandViews = null;
  }
}
