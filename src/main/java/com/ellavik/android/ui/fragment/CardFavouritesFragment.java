/*
 * Lists the user's favourite services. onCreateView starts a background thread that asks the
 * engine for favourites. A result listener then expands each favourite into its services, stores
 * the combined list in session data under "AllFav", and binds it to the list view, or shows a
 * status text when nothing came back. onAttach switches the action bar to a back-button look, and
 * onDetach restores it. onCreateView wires the back button found in onAttach. The fragment, its
 * thread and its listeners share the context, engine and view fields set in onCreateView.
 */
package com.ellavik.android.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavik.android.adapter.FavouritesListAdapter;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.ui.AppApplication;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardFavouritesFragment extends BaseFragment {

    private CardDetailFragment.OnFragmentInteractionListener mListener;
    FavouritesListAdapter favAdapter;
    RelativeLayout parentLayout;
    ListView mFavouriteList;
    /**
     * Runs the favourites query. It is created in onCreateView before the thread starts, because
     * favouritelist calls it.
     */
    public AptvEngineImpl mSgduEngine = null;
    SearchView searchView;
    /**
     * Set by the one-argument constructor or taken from the activity in onCreateView. Both engines
     * and the list adapter are built from it.
     */
    Context context;
    ImageView backButton;

    /**
     * A Thread can be started only once, so onCreateView replaces it when it has already been
     * started.
     */
    Thread favouriteThread = new FavouritesLoadThread(this);

    public CardFavouritesFragment() {
    }

    /**
     * newInstance uses this constructor. The no-argument constructor leaves context null until
     * onCreateView takes it from the activity.
     */
    public CardFavouritesFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach is only called with a non-null activity, so otherwise the base class
        // skips bus registration.
        if (activity != null) {
            super.onAttach(activity);
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_shader_inverted));
                ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                ab.setDisplayUseLogoEnabled(false);
                ab.setDisplayShowHomeEnabled(false);
                searchView = (SearchView) ab.getCustomView().findViewById(R.id.customsearchview);
                backButton = (ImageView) ab.getCustomView().findViewById(R.id.back_button_view);
                backButton.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                ab.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public boolean onBackClicked() {
        return super.onBackClicked();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Failures while restoring the action bar are caught and printed, so mListener is still
        // cleared.
        try {
            // Coming from the card stack, the flag is reset and the search view is left untouched.
            // Otherwise the search view is shown again.
            if (AppApplication.iscardfrom == AppApplication.ISCARDFROM.CARDSTACKFRAGMENT) {
                AppApplication.iscardfrom = AppApplication.ISCARDFROM.NOT_CARDSTACKFRAGMENT;
                getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                getActivity().getActionBar().setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.action_bar_color));

                getActivity().getActionBar().setDisplayOptions(
                        ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
                backButton.setVisibility(View.GONE);
            } else {
                getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                getActivity().getActionBar().setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.action_bar_color));
                getActivity().getActionBar().setDisplayOptions(
                        ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
                searchView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_favourites, container, false);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout_favorites);

        TextView titleView = (TextView) parentLayout.findViewById(R.id.favouritestitle);
        mFavouriteList = (ListView) parentLayout.findViewById(R.id.favourites_listView);
        titleView.setVisibility(View.VISIBLE);
        // Fragments built through the no-argument constructor get their context here, before the
        // engine that needs it is created.
        if (context == null) {
            context = getActivity();
        }
        mSgduEngine = new AptvEngineImpl(context);
        // Starts the favourites load. Results arrive in FavouritesResultListener.
        if (favouriteThread.getState() != Thread.State.NEW) {
            // Example: on a second onCreateView, the first thread is no longer NEW. A fresh one is
            // made, because calling start again on it would throw IllegalThreadStateException.
            favouriteThread = new FavouritesLoadThread(this);
        }
        favouriteThread.start();
        // Relies on onAttach having found backButton in the action bar's custom view.
        backButton.setOnClickListener(new BackClickListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options menu so that onPrepareOptionsMenu is called.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the favourites item while this fragment is showing. The menu must contain that id,
        // or findItem returns null.
        menu.findItem(R.id.menu_favourites).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Runs on the favourites thread. The query goes through mSgduEngine, while the second engine
     * made here is handed to the result listener for the per-favourite service lookups.
     */
    final void favouritelist() {
        final AptvEngineImpl aptvEngine = new AptvEngineImpl(context);
        List<String> colums = new ArrayList<String>();
        colums.add("SERVICE_ID");
        colums.add("SERVICE_ID_NAME");
        mSgduEngine.GetFavorites(new FavouritesResultListener(this, aptvEngine));
    }

    /**
     * Hands the context to the one-argument constructor and attaches an empty arguments bundle.
     */
    public static CardFavouritesFragment newInstance(Context context) {
        CardFavouritesFragment cardFavouritesFragment = new CardFavouritesFragment(context);
        Bundle args = new Bundle();
        cardFavouritesFragment.setArguments(args);
        return cardFavouritesFragment;
    }

    static class BackClickListener implements View.OnClickListener {

         BackClickListener(CardFavouritesFragment owner){
             super();
             fragment=owner;
        }
        
        final CardFavouritesFragment fragment;
        
        @Override
        public void onClick(final View v) {
            Animation anim = null;
            // A failure while loading the animation is swallowed and leaves anim null, which leads
            // to an immediate back action.
            try {
                anim = AnimationUtils.loadAnimation(
                        fragment.getActivity(), R.anim.anim_rotate);
            } catch (Exception e) {
            }
            if (anim == null) {
                if (fragment.getActivity() != null)
                    fragment.getActivity().onBackPressed();
            } else {
                anim.setAnimationListener(new BackAnimationListener(this,v));
                v.startAnimation(anim);
            }

        }
    };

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
     * Thread that holds the fragment and does nothing in run but call favouritelist, so the engine
     * query runs off the caller's thread.
     */
    static class FavouritesLoadThread extends Thread {


         FavouritesLoadThread(CardFavouritesFragment owner){
             this.fragment=owner;
        }
        
        final CardFavouritesFragment fragment;
        
        @Override
        public void run() {
            fragment.favouritelist();
        }
    }

    /**
     * Receives the favourites query result, using the engine passed in to look up services for
     * each favourite.
     */
    static class FavouritesResultListener implements AptvEngineListener.ResultListener {


         FavouritesResultListener(CardFavouritesFragment owner,AptvEngineImpl aptvEngine){
             this.fragment=owner;
             this.engine=aptvEngine;
        }
        
         final AptvEngineImpl engine;
         final CardFavouritesFragment fragment;
        
        @Override
        public void ResultSet(List<HashMap<String, String>> favouritesList) {
            List finallist = new ArrayList();
            // A null or empty result skips the lookups and shows the status text.
            if (favouritesList != null && favouritesList.size() != 0) {
                new StringBuilder("favouritesList.size  :").append(favouritesList.size());
                for (int i = 0; i < favouritesList.size(); i++) {
                    // Each row's SERVICE_ID_NAME value is passed to GetService, and everything it
                    // returns is appended in order. Example: two favourites whose lookups return
                    // one and two services give a finallist of three entries.
                    finallist.addAll(engine.GetService(favouritesList.get(i).get("SERVICE_ID_NAME")));
                }
                // The list is stored in the session holder under "AllFav" and read straight back,
                // so the adapter gets whatever that key holds at that moment.
                sessionData.getInstance().objectHolder.put("AllFav", finallist);
                List allFavList =
                        (List) sessionData.getInstance().objectHolder.get("AllFav");

                if (allFavList != null) {
                    // The adapter is built from the fragment's context and the list read back from
                    // the session, then attached to the list view and refreshed.
                    fragment.favAdapter = new FavouritesListAdapter(fragment.context, allFavList);
                    fragment.mFavouriteList.setAdapter(fragment.favAdapter);
                    fragment.favAdapter.notifyDataSetChanged();
                } else {
                    // Reached only when reading "AllFav" back gives null; the status text is shown
                    // instead of a list.
                    TextView textView = (TextView) fragment.parentLayout.findViewById(R.id.favouritesstatus);
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView textView = (TextView) fragment.parentLayout.findViewById(R.id.favouritesstatus);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}
