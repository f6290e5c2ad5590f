// Stand-in for JazzyViewPager (jfeinstein10) com.jfeinstein.jazzyviewpager.JazzyViewPager: the members the app calls.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * A support ViewPager with a page transition effect and a switch for paging by touch.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard,
        Accordion
    }

    private boolean mEnabled = true;
    private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Accordion) {
            // A page folds towards the edge it leaves by: scaled in width, pivoting on that edge.
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= -1f || position >= 1f) {
                        page.setScaleX(1f);
                        return;
                    }
                    page.setPivotX(position < 0 ? 0 : page.getWidth());
                    page.setScaleX(position < 0 ? 1f + position : 1f - position);
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Records which page object stands at position, so an effect can find the page. */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnabled && super.onTouchEvent(ev);
    }
}
