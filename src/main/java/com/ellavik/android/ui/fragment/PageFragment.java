/*
 * Shows one tab page by inflating the tab_fragment layout; the page number passed to the
 * constructor is stored but does not change what is inflated.
 */
package com.ellavik.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idea.aptv.R;

/**
 * Fragment showing a single tab page.
 */
public class PageFragment extends Fragment{

    private int fragmentNR = 0;

    public PageFragment() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so after recreation
     * fragmentNR is back to 0.
     */
    public PageFragment(int fragmentNR) {
        this.fragmentNR = fragmentNR;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = new View(getActivity());
        View view = inflater.inflate(R.layout.tab_fragment, container, false);
        return view;
    }
}
