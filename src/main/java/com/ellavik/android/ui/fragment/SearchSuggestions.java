/*
 * Shows search results for a query as an animated list of cards and sends a tap on a result as an
 * event on the shared bus. The view is built in onCreateView. A later setQuery call logs analytics
 * and asks the cache manager for results. When that lookup succeeds, the list gets a new adapter
 * wrapped in a swing-in animation and a click listener over the same result list. setQuery must
 * come after onCreateView, because the success callback uses the list view found there.
 */
package com.ellavik.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ellavik.android.adapter.SearchListAdapter;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.cards.ExplorerCard.CardType;
import com.ellavik.android.util.Analytics;
import com.idea.aptv.R;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestions extends BaseFragment {
	SearchListAdapter mSearchlistAdapter;
	private String mSearchQuery;
	ListView mSearchSuggestionList;

	static String TAG = SearchSuggestions.class.getSimpleName();

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.searchsuggestions,
				container, false);

		RelativeLayout mSearchSuggestionsLayout = (RelativeLayout) rootView
				.findViewById(R.id.searchsuggestionslayout);

		// Giving the layout a click listener makes it clickable, so taps on empty areas are
		// consumed here and do not reach views behind the fragment.
		mSearchSuggestionsLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
					}
				});

		mSearchSuggestionList = (ListView) rootView
				.findViewById(R.id.suggestionlist);
		List<BaseCardData> searchList = new ArrayList<BaseCardData>();
		mSearchlistAdapter = new SearchListAdapter(getActivity(),
				android.R.layout.simple_list_item_1, android.R.id.text1,
				searchList);

		Analytics.getInstance().browseSearchScreen();
		return rootView;
	}

	/**
	 * Entry point for a new search; each call starts another asynchronous lookup.
	 */
	public void setQuery(String query, String queryMethod) {
		mSearchQuery = query;
		doInlineSearch(query, queryMethod);

	}

	private void doInlineSearch(String serachQuery, String queryMethod) {
		Analytics.getInstance().eventSearch(serachQuery, true);
		AppApplication.getCacheManager().getSearchViewResults(getActivity(),
				serachQuery, new CacheManager.OnCacheResultFetchListener() {

					@Override
					public void onCacheResultFetchSuccess(
							final List<BaseCardData> searchList) {
						// Each successful fetch replaces the adapter, so the list always shows the
						// latest returned results.
						mSearchlistAdapter = new SearchListAdapter(
								getActivity(), android.R.layout.simple_list_item_1,
                                android.R.id.text1, searchList);
						int length = searchList.size();

						// The animation adapter wraps the real adapter, and it is linked to the
						// list view before it is attached.
						SwingBottomInAnimationAdapter mSlideToLeftAdapter = new SwingBottomInAnimationAdapter(
								mSearchlistAdapter);
						
						mSlideToLeftAdapter.setAbsListView(mSearchSuggestionList);
						mSearchSuggestionList.setAdapter(mSlideToLeftAdapter);
						// The listener captures this fetch's searchList, so a tapped position
						// indexes the same list the adapter is showing.
						mSearchSuggestionList
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent,
											View view,
											int position, long id) {
										// Unsubscribed content on these operators needs user validation first
										if ((AppApplication.mAppOperator != OPERATOR_TYPES.ETISALAT
												&& AppApplication.mAppOperator != OPERATOR_TYPES.VODAFONEQATAR)
												|| searchList.get(position).getSubscriptionStatus()) {
                                            // Either the operator is neither ETISALAT nor
                                            // VODAFONEQATAR, or the card is subscribed, so the
                                            // details screen opens directly. For example, a
                                            // subscribed card on ETISALAT arrives here.
                                            BusProvider
                                                    .getInstance()
                                                    .post(new DetailsFragmentEvent(
                                                            searchList.get(position)));
										} else {
											// An unsubscribed card on ETISALAT or VODAFONEQATAR is
											// sent for user validation, together with the tapped
											// view and the Explorer card type.
											BusProvider
													.getInstance()
													.post(new ValidateUserInput(view, false,
															searchList.get(position), CardType.Explorer));
										}
									}
								});

					}

					// A failed lookup does nothing, so the list keeps whatever results it showed
					// before.
					@Override
					public void onCacheResultFetchFailed(String result) {

					}
				});
	}
}
