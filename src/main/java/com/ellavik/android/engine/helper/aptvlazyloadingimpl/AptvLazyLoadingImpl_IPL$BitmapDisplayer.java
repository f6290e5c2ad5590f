package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ellavik.android.engine.data.sessiondata.sessionData;

/**
 * Posted to the UI thread to set the loaded bitmap, or the placeholder when loading gave null.
 */
class AptvLazyLoadingImpl_IPL$BitmapDisplayer implements Runnable
{
    final AptvLazyLoadingImpl_IPL owner;
    
    int defaultResourceId;
    ImageView imageView;
    Bitmap bitmap;
    public AptvLazyLoadingImpl_IPL$BitmapDisplayer(final AptvLazyLoadingImpl_IPL owner, final Bitmap b, final ImageView i, final int defResId) {
        super();
        this.owner = owner;
        this.bitmap = b;
        this.imageView = i;
        this.defaultResourceId = defResId;
    }
    
    public void run() {
        if (this.bitmap != null) {
            sessionData.getInstance();
            this.imageView.setImageBitmap(this.bitmap);
            // Drops the reference so the displayer does not hold the bitmap after use.
            this.bitmap = null;
        }
        else if (this.defaultResourceId != -1) {
            sessionData.getInstance();
            this.imageView.setImageResource(this.defaultResourceId);
        }
    }
}
