package com.ellavik.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.idea.aptv.R;

/**
 * Back button handler. It plays the rotate animation first and goes back once the animation ends.
 */
class CardDetailFragment$1 implements View.OnClickListener {

	CardDetailFragment$1(CardDetailFragment owner){
		super();
		fragment=owner;
	}

	final CardDetailFragment fragment;
	
		
		@Override
		public void onClick(final View v) {
			Animation anim = null;
			// A load failure is swallowed. anim stays null, and the branch below goes back at once
			// without animating.
			try {
				anim = AnimationUtils.loadAnimation(
						fragment.getActivity(), R.anim.anim_rotate);
			} catch (Exception e) {
			}
			if (anim == null) {
				if (fragment.getActivity() != null)
					fragment.getActivity().onBackPressed();
			} else {
				anim.setAnimationListener(new CardDetailFragment$1$1(this,v));
				v.startAnimation(anim);
			}
		}
}
