package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.widget.ImageView;

import com.ellavik.android.engine.data.result.AptvLazyLoadingData;

import java.util.Stack;

/**
 * LIFO store of pending image requests, shared by the UI side and the loader thread.
 */
class AptvLazyLoadingImpl$PhotosQueue{
	final AptvLazyLoadingImpl owner;
	Stack<AptvLazyLoadingData> photosToLoad;
	AptvLazyLoadingImpl$PhotosQueue(AptvLazyLoadingImpl owner) {
		this.owner=owner;
		photosToLoad=new Stack<AptvLazyLoadingData>();
	}
    //Removes all queued tasks for this ImageView and URL
    public void Clean(ImageView image, String url)
    {
        // j advances only when nothing is removed, so adjacent matches are all dropped. A match
        // needs the same view instance and an equal URL, with null matching null.
        for(int j = 0 ;j < photosToLoad.size();){
            if(photosToLoad.get(j).imageView == image && (url == null ? photosToLoad.get(j).imageUrl == null : url.equals(photosToLoad.get(j).imageUrl)))
                photosToLoad.remove(j);
            else ++j;
        }
    }
}
