// Stand-in for JazzyViewPager (jfeinstein10) com.jfeinstein.jazzyviewpager.OutlineContainer: the members the app calls.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that wraps one JazzyViewPager page (its first child) to draw an outline around it.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
