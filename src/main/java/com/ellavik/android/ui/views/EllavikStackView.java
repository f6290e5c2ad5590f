/*
 * A StackView subclass with no behaviour of its own. Its three constructors pass straight to
 * StackView, so it can be created in code or inflated from XML, with or without a default style.
 */
package com.ellavik.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.StackView;

public class EllavikStackView extends StackView {

	public EllavikStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EllavikStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EllavikStackView(Context context) {
		super(context);
	}

}
