// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.internal.Card: the members the app calls.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A card: an inner layout (inflated into the card view by {@link #getInnerView}), an optional
 * thumbnail, a swipeable flag and a click listener.
 */
public class Card {

    /** Called when the card's view is clicked. */
    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    protected Context mContext;
    protected int mInnerLayout;
    protected CardThumbnail mCardThumbnail;
    protected boolean mIsSwipeable = false;
    protected OnCardClickListener mOnClickListener;

    public Card(Context context) {
        this(context, 0);
    }

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public void addCardThumbnail(CardThumbnail cardThumbnail) {
        mCardThumbnail = cardThumbnail;
    }

    public CardThumbnail getCardThumbnail() {
        return mCardThumbnail;
    }

    public void setSwipeable(boolean swipeable) {
        mIsSwipeable = swipeable;
    }

    public boolean isSwipeable() {
        return mIsSwipeable;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Inflates the inner layout, adds it to parent and lets the card fill it in through
     * {@link #setupInnerViewElements}. Returns the inner view, or null without an inner layout.
     */
    public View getInnerView(Context context, ViewGroup parent) {
        if (mInnerLayout == 0) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(mInnerLayout, parent, false);
        parent.addView(view);
        setupInnerViewElements(parent, view);
        return view;
    }

    /** Fills in the inner view; parent is the card view holding it. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
