/*
 * Declares a callback that receives a view, a status flag, and the card data and card type for a
 * promo pack request.
 */
package com.ellavik.android.util;

import android.view.View;

import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.cards.ExplorerCard;

public interface IPromoPackRequest {

	public void promoStatusPackRequest(View view, Boolean status, BaseCardData baseCardData, ExplorerCard.CardType cardType);
}
