package com.ellavik.android.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * VideoView whose size is set by the player card instead of by the video: onMeasure reports the
 * size last given to resizeVideo.
 */
public class VideoViewExtn extends VideoView {

    private int mOverrideWidth = -1;
    private int mOverrideHeight = -1;

    public VideoViewExtn(Context context) {
        super(context);
    }

    public VideoViewExtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewExtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void resizeVideo(int width, int height) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOverrideWidth < 0 || mOverrideHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(mOverrideWidth, mOverrideHeight);
    }
}
