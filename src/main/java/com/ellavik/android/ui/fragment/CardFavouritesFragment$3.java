package com.ellavik.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.ellavik.android.adapter.FavouritesListAdapter;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the favourite rows into full service entries, using each row's SERVICE_ID_NAME.
 */
class CardFavouritesFragment$3 implements AptvEngineListener.ResultListener {


	 CardFavouritesFragment$3(CardFavouritesFragment owner,AptvEngineImpl aptvEngine){
		 this.fragment=owner;
		 this.engine=aptvEngine;
	}
	
	 final AptvEngineImpl engine;
	 final CardFavouritesFragment fragment;
	
	@Override
	public void ResultSet(List<HashMap<String, String>> favouritesList) {
		List finallist = new ArrayList();
		// A null or empty result shows the favouritesstatus message instead of a list.
		if (favouritesList != null && favouritesList.size() != 0) {
			new StringBuilder("favouritesList.size  :").append(favouritesList.size());
			for (int i = 0; i < favouritesList.size(); i++) {
				// Every entry GetService returns is appended. For example, two favourites
				// returning 1 and 3 entries give 4 rows.
				finallist.addAll(engine.GetService(favouritesList.get(i).get("SERVICE_ID_NAME")));
			}
			// The combined list is kept in the session holder under "AllFav". The adapter uses the
			// value read back from there.
			sessionData.getInstance().objectHolder.put("AllFav", finallist);
			List allFavList =
					(List) sessionData.getInstance().objectHolder.get("AllFav");

			if (allFavList != null) {
				fragment.favAdapter = new FavouritesListAdapter(fragment.context, allFavList);
				fragment.mFavouriteList.setAdapter(fragment.favAdapter);
				fragment.favAdapter.notifyDataSetChanged();
			} else {
				TextView textView = (TextView) fragment.parentLayout.findViewById(R.id.favouritesstatus);
				textView.setVisibility(View.VISIBLE);
			}
		} else {
			TextView textView = (TextView) fragment.parentLayout.findViewById(R.id.favouritesstatus);
			textView.setVisibility(View.VISIBLE);
		}
	}
}
