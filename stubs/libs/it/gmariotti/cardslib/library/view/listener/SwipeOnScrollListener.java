// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.view.listener.SwipeOnScrollListener: the members the app calls.
package it.gmariotti.cardslib.library.view.listener;

import android.widget.AbsListView;

/**
 * Scroll listener for card lists that subclasses extend and call through super. Its part is
 * pausing card swipes while the list scrolls; cards here are not swipeable, so it does nothing.
 */
public abstract class SwipeOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
