/*
 * A ViewPager whose swiping can be switched off. While paging is disabled, both touch handling and
 * interception return false, so the pager neither scrolls nor takes touches away from its
 * children. Paging starts enabled.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CardVideoViewPager extends ViewPager {

	private boolean mPagingenabled = true;
	
	public CardVideoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mPagingenabled)
        return super.onTouchEvent(ev);
        
        return false;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		if(mPagingenabled)
			return super.onInterceptTouchEvent(motionEvent);
		return false;
	}
	
	/**
	 * Takes effect from the next touch event.
	 */
	public void setPagingEnabled(boolean flag){
		mPagingenabled = flag;
	}
}
