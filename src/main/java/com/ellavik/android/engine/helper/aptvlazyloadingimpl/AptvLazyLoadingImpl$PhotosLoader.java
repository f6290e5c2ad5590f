package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.sessiondata.sessionData;

/**
 * The single consumer of the photo stack. It runs until interrupted.
 */
class AptvLazyLoadingImpl$PhotosLoader extends Thread{
	final AptvLazyLoadingImpl owner;
	AptvLazyLoadingImpl$PhotosLoader(AptvLazyLoadingImpl owner) {
		this.owner=owner;
	}
	@Override
    public void run() {
        try {
            while(true)
            {
                // Blocks while the stack is empty, until queuePhoto's notifyAll wakes it.
                if(owner.photosQueue.photosToLoad.size()==0)
                    synchronized(owner.photosQueue.photosToLoad){
                    	owner.photosQueue.photosToLoad.wait();
                    }
                // Checked again because wait can return without a new item.
                if(owner.photosQueue.photosToLoad.size()!=0)
                {
                	AptvLazyLoadingData photoToLoad;
	                synchronized(owner.photosQueue.photosToLoad){
	                	photoToLoad = owner.photosQueue.photosToLoad.pop();
	                }
					Bitmap bmp = owner.getBitmap(photoToLoad);
					int id = photoToLoad.imageUrl.hashCode();
					if(id < 0){
						id = id * -1; 
					}
	                // Only non-null bitmaps with cacheenabled go into memory, including those
	                // decoded from disk.
	                if((photoToLoad.cacheenabled)&&(bmp!=null)){
	                	AptvImageCaching.getInstance().put(id, bmp);
	                	if(sessionData.getInstance().enableDebugLogs)
	                	new StringBuilder("Bitmap added to Cache ").append(photoToLoad.imageUrl);}
	                try{
	                	// The view is updated only if its tag still holds this request's position.
	                	// A missing or foreign tag throws and is caught below.
	                	if(((AptvLazyLoadingData.ImageViewMetaData)photoToLoad.imageView.getTag()).Id == photoToLoad.position){
	                try{
	                AptvLazyLoadingImpl$BitmapDisplayer bd = new AptvLazyLoadingImpl$BitmapDisplayer(owner, bmp, photoToLoad.imageView, photoToLoad.defaultResourceId);
	               
	                try{
	                // The view's context may be a ContextThemeWrapper around the Activity, so its
	                // base context is tried when this cast fails.
	                Activity activity= (Activity)photoToLoad.imageView.getContext();
	                activity.runOnUiThread(bd);
	                }catch(Exception e){
	                	sessionData.getInstance();
	                	try{
		                	Activity activity= (Activity)((ContextThemeWrapper)photoToLoad.imageView.getContext()).getBaseContext();
		                	activity.runOnUiThread(bd);	            
		                	}catch(Exception e2){
		                		sessionData.getInstance();
		                		e2.printStackTrace();
		                	}
	                }
	                }catch(Exception e){
						if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder("Exception in PhotoToLoad Thread while assigning bitmap to UI").append(e.getMessage());
						e.printStackTrace();
					}
	                }else{
	                	sessionData.getInstance();
	                }
	               	}catch(Exception e){
						if(sessionData.getInstance().enableDebugLogs)
						new StringBuilder("Exception in PhotoToLoad Thread ").append(e.getMessage());
						e.printStackTrace();
					}
                }
                // Checked once per item, so an interrupt during a download takes effect after that
                // item finishes.
                if(Thread.interrupted())
                    break;
            }
            sessionData.getInstance();
        } catch (InterruptedException e) {}
    }
}
