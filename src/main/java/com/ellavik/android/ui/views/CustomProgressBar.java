/*
 * Plays an endlessly looping, sideways-scrolling texture as an ImageView's background.
 * initAnimation decodes the tile1 drawable and passes it to getAnimation. getAnimation gets ten
 * copies from getShiftedBitmaps, each circularly shifted left by a further tenth of the width,
 * wraps each copy in a horizontally repeating BitmapDrawable, adds it as a 50 ms frame and returns
 * the drawable, which is then started.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.List;

public class CustomProgressBar {
    
    private Context mContext;
    public CustomProgressBar(Context context) {
     mContext = context;   
    }
    
    public void initAnimation(final ImageView animatedImageView){
        // Each call decodes the resource again and builds ten new bitmaps.
        Bitmap mainImage= BitmapFactory.decodeResource(mContext.getResources(),R.drawable.tile1);
    
        final AnimationDrawable ad = getAnimation(mainImage);
        // Set as the background so the horizontally repeating frames fill the view's width.
        animatedImageView.setBackgroundDrawable(ad);
        
        ad.start();
    }
    
    /**
     * Circular left shift. For example, with w=200 and shift 20, source columns 20–200 land at
     * 0–180 and columns 0–20 wrap to 180–200. A shift of 0 copies the image unchanged, and its
     * second draw has an empty rectangle.
     */
    private Bitmap getShiftedBitmap( final Bitmap source, final int shiftAmount )
    {
    final Bitmap           target;
    final Canvas           targetCanvas;
    final Rect             leftBounds, rightBounds;
    final Rect             leftBoundsTarget, rightBoundsTarget;
    final int              w   = source.getWidth();
    final int              h   = source.getHeight();

    // The target keeps the source's size and pixel config.
    target = Bitmap.createBitmap( w, h, source.getConfig() );
    targetCanvas = new Canvas( target );
    leftBounds         = new Rect( shiftAmount, 0, w,           h );
    rightBounds        = new Rect( 0,           0, shiftAmount, h );
    leftBoundsTarget   = new Rect( leftBounds  );
    rightBoundsTarget  = new Rect( rightBounds );
    leftBoundsTarget.offset ( -shiftAmount, 0 );
    rightBoundsTarget.offset( w-shiftAmount, 0 );

    targetCanvas.drawBitmap( source, leftBounds,   leftBoundsTarget,   null );
    targetCanvas.drawBitmap( source, rightBounds,  rightBoundsTarget,  null );

    return target;
    }
    
    private List<Bitmap> getShiftedBitmaps( final Bitmap source )
    {
    int              shiftAmount  = 0;
    final List<Bitmap> result = new ArrayList<Bitmap>();
    final int        frames= 10;

    // Integer division: a 205 px width gives 20, so the shifts are 0, 20, …, 180. A width under 10
    // gives 0, and every frame is then identical.
    final int deltaShift    = source.getWidth() / frames;

    for( int i = 0; i < frames; i++ )
    {
    result.add( getShiftedBitmap( source, shiftAmount ) );
    shiftAmount += deltaShift;
    }

    return result;
    }
    
    private AnimationDrawable getAnimation( final Bitmap source )
        {
        // Ten frames at 50 ms make one 500 ms loop.
        final int              frameDuration    = 50;
        final AnimationDrawable animationDrawable = new AnimationDrawable();
        final List<Bitmap> images           = getShiftedBitmaps( source );

        // Not one-shot, so the frames repeat until the drawable is stopped.
        animationDrawable.setOneShot( false );

        for( final Bitmap bitmap : images )
        {
        final BitmapDrawable frame = new BitmapDrawable( mContext.getResources(), bitmap );
        frame.setTileModeX(Shader.TileMode.REPEAT);
        animationDrawable.addFrame( frame, frameDuration );
        }

        return   animationDrawable;
        }

}
