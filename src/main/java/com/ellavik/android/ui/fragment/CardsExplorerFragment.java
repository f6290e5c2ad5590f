/*
 * Shows a list of service cards for one service type and genre, with a horizontal strip of
 * language toggles that reorders the list. After the view is created, fetchData loads card data
 * from the cache manager, initializeAllCards collects the distinct languages, and newSetupLangView
 * builds both the toggle views and the card list. A click on a toggle moves that language's cards
 * to the top or bottom and saves the choice in default SharedPreferences. Scrolling the list feeds
 * onMainContentScrolled, which posts bus events to show or hide the action bar. The cards list is
 * shared by the adapter and every add/remove method, and refreshCardList has to follow each change
 * to it.
 */
package com.ellavik.android.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellavik.android.adapter.LangAdapter;
import com.ellavik.android.adapter.LanguageHorizontalAdapter;
import com.ellavik.android.data.CacheManager;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.LanguageSelectedEvent;
import com.ellavik.android.events.ListViewDownScrolledEvent;
import com.ellavik.android.events.ListViewUpScrolledEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.cards.ExplorerCard;
import com.ellavik.android.ui.views.LoadMoreCardView;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.LocalLanguageUtil;
import com.idea.aptv.R;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;
import it.gmariotti.cardslib.library.view.listener.SwipeOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps its query (service type id and genre) in the arguments and the saved state. The card,
 * language and scroll-tracking fields below are state shared across lifecycle callbacks, scroll
 * callbacks and click handlers.
 */
public final class CardsExplorerFragment extends BaseFragment {

	private static final String TAG = "CardsExplorerFragment";
	
	/**
	 * onCreate uses the presence of this key in the saved state to choose the saved state over the
	 * arguments.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private static final String SERVICE_TYPE = "ServiceType";
	private static final String SERVICE_GENRE = "Genre";

	
	private String serviceTypeId;
	private String genreName;
	
	@Override
	public boolean onBackClicked() {
		
		return super.onBackClicked();
	}

	
	/**
	 * Builds mContent by repeating serviceTypeContent 20 times with single spaces, then deleting
	 * the trailing space; "News" gives twenty "News" words joined by 19 spaces. Only the id and
	 * genre go into the arguments, so mContent survives recreation only through the KEY_CONTENT
	 * entry written by onSaveInstanceState.
	 */
	public static CardsExplorerFragment newInstance(String serviceTypeContent, String serviceTypeId, String genre) {
		CardsExplorerFragment fragment = new CardsExplorerFragment();

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			builder.append(serviceTypeContent).append(" ");
		}
		builder.deleteCharAt(builder.length() - 1);
		
		Bundle args = new Bundle();
		args.putString(SERVICE_TYPE, serviceTypeId);
		args.putString(SERVICE_GENRE, genre);
		fragment.setArguments(args);

		// Set after construction, so it replaces the "???" field initializer.
		fragment.mContent  = builder.toString();
		return fragment;
	}
	private String fragTitle;
	public String getTitle(){
		return fragTitle;
	}
	/**
	 * Also replaces mContent, so whichever of newInstance or setTitle runs last sets it.
	 */
	public void setTitle(String fragtitle){
		fragTitle=fragtitle;
		mContent=fragTitle;
	}
	
	private String mContent = "???";
	private String mServiceType = "???";
	String mGenre="???";
	/**
	 * Highest first-visible position reported to Analytics so far. Starting at 1 means positions 0
	 * and 1 are never reported.
	 */
	int mLastPosition=1;
	/**
	 * Pixel sizes loaded in initActionBarAutoHide; until that runs they are 0.
	 */
	private int mActionBarAutoHideSensivity = 0;
	private int mActionBarAutoShowSensivity = 0;

	/**
	 * Starts true because onCreate forces the action bar to be visible.
	 */
	private boolean mActionBarShown = true;
	
	/**
	 * The action bar is shown before super.onCreate, which keeps it in step with mActionBarShown's
	 * initial true. Without saved state the arguments must be present, as newInstance sets them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		new StringBuilder().append(fragTitle).append("on create");
		if(!(getActivity()).getActionBar().isShowing()){
			(getActivity()).getActionBar().show();
		}
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
			mGenre = savedInstanceState.getString(SERVICE_GENRE);
			mServiceType = savedInstanceState.getString(SERVICE_TYPE);
		} else {
			Bundle args = getArguments();
			mGenre = args.getString(SERVICE_GENRE);
			mServiceType = args.getString(SERVICE_TYPE); 
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private View rootView = null;
	/**
	 * Raw card data from the last successful fetch. It lives on the instance, so a recreated view
	 * rebuilds its cards from it in onCreateView.
	 */
	List<BaseCardData> mCardList = new ArrayList<BaseCardData>();
	
	
	/**
	 * Distinct non-null language strings from the fetched data. initializeAllCards adds to it and
	 * newSetupLangView sorts it in place.
	 */
	ArrayList<String> languages=new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// cards is created anew here, so the adapter and every add/remove method work on this new
		// list from now on.
		rootView = inflater.inflate(R.layout.fragment_explorer, null);
		slideLangLayout =(RelativeLayout) rootView.findViewById(R.id.slidelangnotificationlayout);
		cards = new ArrayList<Card>();
		ButterKnife.inject(this, rootView);
		for (int i = 0; i < mCardList.size(); i++) {
			ExplorerCard card = null;
			card = new ExplorerCard(getActivity(), mCardList.get(i), null);
			card.init();
			cards.add(card);
		}
		mCardArrayAdapter = new CustomAdapter(getActivity(), cards);
		listView = (CardListView) rootView.findViewById(R.id.mylist);
		// The animation adapter wraps the card adapter and is told about the list view through
		// setAbsListView before it becomes the list's adapter.
		SwingBottomInAnimationAdapter mAnimAdapter = new SwingBottomInAnimationAdapter(mCardArrayAdapter);
		mAnimAdapter.setAbsListView(listView);
		btnLoadMore = (Button)rootView.findViewById(R.id.btnLoadMore);
		loadingTextView = (TextView)rootView.findViewById(R.id.loadmore_textview);
		mLangsScrollView = (HorizontalScrollView)rootView.findViewById(R.id.slidenotificationlayout);
		if(AppApplication.mAppOperator==AppApplication.OPERATOR_TYPES.MOBITEL)
			mLangsScrollView.setVisibility(View.GONE);
		// Has to run before any scroll callback, since onMainContentScrolled caps its input by the
		// sensitivity loaded here.
		initActionBarAutoHide();
		if (listView != null) {
			listView.setAdapter(mAnimAdapter);
			listView.setOnScrollListener(new SwipeOnScrollListener() {

				// These counters follow list growth: loading marks a pending page, and currentPage
				// counts the growth steps seen since the last reset.
				private int visibleThreshold = 1;
				private int currentPage = 0;
				private int previousTotalItemCount = 0;
				private boolean loading = true;
				private int startingPageIndex = 0;

				int previousFirstVisibleItem = 0;
				private boolean mIsScrollingUp;

				// Direction and analytics change only when the scroll state changes, by comparing
				// with the first visible position stored at the previous change. The maximum is
				// reported from the older stored value before it is replaced: with 3 stored and
				// mLastPosition 1, 3 is sent and becomes the new maximum.
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (view.getId() == listView.getId()) {
						final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

						if (currentFirstVisibleItem > mLastFirstVisibleItem) {
							mIsScrollingUp = false;
						} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
							mIsScrollingUp = true;
						}

						if(mLastFirstVisibleItem>mLastPosition)
						{
							Analytics.getInstance(). setBrowsedcardMaxposition(mLastFirstVisibleItem);
							mLastPosition=mLastFirstVisibleItem;
						}

						mLastFirstVisibleItem = currentFirstVisibleItem;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

					// Turns list positions into the inputs of onMainContentScrolled. currentY is 0
					// near the top (first visible at most 1) and Integer.MAX_VALUE otherwise.
					// deltaY is MIN_VALUE when the first visible item moved back, 0 when it is
					// unchanged and MAX_VALUE when it moved forward. These extremes are then
					// capped to plus or minus the sensitivity.
					onMainContentScrolled(firstVisibleItem <= 1 ? 0 : Integer.MAX_VALUE,
							previousFirstVisibleItem - firstVisibleItem > 0 ? Integer.MIN_VALUE :
									previousFirstVisibleItem == firstVisibleItem ? 0 : Integer.MAX_VALUE);

					previousFirstVisibleItem = firstVisibleItem;

					// A shrinking total means the data was replaced, so the page counter returns
					// to the start index. An empty list re-arms loading.
					if (totalItemCount < previousTotalItemCount) {
						this.currentPage = this.startingPageIndex;
						this.previousTotalItemCount = totalItemCount;
						if (totalItemCount == 0) {
							this.loading = true;
						}
					}

					// While loading, any growth counts as a finished page: the new total is
					// recorded and currentPage advances.
					if (loading && (totalItemCount > previousTotalItemCount)) {
						loading = false;
						previousTotalItemCount = totalItemCount;
						currentPage++;
					}

					// Re-arms loading once the end is within visibleThreshold rows of the visible
					// window. For example, with total 20, visible 8 and first 11, the test is 12
					// <= 12.
					if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						loading = true;
					}

				}
			});
		}
		// A visible fragment fetches at once. One that is off screen waits 2000 ms, posted on the
		// root view so the fetch runs on the UI thread.
		if (getUserVisibleHint()) {
			fetchData();
		} else {
			rootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					fetchData();

				}
			}, 2000);
		}
		return rootView;
	}

	/**
	 * Requests services for mServiceType and mGenre. On success the results are applied only while
	 * the fragment still has an activity. On failure nothing changes on screen, so the loading
	 * text stays.
	 */
	final void fetchData() {
		AppApplication.getCacheManager()
				.fetchServices_By_ServiceType_And_Genre(mServiceType, mGenre, getActivity(),new CacheManager.OnCacheResultFetchListener() {

					@Override
					public void onCacheResultFetchSuccess(List<BaseCardData> cachedResultsList) {
						if(getActivity()!=null){
							mCardList = cachedResultsList;
							listView.setVisibility(View.VISIBLE);
							loadingTextView.setVisibility(View.GONE);
							initializeAllCards();						}
					}

					@Override
					public void onCacheResultFetchFailed(String failureMessage) {
					}
				});
	}
	
	/**
	 * cards is refilled only by newSetupLangView through initSetupLanguages, so when languages is
	 * empty the list stays cleared after this call.
	 */
	public void initializeAllCards(){
		cards.clear();
		for (int i = 0; i < mCardList.size(); i++) {
			if(mCardList.get(i)!=null){
				String str = mCardList.get(i).language;
				if((str!=null)&&(mCardList.size()>0))
				{
					// Duplicates are skipped. Entries from earlier calls stay, because languages
					// is not cleared here.
					if(!languages.contains(str))
						languages.add(str);	
				}
			}
		}

		// For the operator type compared here, a fetched "sinhala" language (any case) is marked
		// selected under both the "Sinhala" and "sinhala" key suffixes, because later lookups
		// append the language string exactly as it is spelled.
		if(AppApplication.mAppOperator==AppApplication.OPERATOR_TYPES.MOBITEL)
		{
			for (int i = 0; i < languages.size(); i++) {
				if(languages.get(i).equalsIgnoreCase("sinhala"))
				{
					SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					mPrefs.edit().putBoolean(getString(R.string.key_language_selected)+"Sinhala", true).commit();
					mPrefs.edit().putBoolean(getString(R.string.key_language_selected)+"sinhala", true).commit();
				}
			}
		}
		initSetupLanguages();
		// Refresh the cards
		refreshCardList();
	}

	/**
	 * Call this after each change to cards so the adapter redraws. Before onCreateView has built
	 * the adapter it does nothing.
	 */
	final void refreshCardList() {
		if(mCardArrayAdapter!=null)
			mCardArrayAdapter.notifyDataSetChanged();
	}

	TextView notificationTextView;

	/**
	 * Visible until the first successful fetch hides it. removeLanguages reuses it for the
	 * no-cards message.
	 */
	TextView loadingTextView;


	/* Show language widget only if there is one or more languages*/
	private void initSetupLanguages() {
		if(languages!=null && languages.size()>0){
			newSetupLangView(rootView);
			if(cards.size()>=2){
				LoadMoreCardView cardPopapExplorer = new LoadMoreCardView(getActivity());
				cardPopapExplorer.init();
				cards.add(cardPopapExplorer);
			}
		}
	}

    /**
     * Accumulates scroll direction in mActionBarAutoHideSignal and decides whether the bar is
     * shown. With a sensitivity of 48, a forward scroll adds +48, while a backward one resets the
     * signal to -48. That already meets the show threshold, so a single backward step shows the
     * bar. An unchanged position adds 0 and keeps the signal.
     */
    final void onMainContentScrolled(int currentY, int deltaY) {
        // Cap the deltaY:
        if (deltaY > mActionBarAutoHideSensivity) {
            deltaY = mActionBarAutoHideSensivity;
        } else if (deltaY < -mActionBarAutoHideSensivity) {
            deltaY = -mActionBarAutoHideSensivity;
        }

        if (Math.signum(deltaY) * Math.signum(mActionBarAutoHideSignal) < 0) {
            // deltaY is a motion opposite to the accumulating signal, so reset signal
            mActionBarAutoHideSignal = deltaY;
        } else {
            // add to accumulator
            mActionBarAutoHideSignal += deltaY;
        }

        // Showing always wins near the top, because currentY is 0 there, which is below the
        // minimum Y whenever that dimension is positive.
        boolean shouldShow = currentY < mActionBarAutoHideMinY ||
                (mActionBarAutoHideSignal <= -mActionBarAutoHideSensivity);
        autoShowOrHideActionBar(shouldShow, deltaY);
    }

    int mLastFirstVisibleItem;
    private LanguageHorizontalAdapter mListAdapter;

    private int mActionBarAutoHideSignal = 0;
    private int mActionBarAutoHideMinY = 0;
    /**
     * Posts at most one show or hide event per 400 ms: the enable flag is cleared, and a delayed
     * runnable sets it again. mActionBarShown changes only when an event is posted, so a request
     * dropped during the pause is tried again on the next scroll callback.
     */
    private void autoShowOrHideActionBar(boolean show, int prevDeltaY) {
        if (show == mActionBarShown) return;
        if (mEnableActionBarHideShow) {
            mEnableActionBarHideShow = false;
            rootView.postDelayed(new Runnable() {
                public void run() {
                    mEnableActionBarHideShow = true;
                }
            }, 400);
            if (show) {
                BusProvider.getInstance().post(new ListViewUpScrolledEvent());
            } else {
                BusProvider.getInstance().post(new ListViewDownScrolledEvent());
            }
            mActionBarShown = show;
        }
    }

    boolean mEnableActionBarHideShow = true;
	private void onLoadMore(int currentPage, int totalItemsCount) {
		LongOperation longOp = new LongOperation(this);
		longOp.execute();
	}
	private ArrayList<Card> cards;
	private void initCards() {
		cards = new ArrayList<Card>();
		
	}
	private Button btnLoadMore;
	private CardArrayAdapter mCardArrayAdapter;
	private GestureDetector mGestureDetector;
	private HorizontalScrollView mLangsScrollView;
	private LinearLayout mLinearLayout;

	/**
	 * Writes the three values that onCreate reads back. The presence of KEY_CONTENT is what makes
	 * onCreate take this path.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
		outState.putString(SERVICE_TYPE, mServiceType);
		outState.putString(SERVICE_GENRE, mGenre);
	}

	private static final int INITIAL_DELAY_MILLIS = 500;
	private class LongOperation extends AsyncTask<Void, Void, Void> {

		final CardsExplorerFragment fragment;
		
		private LongOperation(CardsExplorerFragment mCardsExplorerFragment) {
			fragment = mCardsExplorerFragment;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			return runBackgroundWork();
		}

		@Override
		protected void onPostExecute(Void result) {
			finishWork();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			reportProgress();
		}

		private void reportProgress() {
		}

		private void finishWork() {
		}
		
		private Void runBackgroundWork() {
			for (int i = 0; i < 5; i++) {
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			return null;
		}
	}
	
	/**
	 * getView returns the superclass view. The adapter is built over cards in onCreateView and
	 * redrawn through refreshCardList.
	 */
	private class CustomAdapter extends CardArrayAdapter {


		public CustomAdapter(Context context, List<Card> mCards) {
			super(context, mCards);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			new StringBuilder().append(mGenre).append(":card explorer position").append(position).append(":").append(convertView);
			new StringBuilder("isVisible").append(getUserVisibleHint());
			return super.getView(position, convertView, parent);
		}
	}
	
	/**
	 * Reads pixel dimensions for the hide threshold and the top zone. getResources needs an
	 * attached fragment, which holds when onCreateView calls this.
	 */
	private void initActionBarAutoHide() {
		Resources res = getResources();
		mActionBarAutoHideMinY = res.getDimensionPixelSize(R.dimen.action_bar_auto_hide_min_y);
		mActionBarAutoHideSensivity = res.getDimensionPixelSize(R.dimen.action_bar_auto_hide_sensivity);
		mActionBarAutoShowSensivity = res.getDimensionPixelSize(R.dimen.action_bar_auto_show_sensivity);
	}
	CardListView listView;
	
    private int mSlideNotifcationHeight;
    /**
     * Called at the end of newSetupLangView. It reads the slide height and schedules
     * hideNotification's delayed runnable.
     */
    private void prepareSlideNotifiation() {

        Resources res = getResources();
        mSlideNotifcationHeight = (int) res.getDimension(R.dimen.slide_notification_height);
        
        hideNotification();
        
    }

    /**
     * Posts hideControllerThread to run after 20000 ms on a Handler bound to the looper of the
     * calling thread.
     */
    private void hideNotification() {
		Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
	         public void run() { 
	        	 hideControllerThread.run();
	         } 
	    }, 20000); 

	}

	Runnable hideControllerThread = new Runnable() {
        @Override
        public void run() {
        }
    };
    
    /**
     * These point to the parts of the most recently built or clicked language view. The click
     * handler reassigns them from the clicked view before using them.
     */
    ImageView langImageView;
    FrameLayout frameLayout;
    TextView langText;
    
	private LangAdapter langAdapter;
	/**
	 * Notification bar animated with slide_up_and_down on each toggle.
	 */
	RelativeLayout slideLangLayout;
	/**
	 * Orders the languages, builds one toggle view per language into layout_langs, fills cards and
	 * wires the clicks. Each view stores its selection twice. Its view_tag_select tag holds
	 * "Selected" or "Unselected", and default preferences hold the per-language choice for later
	 * builds.
	 */
	private void newSetupLangView(final View parentView)
	{
		if(parentView==null || languages.size()==0){
			return;
		}
		else{
			final ArrayList<String> langStrings = new ArrayList<String>();
			// Sorts the shared languages field in place, so the alphabetical order stays for later
			// calls.
			Collections.sort(languages, String.CASE_INSENSITIVE_ORDER);
			new StringBuilder("all Language in SetupLangView:-").append(languages);

			HashMap<String, String> preferredLanguages = new HashMap<String, String>();
			preferredLanguages.put("AP","Telugu,Hindi,Tamil");
			preferredLanguages.put("KK","Kannada,Telugu,Tamil");
			preferredLanguages.put("TN","Tamil,Telugu,English");
			preferredLanguages.put("KL","Malayalam,Urdu,English");
			preferredLanguages.put("OR","Oriya,Bengali,English");
			preferredLanguages.put("WB","Bengali,Hindi,English");
			preferredLanguages.put("BH","Hindi,Bhojpuri,English");
			preferredLanguages.put("MPCG","Hindi,English");
			preferredLanguages.put("MH","Marathi,Hindi,English");
			preferredLanguages.put("GJ","Gujarati,Hindi,English");
			preferredLanguages.put("RJ","Hindi,English,Punjabi");
			preferredLanguages.put("Delhi","Hindi,Punjabi,Hindi");
			preferredLanguages.put("HY","Hindi,Punjabi,Hindi");
			preferredLanguages.put("HP","Hindi,Punjabi,Hindi");
			preferredLanguages.put("UP","Hindi,Bhojpuri,English");
			preferredLanguages.put("PB","Punjabi,Hindi,English");
			preferredLanguages.put("J&K","Hindi,Urdu,English");
			preferredLanguages.put("NE","English,Bengali,Hindi");
			preferredLanguages.put("AS","Assamee,English,Hindi");

			HashMap<String, Integer> allUnselectedDrawables = new HashMap<String, Integer>();
			final HashMap<String, Integer> unselectedDrawables = new HashMap<String, Integer>();
			allUnselectedDrawables.put("Assamee",R.drawable.assamese);
			allUnselectedDrawables.put("Bengali",R.drawable.bengali);
			allUnselectedDrawables.put("English",R.drawable.english);
			allUnselectedDrawables.put("Gujarati",R.drawable.gujrati);
			allUnselectedDrawables.put("Hindi",R.drawable.hindi);
			allUnselectedDrawables.put("Kannada",R.drawable.kannada);
			allUnselectedDrawables.put("Malayalam",R.drawable.malayalam);
			allUnselectedDrawables.put("Marathi",R.drawable.marathi);
			allUnselectedDrawables.put("Tamil",R.drawable.tamil);
			allUnselectedDrawables.put("Telugu",R.drawable.telugu);
			allUnselectedDrawables.put("Urdu",R.drawable.urdu);
			allUnselectedDrawables.put("Oriya",R.drawable.oriya);
			allUnselectedDrawables.put("Sanskrit",R.drawable.sanskrit);
			allUnselectedDrawables.put("Punjabi",R.drawable.punjabi);
			allUnselectedDrawables.put("Bhojpuri",R.drawable.bhojpuri);
			allUnselectedDrawables.put("Rajasthani",R.drawable.rajasthani);
			allUnselectedDrawables.put("Arabic",R.drawable.arabic);

			HashMap<String, Integer> allSelectedDrawables= new HashMap<String, Integer>();
			final HashMap<String, Integer> selectedDrawables=new HashMap<String, Integer>();
			allSelectedDrawables.put("Assamee",R.drawable.assamese_selected);
			allSelectedDrawables.put("Bengali",R.drawable.bengali_selected);
			allSelectedDrawables.put("English",R.drawable.english_selected);
			allSelectedDrawables.put("Gujarati",R.drawable.gujrati_selected);
			allSelectedDrawables.put("Hindi",R.drawable.hindi_selected);
			allSelectedDrawables.put("Kannada",R.drawable.kannada_selected);
			allSelectedDrawables.put("Malayalam",R.drawable.malayalam_selected);
			allSelectedDrawables.put("Marathi",R.drawable.marathi_selected);
			allSelectedDrawables.put("Tamil",R.drawable.tamil_selected);
			allSelectedDrawables.put("Telugu",R.drawable.telugu_selected);
			allSelectedDrawables.put("Urdu",R.drawable.urdu_selected);
			allSelectedDrawables.put("Oriya",R.drawable.oriya_selected);
			allSelectedDrawables.put("Sanskrit",R.drawable.sanskrit_selected);
			allSelectedDrawables.put("Punjabi",R.drawable.punjabi_selected);
			allSelectedDrawables.put("Bhojpuri",R.drawable.bhojpuri_selected);
			allSelectedDrawables.put("Rajasthani",R.drawable.rajasthani_selected);
			allSelectedDrawables.put("Arabic", R.drawable.arabic_selected);
			// The regional order comes from session data, with "Hindi,English" as the fallback.
			// The split trims spaces around commas, so "Hindi , English" gives [Hindi, English].
			String mRegionLangs = sessionData.getInstance().regionalLangs;
			String regionLang = null==mRegionLangs ? "Hindi,English" : mRegionLangs;

			List<String> allRegionLangs = Arrays.asList(regionLang.split("\\s*,\\s*"));
			
			ArrayList<String> tmpLangHolder = new ArrayList<String>();
			for (String i: languages) {
				tmpLangHolder.add(i);
			}

			// Regional languages come first, in their regional order, followed by the rest
			ArrayList<String> tmpRegionLangArray = new ArrayList<String>();
			for (int j = 0; j < allRegionLangs.size(); j++) {
				for(int i=0;i<languages.size();i++)
				{
					// Regional languages are collected in regional order, using the regional
					// list's spelling, each once. The remaining languages keep the case-insensitive
					// alphabetical order from the sort above.
					if(allRegionLangs.get(j).equalsIgnoreCase(languages.get(i)) && tmpLangHolder.remove(languages.get(i))){
						tmpRegionLangArray.add(allRegionLangs.get(j));
					}
				}
			}

			
			// Example: languages [english, Hindi, Tamil] with the regional list "Hindi,English"
			// gives [Hindi, English, Tamil]. "English" takes the regional spelling, so it matches
			// the drawable keys.
			tmpRegionLangArray.addAll(tmpLangHolder);
			
			for (String nativeLang : tmpRegionLangArray) {
				langStrings.add(nativeLang);
				// Only languages with a drawable under exactly this spelling enter the two maps.
				// The others are drawn as text inside frameLayout.
				if(allUnselectedDrawables.get(nativeLang)!=null){
					unselectedDrawables.put(nativeLang, allUnselectedDrawables.get(nativeLang));
					selectedDrawables.put(nativeLang, allSelectedDrawables.get(nativeLang));					
				}
			}
			
			if(AppApplication.mAppOperator==AppApplication.OPERATOR_TYPES.MOBITEL)
				mLangsScrollView.setVisibility(View.GONE);
	        else mLangsScrollView.setVisibility(View.VISIBLE);
	        
			langAdapter=new LangAdapter(getActivity(), unselectedDrawables, langStrings,LocalLanguageUtil.localLanguageImagesHashMap());
			mLinearLayout=(LinearLayout)parentView.findViewById(R.id.layout_langs);
			final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Languages are added from last to first. With [Hindi, Tamil], Tamil gives [T1s, T2],
			// then Hindi gives [H1s, T1s, T2, H2]. Subscribed cards lead, with the first
			// language's on top, and unsubscribed cards follow in reverse language order.
			for(int i=langStrings.size();i-->0;)
				addLanguagesSortBySubscription(langStrings.get(i));
			
			// Until the user has changed the local choice once, a language with no stored
			// preference starts selected; after that it starts unselected.
			boolean localLanguageAutoSelect = !mPrefs.getBoolean(getString(R.string.key_local_changed_once), false);
			final Resources resources=getActivity().getResources();
			for (int i = 0; i < langStrings.size(); i++) {
				View languageView = langAdapter.getView(i, null, null);
				languageView.setTag(langStrings.get(i));

				boolean isSelected = mPrefs.getBoolean(getString(R.string.key_language_selected)+langStrings.get(i), localLanguageAutoSelect);
				
				// For the operator type compared here, stored preferences are ignored, and only
				// "sinhala" (any case) starts selected.
				if(AppApplication.mAppOperator==AppApplication.OPERATOR_TYPES.MOBITEL )
				{
					isSelected = false;
					if(langStrings.get(i).equalsIgnoreCase("sinhala")){
						isSelected = true;
					}
				}
				
				final ArrayList<String> languageList = langStrings;
				
				mLinearLayout.addView(languageView);
				langImageView=(ImageView)languageView.findViewById(R.id.lang_image);
				frameLayout=(FrameLayout)languageView.findViewById(R.id.frame_lang);
				langText=(TextView)languageView.findViewById(R.id.textView_lang);
				languageView.setTag(R.string.view_tag_select, "Unselected");
				// A language selected at build time has its cards moved to the top through
				// removeLanguages and then addLanguages. Because the loop runs forward, a later
				// selected language ends up above an earlier one.
				if(isSelected){
					// get existing selected languages, Default Selected Languages in case of first time
					languageView.setTag(R.string.view_tag_select, "Selected");
					if(selectedDrawables.get(languageList.get(i))!=null)
					{
						langImageView.setVisibility(View.VISIBLE);
						frameLayout.setVisibility(View.GONE);
						langImageView.setImageDrawable(resources.getDrawable(selectedDrawables.get(languageList.get(i))));
					}
					else{
						langImageView.setVisibility(View.GONE);
						frameLayout.setVisibility(View.VISIBLE);
						langText.setText(languageList.get(i));
						langText.setTextColor(getActivity().getResources().getColor(R.color.highlight_lang_color));
					}
					removeLanguages(languageList.get(i));
					addLanguages(languageList.get(i));
					refreshCardList();
				}
				
				// Toggles according to the view_tag_select tag. The plain tag holds the language
				// string, which is used for drawables, card matching and the preference key.
				languageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_click));
						langImageView=(ImageView)v.findViewById(R.id.lang_image);
						frameLayout=(FrameLayout)v.findViewById(R.id.frame_lang);
						langText=(TextView)v.findViewById(R.id.textView_lang);
						// Selecting shows the selected image or highlighted text, moves the
						// language's cards to the top and stores true.
						if(v.getTag(R.string.view_tag_select).equals("Unselected")){
							if(selectedDrawables.get((String)v.getTag())!=null)
							{
								langImageView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								langImageView.setImageDrawable(resources.getDrawable(selectedDrawables.get((String)v.getTag())));
							}
							else{
								langImageView.setVisibility(View.GONE);
								frameLayout.setVisibility(View.VISIBLE);
								langText.setText((String)v.getTag());
								langText.setTextColor(getActivity().getResources().getColor(R.color.highlight_lang_color));
							}
							v.setTag(R.string.view_tag_select, "Selected");
							((TextView)parentView.findViewById(R.id.slidenotificationtextview)).setText((String)v.getTag()+" "+getResources().getString(R.string.msg_channels_added));
							Analytics.getInstance(). eventSearch((String)v.getTag(),false);
							
							
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("Languageclicked",(String)v.getTag() );
							
							
							Animation slideUp = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up_and_down);
							slideLangLayout.startAnimation(slideUp);
							removeLanguages((String)v.getTag());
							refreshCardList();
							addLanguages((String)v.getTag());
							refreshCardList();
							mPrefs.edit().putBoolean(getString(R.string.key_language_selected)+(String)v.getTag(), true).commit();
						}
						else
						{
							// Unselecting shows the unselected image or default-colored text. When
							// more than one language exists, reteriveLangcards then sends the
							// language's cards below the others. With a single language the cards
							// stay where they are.
							if(unselectedDrawables.get((String)v.getTag())!=null)
							{
								langImageView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								langImageView.setImageDrawable(resources.getDrawable(unselectedDrawables.get((String)v.getTag())));
							}
							else{
								langImageView.setVisibility(View.GONE);
								frameLayout.setVisibility(View.VISIBLE);
								langText.setText((String)v.getTag());
								langText.setTextColor(getActivity().getResources().getColor(R.color.default_lang_color));
							}
							v.setTag(R.string.view_tag_select, "Unselected");
							notificationTextView=(TextView)parentView.findViewById(R.id.slidenotificationtextview);
							notificationTextView.setText((String)v.getTag()+" "+getResources().getString(R.string.msg_channels_removed));
							Animation slideUp = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up_and_down);
							slideLangLayout.startAnimation(slideUp);
							if(languageList.size()>1)
								reteriveLangcards((String)v.getTag());
							refreshCardList();
							mPrefs.edit().putBoolean(getString(R.string.key_language_selected)+(String)v.getTag(), false).commit();
						}
						 // Posted both when selecting and when unselecting.
						 BusProvider.getInstance().post(new LanguageSelectedEvent());
					}
				});						
			}

			prepareSlideNotifiation();
		}
	}


	/**
	 * Adds an ExplorerCard for each data item of the language (matched ignoring case): subscribed
	 * ones at index 0 and others at the end. Subscribed cards from one call therefore come out in
	 * reverse data order. It runs only while cards holds no more than mCardList.size() entries.
	 */
	public void addLanguagesSortBySubscription(String language) {
		if(mCardList.size()>cards.size()-1){
			for (int i = 0; i < this.mCardList.size(); i++) {
				// check not null, and given language exists in our model 
				if((mCardList.get(i).language!=null) && mCardList.get(i).language.equalsIgnoreCase(language)){
					ExplorerCard card = new ExplorerCard(getActivity(),  mCardList.get(i), null);
					card.init();

					if(mCardList.get(i).getSubscriptionStatus()){
						cards.add(0, card);
					}else{
						cards.add(cards.size(), card);
					}
				}
			}
		}
	}


	/**
	 * Puts the language's cards at the top. Subscribed ones go to index 0 and are counted in
	 * offSet, and unsubscribed ones go to offSet, just after them. For data [H1 subscribed, H2,
	 * H3] on [T1]: [H1,T1], then [H1,H2,T1], then [H1,H3,H2,T1].
	 */
	public void addLanguages(String language) {
		if(mCardList.size()>cards.size()-1){
			int offSet = 0;
			for (int i = 0; i < this.mCardList.size(); i++) {
				// check not null, and given language exists in our model 
				if((mCardList.get(i).language!=null) && mCardList.get(i).language.equalsIgnoreCase(language)){
					ExplorerCard card = new ExplorerCard(getActivity(),  mCardList.get(i), null);
					card.init();

					if(mCardList.get(i).getSubscriptionStatus()){
						cards.add(0, card);
						offSet++;
					}else{
						cards.add(offSet, card);
					}
				}
			}
		}
	}

	/**
	 * Removes the language's ExplorerCards, walking backwards so the indices stay valid, then
	 * re-adds them near the bottom through addLanguagesAtLast. If the removal empties cards,
	 * nothing is added back.
	 */
	public void reteriveLangcards(String language) {
		if(cards.size()>0){
			for (int i = cards.size()-1; i >= 0; i--) {
				if ((cards.get(i) instanceof ExplorerCard) && (((ExplorerCard)cards.get(i)).getLanguage().equalsIgnoreCase(language))) {
					cards.remove(i);
				}
			}		
			addLanguagesAtLast(language);
		}
	}

	/**
	 * Each card goes in at cards.size()-1, just before the current last element, which is the
	 * LoadMoreCardView when initSetupLanguages added one. For [T1, T2, LM] and data H1, H2:
	 * [T1,T2,H1,LM], then [T1,T2,H1,H2,LM]. Data order is kept and subscription status is ignored.
	 */
	public void addLanguagesAtLast(String language) {

		if(mCardList.size()>cards.size()-1 && cards.size()>0){
			for (int i = 0; i < this.mCardList.size(); i++) {
				// check not null, and given language exists in our model 
				if((mCardList.get(i).language!=null) && mCardList.get(i).language.equalsIgnoreCase(language)){
					ExplorerCard card = new ExplorerCard(getActivity(),  mCardList.get(i), null);
					card.init();

					cards.add(cards.size()-1, card);
				}
			}
		}
	}
	/**
	 * Removes only ExplorerCards of the language, matched ignoring case, so a LoadMoreCardView
	 * stays. It also sets the no-cards message, which is seen only while the loading text is
	 * visible.
	 */
	public void removeLanguages(String language) {
		if(cards.size()>0){
			for (int i = cards.size()-1; i >= 0; i--) {
				if ((cards.get(i) instanceof ExplorerCard) && (((ExplorerCard)cards.get(i)).getLanguage().equalsIgnoreCase(language))) {
					cards.remove(i);
				}
			}

			loadingTextView.setText(getResources().getString(R.string.no_cards_to_show));
		}
	}

}
