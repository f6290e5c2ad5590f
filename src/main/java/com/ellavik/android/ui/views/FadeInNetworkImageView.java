/*
 * Fades in every non-null bitmap handed to setImageBitmap, so each image Volley delivers appears
 * gradually.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that fades a loaded image in instead of showing it at once.
 */
public class FadeInNetworkImageView extends NetworkImageView {

	/**
	 * Length of the fade, in milliseconds.
	 */
	private static final int FADE_IN_TIME_MS = 250;

	public FadeInNetworkImageView(Context context) {
		super(context);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null bitmap clears the image, so there is nothing to fade.
		if (bm != null) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(FADE_IN_TIME_MS);
			startAnimation(fadeIn);
		}
	}
}
