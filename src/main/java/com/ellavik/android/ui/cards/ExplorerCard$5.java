package com.ellavik.android.ui.cards;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.ellavik.android.util.UiUtils;

/**
 * Corner tap: disables the view, fades it from half to full alpha over 300 ms, and then
 * ExplorerCard$5$1 posts the details event.
 */
class ExplorerCard$5 implements View.OnClickListener {

	final ExplorerCard card;
	
	ExplorerCard$5(ExplorerCard explorerCard) {
		this.card = explorerCard;
	}

	@Override
	public void onClick(View view) {
		UiUtils.disableViewOnClick(view);
		ValueAnimator animator = ObjectAnimator.ofFloat(view,
				"alpha", new float[] { 0.5F, 1.0F });
		animator.setDuration(300L);
		animator.start();
		// Adding the listener after start() still works, because the end callback arrives later on
		// the UI thread.
		animator.addListener(new ExplorerCard$5$1(this));
	}

}
