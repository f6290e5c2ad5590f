/*
 * Shows one card's details: newInstance packs the card into the arguments, onCreate unpacks it,
 * and onCreateView builds a player thumbnail plus either a web view or a related-content pager.
 * onAttach switches the action bar to a back-button look, and onDetach restores it. onCreateView
 * wires the back button that onAttach looked up, so attach must run first with an action bar
 * present. Bus events, received once BaseFragment has registered the fragment, reveal the play
 * button or flip the pager. onResume rebuilds the views when the card's subscription status has
 * changed.
 */
package com.ellavik.android.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellavik.android.adapter.TabNavigatePagerAdapter;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.CurrentDetailsPageEvent;
import com.ellavik.android.events.DetailsRupeeClick;
import com.ellavik.android.events.SubscriptionDetailsFetchEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.views.CardViewFactory;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;
import com.squareup.otto.Subscribe;

import java.util.Hashtable;

/**
 * A {@link android.support.v4.app.Fragment} subclass. Use the
 * {@link com.ellavik.android.ui.fragment.CardDetailFragment#newInstance}
 * factory method to create an instance of this fragment.
 * 
 */
public class CardDetailFragment extends BaseFragment {
	/**
	 * Argument key under which newInstance stores the card and onCreate reads it back.
	 */
	private static final String KEY_CARD_DATA = "card_data_key";
	BaseCardData mCardData;
	private TabNavigatePagerAdapter mTabNavigatePagerAdapter;
	@InjectView(R.id.detailsCard)
	RelativeLayout mDetailCard;
	@InjectView(R.id.layout_lists)
	RelativeLayout mListsLayout;
	private CardViewFactory mCardDetailViewFactory;
	RelativeLayout parentLayout;
	/**
	 * Picks the starting index passed to createRelatedView in initViews: true gives 1, false gives
	 * 0.
	 */
	public boolean launchRelatedVideo = false;
	/**
	 * Subscription status seen at the last view build. onResume compares it with the card's
	 * current status to decide whether to rebuild.
	 */
	private Boolean mSubscriptionStatus;

	public void setLaunchRelatedVideo(boolean val) {
		launchRelatedVideo = val;
	}

	/**
	 * Assigned only in the related-view branch of initViews, so it is null if that branch never
	 * ran; onRupeeClick checks for this.
	 */
	public ViewPager mViewPager;
	/**
	 * Page index that onRupeeClick read just before it flipped the pager.
	 */
	public int pos;

	private OnFragmentInteractionListener mListener;
	public LayoutInflater mLayoutInflater;
	SearchView searchView;
	ImageView backButton;

	/**
	 * Creating the fragment any other way leaves no arguments, so onCreate never sets mCardData or
	 * the view factory that onCreateView and initViews depend on.
	 */
	public static CardDetailFragment newInstance(BaseCardData cardData) {
		CardDetailFragment fragment = new CardDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_CARD_DATA, cardData);
		fragment.setArguments(args);
		return fragment;
	}

	public CardDetailFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCardData = (BaseCardData) getArguments().getSerializable(
					KEY_CARD_DATA);
			// The factory is made only when arguments exist, together with the card it will
			// render.
			mCardDetailViewFactory = new CardViewFactory(getActivity());

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_card_detail, container,
				false);
		parentLayout = (RelativeLayout) view
				.findViewById(R.id.parent_layout_relative_details);
		ButterKnife.inject(this, view);
		mDetailCard = (RelativeLayout) view.findViewById(R.id.detailsCard);
		mListsLayout = (RelativeLayout) view.findViewById(R.id.layout_lists);
		// backButton is found in onAttach from the action bar's custom view; this line needs that
		// lookup to have happened.
		backButton.setOnClickListener(new BackClickListener(this));
		// Snapshot of the status that onResume later compares against.
		mSubscriptionStatus = mCardData.getSubscriptionStatus();
		initViews();
		Analytics.getInstance().browseDetailScreen();
		return view;
	}

	public void initViews() {

		// The player thumbnail always goes into the detail card, whichever branch fills the lists
		// area below.
		mDetailCard.addView(mCardDetailViewFactory.createView(mCardData,
				CardViewFactory.ViewType.VIEW_PLAYER_THUMBNAIL));
		// Session data holds a map from service id to a string for services shown as web content.
		Hashtable<String, String> wapServiceList = (Hashtable<String, String>) sessionData
				.getInstance().objectHolder
				.get("WAPServices");
		// Example: if the map has an entry for the card's serviceID, a web view built from that
		// entry is shown. A missing map or a missing key falls through to the related-content view
		// instead.
		if (wapServiceList != null && wapServiceList.containsKey(mCardData.serviceID))

			mListsLayout.addView(mCardDetailViewFactory
					.createWebView(wapServiceList.get(mCardData.serviceID)
							.toString()));
		else {
			mListsLayout.addView(mCardDetailViewFactory.createRelatedView(
					mCardData, launchRelatedVideo ? 1 : 0));

			// The pager sits inside the related view just added, so this lookup has to come after
			// addView.
			mViewPager = (ViewPager) mListsLayout
					.findViewById(R.id.pager);
		}
	}

	/**
	 * Clears only the lists area. onResume also empties mDetailCard before calling initViews, so
	 * the thumbnail is not added twice.
	 */
	public void removeviews() {
		if (mListsLayout != null)
			mListsLayout.removeAllViews();
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// super.onAttach sits inside the null check, so with a null activity the base class does
		// not register the fragment with its bus.
		if (activity != null) {
			super.onAttach(activity);
			ActionBar ab = activity.getActionBar();
			if (ab != null) {
				ab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rectangle_shader_inverted));
				ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				ab.setDisplayUseLogoEnabled(false);
				ab.setDisplayShowHomeEnabled(false);
				// Both views come from the action bar's custom view. onDetach sets their
				// visibility back.
				searchView = (SearchView) ab.getCustomView().findViewById(
						R.id.customsearchview);
				backButton = (ImageView) ab.getCustomView().findViewById(
						R.id.back_button_view);
				backButton.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.GONE);
				ab.setDisplayShowTitleEnabled(false);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Failures while restoring the action bar are caught and printed, so the listener cleanup
		// below still runs.
		try {
			// Coming from the card stack, the flag is reset and the search view is left untouched.
			// Otherwise the search view is shown again. Both paths restore list navigation, the
			// action bar background and the custom plus home display options.
			if (AppApplication.iscardfrom == AppApplication.ISCARDFROM.CARDSTACKFRAGMENT) {
				AppApplication.iscardfrom = AppApplication.ISCARDFROM.NOT_CARDSTACKFRAGMENT;
				getActivity().getActionBar().setNavigationMode(
						ActionBar.NAVIGATION_MODE_LIST);
				getActivity().getActionBar().setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.action_bar_color));

				getActivity().getActionBar().setDisplayOptions(
						ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
				backButton.setVisibility(View.GONE);
			} else {
				getActivity().getActionBar().setNavigationMode(
						ActionBar.NAVIGATION_MODE_LIST);
				getActivity().getActionBar().setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.action_bar_color));
				getActivity().getActionBar().setDisplayOptions(
						ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
				searchView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes the listener so the back button no longer calls into this detached fragment.
		if (backButton != null)
			backButton.setOnClickListener(null);
		mListener = null;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setHasOptionsMenu(boolean hasMenu) {
		super.setHasOptionsMenu(hasMenu);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}

	@Override
	public boolean onBackClicked() {
		// The prompt appears only for unsubscribed cards whose stored entitlement time is zero or
		// more; a negative stored value skips it. Either way the base class's false is returned,
		// so the caller still carries out the back action.
		if (!mCardData.getSubscriptionStatus()) {
			long resetTime = SharedPrefUtils.getLongFromSharedPreference(
					getActivity(), getResources().getString(R.string.key_time_entitlement));
			if (resetTime >= 0) {
				AlertDialogUtil.showAlert(getActivity(), null,
						"Do You want to Sample this content", "no", "yes",
						new SamplingDialogListener(this));
			}
		}

		return super.onBackClicked();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Announces on each resume which card the details page now shows.
		BusProvider
				.getInstance()
				.post(new CurrentDetailsPageEvent(mCardData));
	
		// Example: the status was false at build time and is true now. Both containers are
		// cleared, the views are rebuilt, and the snapshot is updated, so the next resume does
		// nothing.
		if (mSubscriptionStatus != mCardData.getSubscriptionStatus()) {
			mDetailCard.removeAllViews();
			removeviews();
			initViews();
			mSubscriptionStatus = mCardData.getSubscriptionStatus();
		}
	}

	/**
	 * Acts only when the event's serviceId equals the card's serviceID, ignoring case, and the
	 * event carries no subscription set list. It then sets the play button to alpha 0, makes it
	 * visible and hands it to UiUtils.animateVisible.
	 */
	@Subscribe
	public void onSubscriptionDetailsFetchEvent(
			SubscriptionDetailsFetchEvent event) {
		if (event != null
				&& event.serviceId
						.equalsIgnoreCase(mCardData.serviceID) && event.subscriptionSetList ==null) {
			View playButton = mDetailCard
					.findViewById(R.id.play_button);
			playButton.setAlpha(0);
			playButton.setVisibility(View.VISIBLE);
			UiUtils.animateVisible(playButton);
		}

	}

	@Subscribe
	public void onRupeeClick(DetailsRupeeClick  c) {
		// Toggles the pager: page 0 goes to 1, and any other page goes to 0.
		if (mViewPager != null) {
			pos = mViewPager.getCurrentItem();
			if (pos == 0)
				mViewPager.setCurrentItem(1);
			else
				mViewPager.setCurrentItem(0);
		}
	}

	/**
	 * Holds an explicit reference to the fragment so the back button can trigger the activity's
	 * back action.
	 */
	static class BackClickListener implements View.OnClickListener {

		BackClickListener(CardDetailFragment owner){
			super();
			fragment=owner;
		}

		final CardDetailFragment fragment;
		
			
			@Override
			public void onClick(final View v) {
				Animation anim = null;
				// A failure while loading the animation is swallowed and leaves anim null, which
				// leads to an immediate back action.
				try {
					anim = AnimationUtils.loadAnimation(
							fragment.getActivity(), R.anim.anim_rotate);
				} catch (Exception e) {
				}
				if (anim == null) {
					if (fragment.getActivity() != null)
						fragment.getActivity().onBackPressed();
				} else {
					// With the animation loaded, the back action waits until the rotation ends.
					anim.setAnimationListener(new BackAnimationListener(this,v));
					v.startAnimation(anim);
				}
			}
	}

	/**
	 * When the rotation finishes, it hides the tapped view and then triggers back, but only if the
	 * fragment still has an activity.
	 */
	static class BackAnimationListener implements Animation.AnimationListener {

		
		 BackAnimationListener(BackClickListener clickListener,View v){
			 super();
			 owner=clickListener;
			 view=v;
		}
				
				final View view;
				final BackClickListener owner;
				
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (view != null)
						view.setVisibility(View.GONE);
					if (owner.fragment.getActivity() != null)
						owner.fragment.getActivity().onBackPressed();
				}
	};

	/**
	 * Answers the sampling prompt: option 1 does nothing, while option 2 posts AddCardToPlayList
	 * with the card and true.
	 */
	static class SamplingDialogListener implements AlertDialogUtil.NoticeDialogListener {


		
		 SamplingDialogListener(CardDetailFragment owner){
			 fragment=owner;
		}

		 final CardDetailFragment fragment;
		 
		
		@Override
		public void onDialogOption1Click() {
		}
		@Override
		public void onDialogOption2Click() {
			BusProvider
			.getInstance()
			.post( new AddCardToPlayList(fragment.mCardData, true));
		}
	}

	public static interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
}
