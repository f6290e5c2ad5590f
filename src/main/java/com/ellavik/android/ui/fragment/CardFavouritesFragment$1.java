package com.ellavik.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.idea.aptv.R;

/**
 * Back button handler. It plays the rotate animation first and goes back when the animation ends.
 */
class CardFavouritesFragment$1 implements View.OnClickListener {

	 CardFavouritesFragment$1(CardFavouritesFragment owner){
		 super();
		 fragment=owner;
	}
	
	final CardFavouritesFragment fragment;
	
	@Override
	public void onClick(final View v) {
		Animation anim = null;
		// A load failure is swallowed. A null anim then leads to an immediate back press without
		// the animation.
		try {
			anim = AnimationUtils.loadAnimation(
					fragment.getActivity(), R.anim.anim_rotate);
		} catch (Exception e) {
		}
		if (anim == null) {
			if (fragment.getActivity() != null)
				fragment.getActivity().onBackPressed();
		} else {
			anim.setAnimationListener(new CardFavouritesFragment$1$1(this,v));
			v.startAnimation(anim);
		}

	}
};
