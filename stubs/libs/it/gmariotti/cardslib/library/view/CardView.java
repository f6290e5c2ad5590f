// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.view.CardView: the members the app calls.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * Shows one card: its thumbnail, then its inner layout, and routes clicks to the card's listener.
 */
public class CardView extends LinearLayout {

    protected Card mCard;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setCard(Card card) {
        mCard = card;
        removeAllViews();
        // Added with no layout params of its own, it takes its parent's width.
        if (getLayoutParams() == null) setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener is set before the inner view, which may clear it again.
        if (card.getOnClickListener() != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCard.getOnClickListener() != null) {
                        mCard.getOnClickListener().onClick(mCard, v);
                    }
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
        if (card.getCardThumbnail() != null) {
            addView(card.getCardThumbnail().getThumbnailView(getContext()));
        }
        card.getInnerView(getContext(), this);
    }

    public Card getCard() {
        return mCard;
    }
}
