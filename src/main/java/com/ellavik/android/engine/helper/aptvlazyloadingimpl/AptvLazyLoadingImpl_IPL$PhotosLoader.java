package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.sessiondata.sessionData;

/**
 * Single worker that drains the request stack, loading and caching each image and then posting it
 * to the UI thread.
 */
class AptvLazyLoadingImpl_IPL$PhotosLoader extends Thread
{
    final AptvLazyLoadingImpl_IPL owner;
    
    AptvLazyLoadingImpl_IPL$PhotosLoader(final AptvLazyLoadingImpl_IPL owner) {
        super();
        this.owner = owner;
    }
    
    public void run() {
        try {
            // Runs until the thread is interrupted; Thread.interrupted also clears the flag.
            do {
                // The size is read outside the lock, so the pop below happens only after a second
                // size check.
                if (this.owner.photosQueue.photosToLoad.size() == 0) {
                    synchronized (this.owner.photosQueue.photosToLoad) {
                        // Waits with no timeout until queuePhoto pushes and calls notifyAll, or
                        // until interrupted.
                        this.owner.photosQueue.photosToLoad.wait();
                    }
                }
                if (this.owner.photosQueue.photosToLoad.size() != 0) {
                    final AptvLazyLoadingData photoToLoad;
                    synchronized (this.owner.photosQueue.photosToLoad){
                        // Pop takes the newest request first, so recently requested images load
                        // before older ones.
                        photoToLoad = this.owner.photosQueue.photosToLoad.pop();
                    }
                    final Bitmap bmp = this.owner.getBitmap(photoToLoad);
                    int uniqueId = photoToLoad.imageUrl.hashCode();
                    if (uniqueId < 0) {
                        uniqueId *= -1;
                    }
                    // Only requests with cacheenabled and a decoded bitmap go into the shared
                    // cache; others are still displayed.
                    if (photoToLoad.cacheenabled && bmp != null) {
                        AptvImageCaching.getInstance().put(uniqueId, bmp);
                        if (sessionData.getInstance().enableDebugLogs) {
                            new StringBuilder("Bitmap added to Cache ").append(photoToLoad.imageUrl);
                        }
                    }
                    try {
                        // Skip if the ImageView has since been assigned to another position
                        if (((AptvLazyLoadingData.ImageViewMetaData) photoToLoad.imageView.getTag()).Id != photoToLoad.position) {
                            // A result for a reused view is not shown, though it may already be in
                            // the cache.
                            sessionData.getInstance();
                            continue;
                        }
                        try {
                            final AptvLazyLoadingImpl_IPL$BitmapDisplayer bd = new AptvLazyLoadingImpl_IPL$BitmapDisplayer(this.owner, bmp, photoToLoad.imageView, photoToLoad.defaultResourceId);
                            try {
                                // Views built from a themed wrapper hold a ContextThemeWrapper
                                // rather than the Activity, so the fallback unwraps one level. If
                                // neither is an Activity, the result is not displayed.
                                final Activity activity = (Activity) photoToLoad.imageView.getContext();
                                activity.runOnUiThread(bd);
                                continue;
                            }
                            catch (Exception e2) {
                                sessionData.getInstance();
                                try {
                                    final Activity baseActivity = (Activity) ((ContextThemeWrapper) photoToLoad.imageView.getContext()).getBaseContext();
                                    baseActivity.runOnUiThread(bd);
                                    continue;
                                }
                                catch (Exception ex) {
                                    sessionData.getInstance();
                                    ex.printStackTrace();
                                    continue;
                                }
                            }
                        }
                        catch (Exception e3) {
                            if (sessionData.getInstance().enableDebugLogs) {
                                new StringBuilder("Exception in PhotoToLoad Thread while assigning bitmap to UI").append(e3.getMessage());
                            }
                            e3.printStackTrace();
                            continue;
                        }
                    }
                    catch (Exception e4) {
                        if (sessionData.getInstance().enableDebugLogs) {
                            new StringBuilder("Exception in PhotoToLoad Thread ").append(e4.getMessage());
                        }
                        e4.printStackTrace();
                    }
                }
            } while (!Thread.interrupted());
            sessionData.getInstance();
        }
        catch (InterruptedException ex) {}
    }
}
