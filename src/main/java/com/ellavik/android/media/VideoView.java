package com.ellavik.android.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The MediaPlayer-based video surface that VideoViewPlayer drives.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
