package com.ellavik.android.ui.cards;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.idea.aptv.R;

/**
 * Menu button opens a popup inflated from R.menu.popup_item; no item listener is set here.
 */
class ExplorerCard$2 implements View.OnClickListener {

	final ExplorerCard card;

	ExplorerCard$2(ExplorerCard explorerCard) {
		this.card = explorerCard;

	}

	@Override
	public void onClick(View v) {
		PopupMenu popupMenu = new PopupMenu(this.card.mContext, v);
		MenuInflater inflater = popupMenu.getMenuInflater();
		Menu menu = popupMenu.getMenu();
		inflater.inflate(R.menu.popup_item, menu);
		popupMenu.show();
	}
}
