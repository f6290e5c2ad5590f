/*
 * Shows a SeekBar vertically by swapping width and height in sizing and measuring, rotating the
 * canvas before the stock drawing, and turning touch Y into progress, with maximum progress at the
 * top.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {



	public VerticalSeekBar(Context context) {
		super(context);
	}



	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);

	}



	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measuring ran with swapped specs, so the measured result is swapped back.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}



	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 and then shifting by minus the height draws the horizontal bar inside
		// the vertical bounds.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isEnabled()){
			return false;
		}
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:

		case MotionEvent.ACTION_MOVE:

		case MotionEvent.ACTION_UP:

			// DOWN and MOVE fall through to here. For example, with max 100 and height 200, a
			// touch at y 50 gives 100 - 25 = 75, and y 0 gives the maximum.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));

			new StringBuilder().append(getProgress());
			// Calls the swapped sizing again with the current size after each progress change.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;

		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true;
	}
}
