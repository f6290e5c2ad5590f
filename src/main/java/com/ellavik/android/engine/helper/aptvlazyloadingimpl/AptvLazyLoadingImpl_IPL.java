/*
 * Loads images into ImageViews without blocking the caller. Each request first sets an optional
 * default resource. It then shows a bitmap from the shared AptvImageCaching memory cache at once,
 * or pushes the request onto a stack. A single background PhotosLoader thread drains that stack,
 * resolving each bitmap from the memory cache, then from a file named by the URL hash under the
 * app files directory, then by HTTP GET. The stack is the only state shared between the calling
 * thread and the loader, with push, pop, wait and notify done while holding its lock. The thread
 * starts on the first queued request and ends when DeRegisterCallBacks interrupts it.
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
import java.util.Objects;
import java.util.Stack;

public class AptvLazyLoadingImpl_IPL implements AptvLazyLoading
{
    private Context  context;

    /**
     * The context must be an Activity to reach ActivityManager; any other context throws
     * ClassCastException and the catch falls back to a 2 MB cache.
     */
    public AptvLazyLoadingImpl_IPL(Context context)
    {
        this.context = context;
        int availableMem;

        try
        {
            ActivityManager activityManager =
                    (ActivityManager) ((Activity)context).getSystemService(Activity.ACTIVITY_SERVICE);

            availableMem = activityManager.getMemoryClass();

            // Gives the cache one eighth of the per-app memory class, in bytes; for example a 64
            // MB class gives 64*1024*1024/8 = 8388608 bytes.
            availableMem = (availableMem*1024*1024)/8;
            AptvImageCaching.getInstance().prepareCache(availableMem);
            // The cache is a process-wide singleton, so clearing here empties entries left by any
            // earlier instance.
            AptvImageCaching.getInstance().clear();
        }
        catch (Exception e)
        {
            sessionData.getInstance();
            //Atleast creating 2MB cache
            availableMem=1024*1024*2;
            AptvImageCaching.getInstance().prepareCache(availableMem);
            AptvImageCaching.getInstance().clear();
            e.printStackTrace();
        }
        sessionData.getInstance();
        // photosLoader is already set here, because field initializers run before the constructor
        // body whatever their textual position; one step below normal priority keeps decoding from
        // competing evenly with the UI thread.
        photosLoader.setPriority(Thread.NORM_PRIORITY - 1);
    }

    /**
     * One loader thread and one queue per instance; the loader reads the queue through its owner
     * reference.
     */
    PhotosLoader photosLoader = new PhotosLoader(this);
    PhotosQueue photosQueue = new PhotosQueue(this);

    /**
     * Called from DisplayImage on a cache miss; because the queue is a Stack, the most recently
     * requested image is loaded first.
     */
    private void queuePhoto(AptvLazyLoadingData lazyLoadingData)
    {
        //This ImageView might have been used for other images, so we clear
        //the queue of old tasks before starting.
        photosQueue.Clean(lazyLoadingData.imageView, lazyLoadingData.imageUrl);
        // Push and notifyAll happen under the stack's lock, which is the same monitor PhotosLoader
        // waits on, so the wake-up reaches a waiting loader.
        synchronized (photosQueue.photosToLoad)
        {
            photosQueue.photosToLoad.push(lazyLoadingData);
            photosQueue.photosToLoad.notifyAll();
        }

        //start thread if it's not started yet
        if (photosLoader.getState() == Thread.State.NEW)
        {
            photosLoader.start();
        }
    }

    /**
     * Runs on the loader thread and returns null when every source fails; the caller then posts
     * the default resource instead.
     */
    final Bitmap getBitmap(AptvLazyLoadingData photoToLoad)
    {
        Bitmap b= null;

        int uniqueId=photoToLoad.imageUrl.hashCode();

        if(uniqueId<0)
        {
            // Turns a negative hash positive, for example -12345 becomes 12345, so cache keys and
            // file names carry no minus sign; -1 times Integer.MIN_VALUE overflows back to itself,
            // so that one hash stays negative.
            uniqueId=-1*uniqueId;
        }

        if((AptvImageCaching.getInstance().get(uniqueId)) != null)
        {
            if(sessionData.getInstance().enableDebugLogs)
            {
                new StringBuilder("Found bitmap from cache while preparing bitmap ").append(photoToLoad.imageUrl);
            }
            b=AptvImageCaching.getInstance().get(uniqueId);
            if(b!= null)
            {
                return b;
            }
        }

        try {
            String targerPath = this.context.getFilesDir()+"/LazyLoading/IPL";
            File tp = new File(targerPath);
            if(!tp.exists())
            {
                // mkdir creates only the final IPL level, and its boolean result is not checked.
                tp.mkdir();
            }
        }
        catch(Exception e)
        {
            if(sessionData.getInstance().enableDebugLogs)
            {
                new StringBuilder("Unable to create the directory ").append(this.context.getFilesDir()).append("/LazyLoading");
            }
            e.printStackTrace();
        }

        // The disk file uses the same nonnegative hash as the memory cache key, so both tiers
        // agree on one name per URL.
        String path=this.context.getFilesDir()+"/LazyLoading/IPL/"+uniqueId;

        File f = new File(path);

        if (f.exists()) {

            if(sessionData.getInstance().enableDebugLogs)
            {
                new StringBuilder("Found bitmap from filesystem while preparing bitmap ").append(photoToLoad.imageUrl);
            }
            try {
                InputStream is = new FileInputStream(f);
                // decodeStream returns null for data it cannot decode, and that null is returned
                // as is.
                b = BitmapFactory.decodeStream(is);
                is.close();
                return b;
            } catch (FileNotFoundException e)
            {
                sessionData.getInstance();
                e.printStackTrace();
            } catch (Exception e)
            {
                sessionData.getInstance();
            }

        } else
        {
            if(sessionData.getInstance().enableDebugLogs)
            {
                new StringBuilder("Fetching from internet ").append(photoToLoad.imageUrl);
            }
            AptvHttpEngineImpl httpEngine = new AptvHttpEngineImpl(context);
            InputStream is = httpEngine.doGet(photoToLoad.imageUrl);
            if(is == null)
            {
                // No stream from the HTTP engine means no bitmap; nothing is written to disk.
                return null;
            }
            if (photoToLoad.savelocally == true)
            {
                // The download is copied to disk and then decoded from the saved file, so the
                // bitmap always comes from the disk copy; if writing or reopening fails, control
                // falls through and b is returned as null.
                f = new File(path);
                try
                {
                    FileOutputStream os = new FileOutputStream(f);
                    CopyStream(is, os);
                    os.close();
                } catch (FileNotFoundException e)
                {
                    sessionData.getInstance();
                    e.printStackTrace();
                } catch (IOException e)
                {
                    sessionData.getInstance();
                    e.printStackTrace();
                }
                sessionData.getInstance();
                try
                {
                    InputStream finputStream = new FileInputStream(f);
                    b = BitmapFactory.decodeStream(finputStream);
                    finputStream.close();
                    return b;
                } catch (FileNotFoundException e)
                {
                    sessionData.getInstance();
                    e.printStackTrace();
                } catch (Exception e)
                {
                    sessionData.getInstance();
                    e.printStackTrace();
                }
            }
            else {
                // Without local saving, the network stream is decoded directly and nothing reaches
                // the file system.
                b = BitmapFactory.decodeStream(is);
                return b;
            }
        }
        return b;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; any exception ends the copy silently and
     * keeps whatever was already written, and neither stream is closed here.
     */
    public void CopyStream(InputStream is, OutputStream os)
    {
        try
        {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            int count;
            while ((count = is.read(bytes, 0, buffer_size)) != -1)
            {
                os.write(bytes, 0, count);
            }
        } catch (Exception ex)
        {
        }
    }

    /**
     * Records the request position in the view's tag before choosing between an immediate cache
     * hit and queuing; the loader later compares that tag against its own position.
     */
    private void DisplayImage(AptvLazyLoadingData context)
    {

        int uniqueId=context.imageUrl.hashCode();

        if(uniqueId<0)
        {
            uniqueId=-1*uniqueId;
        }

        AptvLazyLoadingData.ImageViewMetaData metaData = ((AptvLazyLoadingData.ImageViewMetaData) context.imageView.getTag());

        if(metaData == null)
        {
            // ImageViewMetaData is an inner class, so an outer AptvLazyLoadingData instance is
            // built only to create it.
            metaData = Objects.requireNonNull(new AptvLazyLoadingData()).new ImageViewMetaData();
        }
        metaData.Id = context.position;
        context.imageView.setTag(metaData);

        if((AptvImageCaching.getInstance().get(uniqueId)) != null)
        {
            if((AptvImageCaching.getInstance().get(uniqueId)) != null)
            {
                if(sessionData.getInstance().enableDebugLogs)
                {
                    Log.w("AptvLazyLoadingImpl", "Found the Bitmap from Cache " + context.imageUrl);
                }
                context.imageView.setImageBitmap(AptvImageCaching.getInstance().get(uniqueId));
            }
            else
            {
                if(sessionData.getInstance().enableDebugLogs)
                {
                    new StringBuilder("Found Bitmap is null, added to the queue ").append(context.imageUrl);
                }
                queuePhoto(context);
            }
        }
        else
        {
            if(sessionData.getInstance().enableDebugLogs)
            {
                new StringBuilder("Found Bitmap is null, added to the queue 1 ").append(context.imageUrl);
            }
            queuePhoto(context);
        }
    }

    /**
     * Entries with a null ImageView are skipped entirely; -1 in defaultResourceId means no
     * placeholder, and a null URL leaves only the placeholder.
     */
    @Override
    public void GetImages(List<AptvLazyLoadingData> lazyContext)
    {
        if(lazyContext != null)
        {
            for (int i = 0; (i < lazyContext.size()); i++)
            {
                if(lazyContext.get(i).imageView != null)
                {
                    if(lazyContext.get(i).defaultResourceId != -1)
                    {
                        lazyContext.get(i).imageView.setImageResource(lazyContext.get(i).defaultResourceId);
                    }
                    if(lazyContext.get(i).imageUrl != null)
                    {
                        DisplayImage(lazyContext.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void DeRegisterCallBacks()
    {
        // If the loader is waiting, the interrupt makes wait throw InterruptedException, which
        // ends run; otherwise the loop test sees the flag after the current item.
        photosLoader.interrupt();
    }

    @Override
    public void GetImage(AptvLazyLoadingData lazyContext)
    {
        // Same handling as one entry of GetImages, with a null-request guard added.
        if(lazyContext !=null && lazyContext.imageView != null)
        {
            if(lazyContext.defaultResourceId != -1)
            {
                lazyContext.imageView.setImageResource(lazyContext.defaultResourceId);
            }
            if(lazyContext.imageUrl != null)
            {
                DisplayImage(lazyContext);
            }
        }
    }

    /**
     * Posted to the UI thread because ImageView may only be changed there; it shows the bitmap, or
     * falls back to the default resource unless that is -1.
     */
    static class BitmapDisplayer implements Runnable
    {
        final AptvLazyLoadingImpl_IPL owner;
        
        int defaultResourceId;
        ImageView imageView;
        Bitmap bitmap;
        public BitmapDisplayer(final AptvLazyLoadingImpl_IPL owner, final Bitmap b, final ImageView i, final int defResId) {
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
                // Drops the reference once the bitmap is set, so this runnable does not keep it
                // alive.
                this.bitmap = null;
            }
            else if (this.defaultResourceId != -1) {
                sessionData.getInstance();
                this.imageView.setImageResource(this.defaultResourceId);
            }
        }
    }

    /**
     * Loops over queued requests until interrupted; a failure on one item is caught per item so
     * the thread keeps running.
     */
    static class PhotosLoader extends Thread
    {
        final AptvLazyLoadingImpl_IPL owner;
        
        PhotosLoader(final AptvLazyLoadingImpl_IPL owner) {
            super();
            this.owner = owner;
        }
        
        public void run() {
            try {
                do {
                    // The size is read without the lock, and the thread waits only when the stack
                    // looks empty; notifyAll from queuePhoto wakes it.
                    if (this.owner.photosQueue.photosToLoad.size() == 0) {
                        synchronized (this.owner.photosQueue.photosToLoad) {
                            this.owner.photosQueue.photosToLoad.wait();
                        }
                    }
                    // Checked again after waking, since wait can return with nothing to pop.
                    if (this.owner.photosQueue.photosToLoad.size() != 0) {
                        final AptvLazyLoadingData photoToLoad;
                        synchronized (this.owner.photosQueue.photosToLoad){
                            photoToLoad = this.owner.photosQueue.photosToLoad.pop();
                        }
                        final Bitmap bmp = this.owner.getBitmap(photoToLoad);
                        int uniqueId = photoToLoad.imageUrl.hashCode();
                        if (uniqueId < 0) {
                            uniqueId *= -1;
                        }
                        // Only requests with cacheenabled put their bitmap in memory; disk saving
                        // is decided separately in getBitmap.
                        if (photoToLoad.cacheenabled && bmp != null) {
                            AptvImageCaching.getInstance().put(uniqueId, bmp);
                            if (sessionData.getInstance().enableDebugLogs) {
                                new StringBuilder("Bitmap added to Cache ").append(photoToLoad.imageUrl);
                            }
                        }
                        // If the tag is null or not ImageViewMetaData, the resulting exception is
                        // caught below and the item is dropped.
                        try {
                            // Skip if the ImageView has since been assigned to another position
                            if (((AptvLazyLoadingData.ImageViewMetaData) photoToLoad.imageView.getTag()).Id != photoToLoad.position) {
                                sessionData.getInstance();
                                continue;
                            }
                            try {
                                final BitmapDisplayer bd = new BitmapDisplayer(this.owner, bmp, photoToLoad.imageView, photoToLoad.defaultResourceId);
                                try {
                                    // The direct Activity cast fails for views inflated with a
                                    // themed wrapper, so the fallback unwraps ContextThemeWrapper
                                    // to its base context.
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

    static class PhotosQueue
    {
        final AptvLazyLoadingImpl_IPL owner;
        /**
         * Shared between the caller's thread and the loader; PhotosLoader and queuePhoto
         * synchronize on this object itself.
         */
        Stack<AptvLazyLoadingData> photosToLoad;
        
        PhotosQueue(final AptvLazyLoadingImpl_IPL owner) {
            super();
            this.owner = owner;
            this.photosToLoad = new Stack<AptvLazyLoadingData>();
        }
        
        //removes all queued tasks for this ImageView and URL
        public void Clean(final ImageView image, final String imgUrl) {
            int j = 0;
            while (j < this.photosToLoad.size()) {
                // Both tests use ==, so an entry matches only the same ImageView object and the
                // same String instance, not equal URL text.
                if (this.photosToLoad.get(j).imageView == image && this.photosToLoad.get(j).imageUrl == imgUrl) {
                    // The index is not advanced after removal, because later elements shift down
                    // into slot j.
                    this.photosToLoad.remove(j);
                }
                else {
                    ++j;
                }
            }
        }
    }
}
