/*
 * ImageView subclass that carries an int card id and an image URL alongside the picture it shows.
 */
package com.ellavik.android.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardImageView extends ImageView {
	public int mCardId;
	public String mImageUrl;
	/**
	 * A null bitmap is ignored, so whatever image is already shown stays in place.
	 */
	public void setDownloadedBitmap(Bitmap downloadedImageBitmap) {
		if (downloadedImageBitmap != null) {
			setImageBitmap(downloadedImageBitmap);
		}
	}
	public CardImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardImageView(Context context) {
		super(context);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
