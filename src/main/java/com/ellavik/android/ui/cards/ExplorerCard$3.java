package com.ellavik.android.ui.cards;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.DetailsRupeeClick;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.ui.AppApplication;
import com.idea.aptv.R;

/**
 * Play button click; subscribed is the value captured when the card was bound.
 */
class ExplorerCard$3 implements View.OnClickListener {
	
	final ExplorerCard card;
	final boolean subscribed;
	
	ExplorerCard$3(ExplorerCard explorerCard, boolean subscribed)
	{
	    this.card = explorerCard;
	    this.subscribed = subscribed;
	}

	@Override
	public void onClick(View v) {
		// Same gate as the card click; failing it posts a validation request instead of playing.
		if((AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.ETISALAT && 
				(AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.VODAFONEQATAR)) ||
				this.card.mCardData.getSubscriptionStatus()){

			v.startAnimation(AnimationUtils.loadAnimation(this.card.mContext,R.anim.anim_click));
			// Branches on the captured value, while the gate above re-reads the status, so the two
			// can differ if it changed after binding.
			if(this.subscribed)
			{
				sessionData.getInstance().videoPreviewEnabled = false;
				BusProvider.getInstance().post(
						new AddCardToPlayList(this.card.mCardData, false));
			} 
			else 
			{
				// For one operator an unsubscribed user still gets the card queued as a preview,
				// followed by the event below.
				if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
				{
					sessionData.getInstance().videoPreviewEnabled = true;
					BusProvider.getInstance().post(
							new AddCardToPlayList(this.card.mCardData, false));
				}
				// Only Explorer and Details exist, so exactly one of these events is posted.
				if (card.cardType == ExplorerCard.CardType.Explorer) 
				{
					BusProvider.getInstance().post(
							new DetailsFragmentEvent(this.card.mCardData, true));
				} 
				else if (card.cardType == ExplorerCard.CardType.Details) 
				{
					BusProvider.getInstance().post(
							new DetailsRupeeClick());
				}
			}
		}else
		{
			BusProvider.getInstance().post(new ValidateUserInput(v, true, this.card.mCardData, this.card.cardType));
		}
	}

}
