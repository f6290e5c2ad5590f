/*
 * Holds one process-wide bitmap cache keyed by integer id, created lazily by the synchronized
 * getInstance. The map exists only after prepareCache has run. Until then get returns null and put
 * does nothing, and once a map exists later calls to prepareCache keep the first size.
 */
package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.graphics.Bitmap;
import android.util.Log;

import com.ellavik.android.engine.data.sessiondata.sessionData;

public class AptvImageCaching {
	private static AptvImageCaching request=null;
	public ImageCachingMap<Integer, Bitmap> cache=null;
	
	
	public static synchronized AptvImageCaching getInstance(){
        if (null == request) {
        	if(sessionData.getInstance().enableDebugLogs){
        	Log.w("AptvImageCaching", "SingleTon Object Creation");}
            request = new AptvImageCaching();
        }
        return request;
	}
	
	private AptvImageCaching(){
	}
	
	public void prepareCache(int size){
		if(cache == null){
			cache = new ImageCachingMap<Integer, Bitmap>(size);
		}
	}
	
	public Bitmap get(int id){
		if(cache==null)
			return null;
		Bitmap bitmap = cache.get(id);
		if(sessionData.getInstance().enableDebugLogs && bitmap == null){
			Log.w("AptvImageCaching", "No cached bitmap available");
		}
		return bitmap;
	}
	
	public void put(int id, Bitmap bitmap){
		if(cache != null)
			cache.put(id, bitmap);
	}
	
	/**
	 * Unlike get and put, clear has no null check, so prepareCache must run first.
	 */
	public void clear(){
		cache.clear();
	}
	

}
