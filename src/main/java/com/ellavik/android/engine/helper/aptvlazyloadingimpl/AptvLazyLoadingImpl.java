/*
 * Loads images into ImageViews lazily. The default resource is shown at once and a cached bitmap
 * is shown directly; any other request is pushed onto a stack served by one background loader
 * thread. The loader pops the newest request and takes the bitmap from the memory cache, from the
 * app's LazyLoading files folder or from an HTTP GET, optionally saving it to that folder first.
 * It caches the bitmap when enabled and posts a BitmapDisplayer to the view's Activity. Each
 * view's tag holds the position it last asked for, so a recycled view only receives its latest
 * image.
 */
package com.ellavik.android.engine.helper.aptvlazyloadingimpl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.ellavik.android.engine.aidl.AptvLazyLoading;
import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Stack;

public class AptvLazyLoadingImpl implements AptvLazyLoading {
    /**
     * Used for the files directory and the HTTP engine; the constructor also casts it to Activity
     * to read the memory class.
     */
    private Context context;
	/**
	 * Both helpers get this instance, so the loader thread reaches the stack, getBitmap and
	 * context through owner.
	 */
	PhotosQueue photosQueue = new PhotosQueue(this);
    PhotosLoader loader = new PhotosLoader(this);
    public AptvLazyLoadingImpl(Context context){
    	this.context=context;
    	// The cache is sized to an eighth of the per-app memory class, e.g. a 64 MB class gives
    	// 8,388,608; a context that is not an Activity makes the cast throw and falls back to 2
    	// MB.
    	try{
    	int memClass = ((ActivityManager) ((Activity) context).getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    	// Use 1/8th of the available memory for this memory cache.
    	int maxcache = 1024 * 1024 * memClass / 8;
    	AptvImageCaching.getInstance().prepareCache(maxcache);
    	// prepareCache keeps an existing map, so later instances reuse the first size, while clear
    	// empties the shared cache each time a new instance is built.
    	AptvImageCaching.getInstance().clear();
    	}catch(Exception e){
    		sessionData.getInstance();
    		int maxcache = 1024 * 1024 * 2/* 2MB */ ; 
    		AptvImageCaching.getInstance().prepareCache(maxcache);
        	AptvImageCaching.getInstance().clear();
    		e.printStackTrace();
    	}
    	
    	sessionData.getInstance();
    	// Priority 4 is one below Thread.NORM_PRIORITY (5).
    	loader.setPriority(4);
    }
	
	private void queuePhoto(AptvLazyLoadingData photoToLoad)
    {
        //This ImageView might have been used for other images, so we clear 
        //the queue of old tasks before starting.
        photosQueue.Clean(photoToLoad.imageView,photoToLoad.imageUrl);
        // Pushing and notifyAll under the stack's lock wake a loader blocked in wait; being a
        // stack, the most recent request is loaded first.
        synchronized(photosQueue.photosToLoad){
            photosQueue.photosToLoad.push(photoToLoad);
            photosQueue.photosToLoad.notifyAll();
        }
        //start thread if it's not started yet
        if(loader.getState()== Thread.State.NEW)
            loader.start();
    }
    
    final Bitmap getBitmap(AptvLazyLoadingData photoToLoad) { 
    	// Negative hash codes are negated, e.g. -42 becomes 42, so the id can serve as a file
    	// name; Integer.MIN_VALUE stays negative.
    	int id = photoToLoad.imageUrl.hashCode();
		if(id < 0)
			id = id * -1;
		Bitmap bitmap = null;
    	// Lookup order: memory cache, then the file named by the id, then the network.
    	if(AptvImageCaching.getInstance().get(id) != null){
    		if(sessionData.getInstance().enableDebugLogs){
				new StringBuilder("Found bitmap from cache while preparing bitmap ").append(photoToLoad.imageUrl);}
    		bitmap = AptvImageCaching.getInstance().get(id);
    		if(bitmap != null)
    			return bitmap;
    	}
    	try{
    		// A failed mkdir is only logged; later writes into the folder then fail inside their
    		// own try blocks.
    		File folder = new File(context.getFilesDir()+"/LazyLoading");
    		if(!folder.exists()){
    			folder.mkdir();
    		}
    	}catch(Exception e){
    		if(sessionData.getInstance().enableDebugLogs){
    			new StringBuilder("Unable to create the directory ").append(context.getFilesDir()).append("/LazyLoading");}
    		e.printStackTrace();
    	}
    	String filename = context.getFilesDir()+"/LazyLoading/"+id;
    	File file=new File(filename);
    	// An existing file is decoded as it is; if decoding fails, bitmap stays null and nothing
    	// is fetched again.
    	if(file.exists()){
    		if(sessionData.getInstance().enableDebugLogs){
    			new StringBuilder("Found bitmap from filesystem while preparing bitmap ").append(photoToLoad.imageUrl);}
    		bitmap = null;
    		try {
    			InputStream is = new FileInputStream(file);
    			bitmap = BitmapFactory.decodeStream(is);
    			is.close();
    		} catch (FileNotFoundException e) {
    			sessionData.getInstance();
    			e.printStackTrace();
    		} catch (Exception e) {
    			sessionData.getInstance();
    		}
    	}else{
    		if(sessionData.getInstance().enableDebugLogs){
    			new StringBuilder("Fetching from internet ").append(photoToLoad.imageUrl);}
    		InputStream is =null;
    		AptvHttpEngineImpl httpRequest = new AptvHttpEngineImpl(context); 
    		is=httpRequest.doGet(photoToLoad.imageUrl);
    		// A null stream returns null, and the loader then posts a displayer that falls back to
    		// the default resource.
    		if(is == null){
    			return null;
    		}else{
    			// With savelocally, the body is written to the id file and decoded from disk, so
    			// later requests for the URL take the file branch; otherwise it is decoded
    			// straight from the network stream.
    			if(photoToLoad.savelocally){
    				file=new File(filename);
    				try{
    					OutputStream output = new FileOutputStream(file);
    					CopyStream(is,output);
    					output.close();
    				}catch(FileNotFoundException e){
    					sessionData.getInstance();
    					e.printStackTrace();
    				}catch (IOException e) {
    					sessionData.getInstance();
    					e.printStackTrace();
    				}
    				sessionData.getInstance();
    				bitmap = null;
    				try {
    					InputStream is2 = new FileInputStream(file);
    					bitmap = BitmapFactory.decodeStream(is2);
    					is2.close();
    				} catch (FileNotFoundException e) {
    					sessionData.getInstance();
    					e.printStackTrace();
    				}catch (Exception e) {
    					sessionData.getInstance();
    					e.printStackTrace();
    				}
    			}else{
    				bitmap = BitmapFactory.decodeStream(is);
    			}
    		}
    	}
		return bitmap;
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1; an exception stops the copy silently, and
     * the caller still decodes whatever was written.
     */
    public void CopyStream(InputStream is, OutputStream output)
    {
        int bytes_read;
        try{
        	byte[] buffer = new byte[1024];
	        while((bytes_read=is.read(buffer, 0, 1024))!=-1)
	        {
	            output.write(buffer, 0, bytes_read);
	        }
        }catch(Exception e){}
    }
    
    
    private void DisplayImage(AptvLazyLoadingData data) { 
    		
        	// Uses the same id derivation as getBitmap, so hits here match the entries the loader
        	// stored.
        	int id = data.imageUrl.hashCode();
    		if(id < 0)
    			id = id * -1;
    		// The tag records the position of the view's latest request and reuses an existing
    		// ImageViewMetaData; a tag of any other type makes this cast throw.
    		AptvLazyLoadingData.ImageViewMetaData imgMetaData = (AptvLazyLoadingData.ImageViewMetaData) data.imageView.getTag();
			if(imgMetaData == null)
				imgMetaData=new AptvLazyLoadingData().new ImageViewMetaData();
			imgMetaData.Id = data.position;
			data.imageView.setTag(imgMetaData);
           	// A cache hit is shown synchronously on the calling thread; the inner else runs only
           	// if the entry disappears between the two lookups.
           	if(AptvImageCaching.getInstance().get(id) != null){
           		if(AptvImageCaching.getInstance().get(id) != null){
           		if(sessionData.getInstance().enableDebugLogs){
           		Log.w("AptvLazyLoadingImpl", "Found the Bitmap from Cache "+data.imageUrl);}
           		data.imageView.setImageBitmap(AptvImageCaching.getInstance().get(id));
           		}else{
           			if(sessionData.getInstance().enableDebugLogs){
           				new StringBuilder("Found Bitmap is null, added to the queue ").append(data.imageUrl);}
           			queuePhoto(data); 
           		}
           	}else{
           	   if(sessionData.getInstance().enableDebugLogs){
           		new StringBuilder("Found Bitmap is null, added to the queue 1 ").append(data.imageUrl);}
				queuePhoto(data); 
           	}
	 }
    
    @Override
    public void GetImages(List<AptvLazyLoadingData> lazyLoadingData){
    	// Each item with a view first shows its default resource unless that is -1, then loads
    	// only when a URL is set; items without a view are skipped.
    	if(lazyLoadingData != null){
    	for(int i=0; i < lazyLoadingData.size(); i++){
    		if(lazyLoadingData.get(i).imageView != null){
    		if(lazyLoadingData.get(i).defaultResourceId != -1){
    			lazyLoadingData.get(i).imageView.setImageResource(lazyLoadingData.get(i).defaultResourceId);
    		}
    		if(lazyLoadingData.get(i).imageUrl != null){
    			DisplayImage(lazyLoadingData.get(i));
    		}
    	}
    	}
    	}
    }
    
    @Override
    public void GetImage(AptvLazyLoadingData lazyLoadingData){
    	// Same rule as GetImages for a single item: the default resource first, then loading when
    	// there is a URL.
    	if(lazyLoadingData != null && lazyLoadingData.imageView != null){
    		if(lazyLoadingData.defaultResourceId != -1){
    			lazyLoadingData.imageView.setImageResource(lazyLoadingData.defaultResourceId);
    		}
    		if(lazyLoadingData.imageUrl != null){
    			DisplayImage(lazyLoadingData);
    		}
    	}
    }
    
    @Override
    public void DeRegisterCallBacks(){
    	// Interrupting ends the loader: a blocked wait throws InterruptedException, or the
    	// interrupted check at the end of a pass breaks the loop.
    	loader.interrupt();
    }
    
    //Shows the loaded bitmap, or else the default resource, on the UI thread
    static class BitmapDisplayer implements Runnable
    {
    	final AptvLazyLoadingImpl owner;
    	Bitmap bitmap;
    	ImageView imageView;
    	int resourceId;
        public BitmapDisplayer(AptvLazyLoadingImpl owner, Bitmap b, ImageView i, int id){
        	this.owner=owner;
        	bitmap=b;
        	imageView=i;
        	resourceId = id;
        	}
        
        @Override
        public void run()
        {
            // Clearing the field drops this Runnable's reference to the bitmap; a null bitmap
            // falls back to the default resource unless it is -1.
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

    /**
     * The single consumer of the request stack; each AptvLazyLoadingImpl owns one instance.
     */
    static class PhotosLoader extends Thread{
    	final AptvLazyLoadingImpl owner;
    	PhotosLoader(AptvLazyLoadingImpl owner) {
    		this.owner=owner;
    	}
    	@Override
        public void run() {
            try {
                while(true)
                {
                    // While the stack is empty, the loader blocks on its monitor until
                    // queuePhoto's notifyAll.
                    if(owner.photosQueue.photosToLoad.size()==0)
                        synchronized(owner.photosQueue.photosToLoad){
                        	owner.photosQueue.photosToLoad.wait();
                        }
                    // The size is rechecked because wait can return with nothing pushed; pop takes
                    // the same lock as push.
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
    	                // Only non-null bitmaps with cacheenabled go to the memory cache; the file
    	                // copy is governed separately by savelocally.
    	                if((photoToLoad.cacheenabled)&&(bmp!=null)){
    	                	AptvImageCaching.getInstance().put(id, bmp);
    	                	if(sessionData.getInstance().enableDebugLogs)
    	                	new StringBuilder("Bitmap added to Cache ").append(photoToLoad.imageUrl);}
    	                try{
    	                	// The bitmap is shown only if the view's tag still holds this
    	                	// request's position, e.g. a view recycled from position 3 to 7 drops
    	                	// the late result for 3; a missing tag throws and is caught below.
    	                	if(((AptvLazyLoadingData.ImageViewMetaData)photoToLoad.imageView.getTag()).Id == photoToLoad.position){
    	                try{
    	                BitmapDisplayer bd = new BitmapDisplayer(owner, bmp, photoToLoad.imageView, photoToLoad.defaultResourceId);
    	               
    	                try{
    	                // runOnUiThread needs the Activity; when the view's context is a
    	                // ContextThemeWrapper, the cast fails and its base context is tried
    	                // instead.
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
                    // Thread.interrupted clears the flag and ends the loop after the current pass.
                    if(Thread.interrupted())
                        break;
                }
                sessionData.getInstance();
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Wraps the LIFO stack shared by callers and the loader; its monitor guards push, pop and
     * waiting.
     */
    static class PhotosQueue{
    	final AptvLazyLoadingImpl owner;
    	Stack<AptvLazyLoadingData> photosToLoad;
    	PhotosQueue(AptvLazyLoadingImpl owner) {
    		this.owner=owner;
    		photosToLoad=new Stack<AptvLazyLoadingData>();
    	}
        //Removes all queued tasks for this ImageView and URL
        public void Clean(ImageView image, String url)
        {
            // Matches the view by reference and the URL by equals, so a repeated request moves to
            // the top rather than appearing twice; the index advances only when nothing was
            // removed.
            for(int j = 0 ;j < photosToLoad.size();){
                if(photosToLoad.get(j).imageView == image && (url == null ? photosToLoad.get(j).imageUrl == null : url.equals(photosToLoad.get(j).imageUrl)))
                    photosToLoad.remove(j);
                else ++j;
            }
        }
    }
}
