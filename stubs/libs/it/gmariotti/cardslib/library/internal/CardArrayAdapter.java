// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.internal.CardArrayAdapter: the members the app calls.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import it.gmariotti.cardslib.library.view.CardView;

import java.util.List;

/**
 * List adapter over cards: each row is a {@link CardView} showing the card at that position. The
 * caller's list is kept, so cards added to it show after notifyDataSetChanged.
 */
public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardView cardView;
        if (convertView instanceof CardView) {
            cardView = (CardView) convertView;
        } else {
            cardView = new CardView(getContext());
        }
        cardView.setCard(getItem(position));
        return cardView;
    }
}
