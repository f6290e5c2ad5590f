package com.ellavik.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardView;

/**
 * A CardView subclass whose constructors and setCard only pass their arguments to CardView, so it
 * can be used under its own name, for example in layouts.
 */
public class DetailsThumbnailCardView extends CardView {

    public DetailsThumbnailCardView(Context context) {
        super(context);
        
    }

    public DetailsThumbnailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsThumbnailCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCard(Card card) {
        // Adds nothing to CardView.setCard.
        super.setCard(card);
    }

}
