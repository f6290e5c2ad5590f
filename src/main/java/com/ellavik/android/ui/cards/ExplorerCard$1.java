package com.ellavik.android.ui.cards;

import android.view.View;

import com.ellavik.android.data.VodServiceName;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.ui.AppApplication;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * Card click: opens details, or asks for user validation when a gated operator's user is
 * unsubscribed.
 */
class ExplorerCard$1 implements Card.OnCardClickListener {
	
	final ExplorerCard card;
	
	ExplorerCard$1(ExplorerCard explorerCard)
	{
	    this.card = explorerCard;
	}
	
	@Override
	public void onClick(Card card, View view) {

		// Operators not listed here always pass; the listed ones pass only with a subscription.
		if ((AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.ETISALAT &&
				(AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.VODAFONEQATAR)) ||
				this.card.mCardData.getSubscriptionStatus()) {

			// Block repeated clicks for two seconds
			view.setClickable(false);
			// 2 * 1000 ms, after which ExplorerCard$1$1 restores clickability.
			view.postDelayed(new ExplorerCard$1$1(this, view), 2 * 1000);
			VodServiceName.GetInstance().setServiceName(this.card.mCardData.title);

			if (this.card.mCardData.getSubscriptionStatus()) {
				BusProvider.getInstance().post(
						new DetailsFragmentEvent(this.card.mCardData));
			} else {
				// The extra true argument is passed only for unsubscribed cards.
				BusProvider.getInstance().post(
						new DetailsFragmentEvent(this.card.mCardData, true));
			}
		} else {
			BusProvider.getInstance().post(new ValidateUserInput(view, false, this.card.mCardData, this.card.cardType));
		}
	}

}
