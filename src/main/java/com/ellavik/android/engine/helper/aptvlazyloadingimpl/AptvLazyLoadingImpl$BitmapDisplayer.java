package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ellavik.android.engine.data.sessiondata.sessionData;

//Shows the loaded bitmap, or else the default resource, on the UI thread
class AptvLazyLoadingImpl$BitmapDisplayer implements Runnable
{
	final AptvLazyLoadingImpl owner;
	Bitmap bitmap;
	ImageView imageView;
	int resourceId;
    public AptvLazyLoadingImpl$BitmapDisplayer(AptvLazyLoadingImpl owner, Bitmap b, ImageView i, int id){
    	this.owner=owner;
    	bitmap=b;
    	imageView=i;
    	resourceId = id;
    	}
    
    @Override
    public void run()
    {
        // Runs on the UI thread. A null bitmap falls back to the default resource, and with -1 the
        // view is left unchanged.
        if(bitmap!=null){
        	sessionData.getInstance();
        	imageView.setImageBitmap(bitmap);
        	bitmap=null;
        }
        else if(resourceId !=-1){
        	sessionData.getInstance();
        	imageView.setImageResource(resourceId);
        }

    }
}
