/*
 * Tracks a free-viewing time allowance in milliseconds, kept in shared preferences under the
 * key_time_entitlement resource string. A session starts with startPlayBackSession, which stamps
 * the start time. isContentPlayable loads the stored allowance into mMaxPlayBackDuration and
 * allows play for subscribed cards or a positive allowance. onPlayerClosed subtracts the elapsed
 * session time from that loaded value and writes it back. resetFreeEntitlement refills the
 * allowance at most once per 24 hours. All of this state lives in one lazily created singleton
 * shared by every caller.
 */
package com.ellavik.android.util;

import android.content.Context;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.PromoCardData;
import com.ellavik.android.model.VideoCardData;
import com.idea.aptv.R;

import java.util.Date;

public class PlaybackController {

	private static final String TAG = PlaybackController.class.getName();
	/**
	 * Length of the latest session in ms; cleared when a session starts and set when the player
	 * closes.
	 */
	private long mCurrentSessionPlayedDuration = 0;
	private long mCurrentSystemTimeForPlayBack;
	/**
	 * volatile so the double-checked creation in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private volatile static PlaybackController instance = null;
	private Context mContext;
	/**
	 * Allowance as last read by initMaxPlayBackDuration; on close, the session length is
	 * subtracted from this value.
	 */
	private long mMaxPlayBackDuration;

	private PlaybackController() {
	}

	public static PlaybackController getInstance() {
		if (instance == null) {
			synchronized (PlaybackController.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating an instance.
				if (instance == null) {
					instance = new PlaybackController();
				}
			}
		}
		return instance;
	}

	private void setCurrentTime() {
		mCurrentSystemTimeForPlayBack = new Date(System.currentTimeMillis()).getTime();
		mCurrentSessionPlayedDuration = 0;
	}

	public Boolean isContentPlayable(BaseCardData cardData, Context context) {
		// Must be stored before initMaxPlayBackDuration, which reads mContext. The load also sets
		// the base that onPlayerClosed subtracts from.
		mContext = context;

		initMaxPlayBackDuration();
		return checkForContentDurationExcess(cardData);
	}

	private Boolean checkForContentDurationExcess(BaseCardData cardData) {
		if (cardData == null || mContext == null)
			return false;

		if (cardData.getSubscriptionStatus())
			return true;

		long startingTime = SharedPrefUtils.getLongFromSharedPreference(mContext,
				mContext.getResources().getString(R.string.key_time_entitlement));

		// Zero or negative blocks play. For example, a 300000 allowance with 360000 ms played
		// leaves -60000, so this returns false.
		if (startingTime > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void resetFreeEntitlement(Context context) {
		if (context == null) {
			return;
		}
		long currentTime = new Date(System.currentTimeMillis()).getTime();
		// Refill example: last refill at T, a call at T + 86400001 ms refills, and a call at T +
		// 86400000 does not.
		long lastStoredTime = SharedPrefUtils.getLongFromSharedPreference(context,
				context.getResources().getString(R.string.time_for_update_one_day));
		// Refill the free entitlement once a day
		if (lastStoredTime == 0 || currentTime > lastStoredTime + 24 * 60 * 60 * 1000) {
			// The allowance comes from a string resource parsed with Long.valueOf, so that
			// resource must hold a plain integer.
			SharedPrefUtils.writeToSharedPref(context, context.getResources().getString(R.string.key_time_entitlement),
					Long.valueOf(context.getResources().getString(R.string.max_entitlement_back_press)).longValue());
			SharedPrefUtils.writeToSharedPref(context,
					context.getResources().getString(R.string.time_for_update_one_day),
					new Date(System.currentTimeMillis()).getTime());
		}
	}

	public boolean isFreeEntitlementAvailable(Context context) {
		if (context == null) {
			return false;
		}
		long currentEntitlement = SharedPrefUtils.getLongFromSharedPreference(context,
				context.getResources().getString(R.string.key_time_entitlement));
		// Unlike checkForContentDurationExcess, zero counts as available here; only a negative
		// allowance returns false.
		return currentEntitlement >= 0 ? true : false;
	}

	public void startPlayBackSession() {
		setCurrentTime();
	}

	public void onPlayerClosed(BaseCardData cardData, Context context) {
		mContext = context;

		// cardData is dereferenced without a null check on this path.
		updatePlayBackStatus(cardData);
	}

	private void updatePlayBackStatus(BaseCardData cardData) {
		// Subscribed, video and promo cards never use up the allowance.
		if (cardData.getSubscriptionStatus() || cardData instanceof VideoCardData || cardData instanceof PromoCardData)
			return;

		mCurrentSessionPlayedDuration = new Date(System.currentTimeMillis()).getTime() - mCurrentSystemTimeForPlayBack;

		// Reduce the played time from the stored entitlement
		if (mMaxPlayBackDuration >= 0) {
			// Writes base minus elapsed, which can go below zero. For example, 300000 - 120000
			// writes 180000. Nothing is written when the base is already negative.
			SharedPrefUtils.writeToSharedPref(mContext,
					mContext.getResources().getString(R.string.key_time_entitlement),
					mMaxPlayBackDuration - mCurrentSessionPlayedDuration);
		}
	}

	/**
	 * mContext must already be set by isContentPlayable or onPlayerClosed, or this dereferences
	 * null.
	 */
	public void initMaxPlayBackDuration() {
		mMaxPlayBackDuration = SharedPrefUtils.getLongFromSharedPreference(mContext,
				mContext.getResources().getString(R.string.key_time_entitlement));
	}
}
