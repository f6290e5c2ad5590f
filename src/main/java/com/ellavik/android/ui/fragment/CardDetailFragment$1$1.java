package com.ellavik.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when the back button's rotation ends: hides the button, then navigates back.
 */
class CardDetailFragment$1$1 implements Animation.AnimationListener {

	
	 CardDetailFragment$1$1(CardDetailFragment$1 clickListener,View v){
		 super();
		 owner=clickListener;
		 view=v;
	}
			
			final View view;
			final CardDetailFragment$1 owner;
			
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (view != null)
					view.setVisibility(View.GONE);
				// The activity may be gone by the time the animation ends, so back is pressed only
				// while it is still present.
				if (owner.fragment.getActivity() != null)
					owner.fragment.getActivity().onBackPressed();
			}
};
