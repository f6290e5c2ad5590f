package com.ellavik.android.ui.cards;

import android.view.View;

/**
 * Runs after the click throttle delay in ExplorerCard$1 and makes the card view clickable again.
 */
class ExplorerCard$1$1 implements Runnable{
	
	final ExplorerCard$1 parent;
	final View view;
	
	ExplorerCard$1$1(ExplorerCard$1 listener, View view)
	{
	    this.parent= listener;
	    this.view = view;
	}

	@Override
	public void run() {
		 view.setClickable(true);
		
	}

}
