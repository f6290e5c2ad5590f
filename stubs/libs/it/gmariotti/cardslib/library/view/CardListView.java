// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.view.CardListView: the members the app calls.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of cards, declared in layouts; it shows the rows of its adapter (a CardArrayAdapter, or an
 * adapter wrapping one).
 */
public class CardListView extends ListView {

    public CardListView(Context context) {
        super(context);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
