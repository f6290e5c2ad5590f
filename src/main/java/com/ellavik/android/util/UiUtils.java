/*
 * Static view helpers shared by the screens. The three ButterKnife actions set one visibility on
 * every view of a list, and animateVisible, animateInVisible and crossfade fade views through the
 * view's animator. The fragment helpers commit each transaction even after the activity's state is
 * saved, and prepareDisplayinfo writes screen size and density into the shared application config.
 * The rest read theme and resource sizes, load images through MyVolley's loader, and show toasts
 * or the about dialog.
 */
package com.ellavik.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.config.ApplicationConfig;
import com.ellavik.android.ui.AppApplication;
import com.idea.aptv.R;

import java.util.Random;

import butterknife.ButterKnife;

/**
 * Static view helpers: visibility actions for ButterKnife lists, fades, fragment transactions,
 * screen sizes, image loading and toasts.
 */
public class UiUtils {

	/**
	 * Fade length, in milliseconds, for animateVisible and animateInVisible.
	 */
	private static final int FADE_DURATION = 300;
	/**
	 * How long, in milliseconds, disableViewOnClick keeps a view disabled.
	 */
	private static final int CLICK_DISABLE_DURATION = 1000;

	/**
	 * Meant for ButterKnife.apply on view lists such as the OTP screen's groups; the index is
	 * ignored.
	 */
	public static final ButterKnife.Action<View> GONE = new ButterKnife.Action<View>() {
		@Override
		public void apply(View view, int index) {
			view.setVisibility(View.GONE);
		}
	};

	public static final ButterKnife.Action<View> VISIBLE = new ButterKnife.Action<View>() {
		@Override
		public void apply(View view, int index) {
			view.setVisibility(View.VISIBLE);
		}
	};

	public static final ButterKnife.Action<View> INVISIBLE = new ButterKnife.Action<View>() {
		@Override
		public void apply(View view, int index) {
			view.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Shows the view and fades it in to full opacity.
	 */
	public static void animateVisible(final View view) {
		// Alpha is not reset first, so a view already at full opacity appears at once; crossfade
		// sets it to 0 before calling this.
		view.setVisibility(View.VISIBLE);
		// setListener(null) drops any listener that an earlier animation left on the view's
		// animator.
		view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
	}

	/**
	 * Fades the view out, then hides it.
	 */
	public static void animateInVisible(final View view) {
		view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				// Alpha stays 0 after the view is hidden, so showing it again needs animateVisible
				// or an explicit alpha.
				view.setVisibility(View.GONE);
			}
		});
	}

	public static void crossfade(View out, View in) {
		in.setAlpha(0f);
		animateVisible(in);
		animateInVisible(out);
	}

	/**
	 * Disables the view against a second tap and enables it again a moment later.
	 */
	public static void disableViewOnClick(final View view) {
		view.setEnabled(false);
		// The re-enable runs through the view's message queue CLICK_DISABLE_DURATION later, one
		// second after the tap.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, CLICK_DISABLE_DURATION);
	}

	public static int getActionBarHeight(Context context) {
		TypedValue value = new TypedValue();
		// Returns 0 when the theme defines no action bar size.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
			return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		}
		return 0;
	}

	public static int getStatusBarHeight(Context context) {
		// Reads the platform's status bar dimension; an id of 0 means the resource is absent,
		// which gives 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getRandomColor() {
		Random random = new Random();
		// nextInt gives a 24-bit RGB value from 0 to 0xFFFFFF, and the OR sets full alpha; for
		// example 0x123456 becomes 0xFF123456.
		return 0xFF000000 | random.nextInt(0x1000000);
	}

	public static int getScreenOrientation(Activity activity) {
		// Any orientation other than landscape, including undefined or square, is reported as
		// portrait.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public static void loadImage(NetworkImageView view, String url, Context context) {
		view.setImageUrl(url, MyVolley.getImageLoader());
	}

	public static void loadcardStackImage(NetworkImageView view, String url) {
		view.setImageUrl(url, MyVolley.getImageLoader());
	}

	/**
	 * Adds the fragment over the container, without a back-stack entry.
	 */
	public static void overlayFragment(Fragment fragment, FragmentManager manager, int containerId) {
		// commitAllowingStateLoss lets the transaction run after the activity has saved its state,
		// at the cost that the change may be lost if that state is restored.
		manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
	}

	/**
	 * Replaces the container's fragment; back returns to the previous one.
	 */
	public static void pushFragment(Fragment fragment, FragmentManager manager, int containerId) {
		manager.beginTransaction().replace(containerId, fragment).addToBackStack(null)
				.commitAllowingStateLoss();
	}

	public static void removeFragment(Fragment fragment, FragmentManager manager) {
		if (fragment == null) {
			return;
		}
		manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
	}

	/**
	 * Detaches and attaches the fragment so it builds its view again; nothing happens for null.
	 */
	public static void refreshFragment(Fragment fragment, FragmentManager manager) {
		if (fragment == null) {
			return;
		}
		// Detaching and then attaching in one transaction destroys and rebuilds the fragment's
		// view while the same fragment instance stays.
		manager.beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
	}

	/**
	 * Stores the screen size (portrait pixels) and density bucket in the application config.
	 */
	public static void prepareDisplayinfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ApplicationConfig config = AppApplication.getApplicationConfig();
		// min and max give portrait values whatever the current rotation, so a 1920x1080 landscape
		// screen stores width 1080 and height 1920.
		config.screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		config.screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		// Each bucket takes the densities up to its limit; for example 320 dpi becomes XHDPI and
		// 480 dpi falls through to XXHDPI.
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
			config.type = ApplicationConfig.LDPI;
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			config.type = ApplicationConfig.MDPI;
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			config.type = ApplicationConfig.HDPI;
		} else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
			config.type = ApplicationConfig.XHDPI;
		} else {
			config.type = ApplicationConfig.XXHDPI;
		}
	}

	public static void showAboutUsScreen(Activity activity) {
		String version = "";
		// When the package cannot be found, the version stays empty and the dialog still shows.
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_us) + "\n\nVersion " + version)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * "HINDI" gives "Hindi"; null stays null.
	 */
	public static String toSentenceCase(String text) {
		// Empty text is returned as it is.
		if (text == null || text.length() == 0) {
			return text;
		}
		// Case changes use the default locale, and text of one character is only upper-cased.
		return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
	}
}
