// Stand-in for cardslib v1 (Gabriele Mariotti) it.gmariotti.cardslib.library.internal.CardThumbnail: the members the app calls.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A card's thumbnail. The app sets no image on it, so its view is an empty image that takes no
 * room until one is given.
 */
public class CardThumbnail {

    protected Context mContext;

    public CardThumbnail(Context context) {
        mContext = context;
    }

    /** The thumbnail's view, added by the card view ahead of the card's inner view. */
    public ImageView getThumbnailView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
