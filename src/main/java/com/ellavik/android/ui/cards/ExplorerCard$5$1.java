package com.ellavik.android.ui.cards;

import android.animation.Animator;

import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;

/**
 * Opens details only when the fade ends, so the 300 ms animation plays first.
 */
class ExplorerCard$5$1 implements Animator.AnimatorListener{
	
	final ExplorerCard$5 clickListener;

	ExplorerCard$5$1(ExplorerCard$5 listener)
	{
	    this.clickListener = listener;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		BusProvider.getInstance().post(
				new DetailsFragmentEvent(clickListener.card.mCardData, true));		
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		
	}

	@Override
	public void onAnimationStart(Animator animator) {
		
		
	}

}
