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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavik.android.adapter.FavouritesListAdapter;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.ui.AppApplication;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's favourite services, fetched through the engine on a background thread.
 */
public class CardFavouritesFragment extends BaseFragment {

    private CardDetailFragment.OnFragmentInteractionListener mListener;
    FavouritesListAdapter favAdapter;
    RelativeLayout parentLayout;
    ListView mFavouriteList;
    public AptvEngineImpl mSgduEngine = null;
    SearchView searchView;
    Context context;
    ImageView backButton;

    /**
     * A Thread can be started only once, so onCreateView replaces it when it has already been
     * started.
     */
    Thread favouriteThread = new CardFavouritesFragment$2(this);

    public CardFavouritesFragment() {
    }

    /**
     * newInstance uses this constructor. The no-argument constructor leaves context null until
     * onCreateView takes it from the activity.
     */
    public CardFavouritesFragment(Context context) {
        this.context = context;
    }

    /**
     * Same action bar setup as the detail screen: back button visible, search hidden, no title.
     */
    @Override
    public void onAttach(Activity activity) {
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
        try {
            // Same restore as the detail screen. Search is shown again only when not coming from
            // the card stack.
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
        // The views, and later the favouritesstatus text, are looked up inside this layout.
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout_favorites);

        TextView titleView = (TextView) parentLayout.findViewById(R.id.favouritestitle);
        mFavouriteList = (ListView) parentLayout.findViewById(R.id.favourites_listView);
        titleView.setVisibility(View.VISIBLE);
        // Must be created before the thread starts, because favouritelist calls GetFavorites on
        // mSgduEngine.
        if (context == null) {
            context = getActivity();
        }
        mSgduEngine = new AptvEngineImpl(context);
        // Starts the favourites load. Results arrive in CardFavouritesFragment$3.
        if (favouriteThread.getState() != Thread.State.NEW) {
            favouriteThread = new CardFavouritesFragment$2(this);
        }
        favouriteThread.start();
        backButton.setOnClickListener(new CardFavouritesFragment$1(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu callbacks, so onPrepareOptionsMenu can hide the favourites
        // entry on this screen.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The host menu must contain menu_favourites, because findItem returns null otherwise.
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
     * Requests favourites from mSgduEngine. A second engine is handed to the callback for looking
     * up each service.
     */
    final void favouritelist() {
        final AptvEngineImpl aptvEngine = new AptvEngineImpl(context);
        List<String> colums = new ArrayList<String>();
        colums.add("SERVICE_ID");
        colums.add("SERVICE_ID_NAME");
        mSgduEngine.GetFavorites(new CardFavouritesFragment$3(this, aptvEngine));
    }

    /**
     * The arguments bundle stays empty. The context is kept only in the field.
     */
    public static CardFavouritesFragment newInstance(Context context) {
        CardFavouritesFragment cardFavouritesFragment = new CardFavouritesFragment(context);
        Bundle args = new Bundle();
        cardFavouritesFragment.setArguments(args);
        return cardFavouritesFragment;
    }

}
