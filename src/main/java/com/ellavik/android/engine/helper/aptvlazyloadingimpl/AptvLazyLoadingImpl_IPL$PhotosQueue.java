package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.widget.ImageView;

import com.ellavik.android.engine.data.result.AptvLazyLoadingData;

import java.util.Stack;

/**
 * Holds pending requests in a Stack, whose methods synchronize on the stack itself.
 */
class AptvLazyLoadingImpl_IPL$PhotosQueue
{
    final AptvLazyLoadingImpl_IPL owner;
    Stack<AptvLazyLoadingData> photosToLoad;
    
    AptvLazyLoadingImpl_IPL$PhotosQueue(final AptvLazyLoadingImpl_IPL owner) {
        super();
        this.owner = owner;
        this.photosToLoad = new Stack<AptvLazyLoadingData>();
    }
    
    //removes all queued tasks for this ImageView and URL
    public void Clean(final ImageView image, final String imgUrl) {
        int j = 0;
        // j advances only when nothing was removed, because a removal shifts the next item into
        // index j.
        while (j < this.photosToLoad.size()) {
            // URLs are compared by reference, so only requests holding the same String instance
            // are removed.
            if (this.photosToLoad.get(j).imageView == image && this.photosToLoad.get(j).imageUrl == imgUrl) {
                this.photosToLoad.remove(j);
            }
            else {
                ++j;
            }
        }
    }
}
