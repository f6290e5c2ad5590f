package com.ellavik.android.database;

import android.content.Context;

import com.ellavik.android.model.BaseCardData;

/**
 * Background task recording one card play; it keeps the context referenced until the save
 * finishes.
 */
final class PreferredServiceHelper$1 implements Runnable {
    final Context context;
    final BaseCardData baseCardData;

    PreferredServiceHelper$1(Context context, BaseCardData baseCardData) {
	this.context = context;
	this.baseCardData = baseCardData;
    }

    @Override
    public final void run() {
	PreferredServiceHelper.saveAsPreferredService(this.context,
		this.baseCardData);
    }
}
