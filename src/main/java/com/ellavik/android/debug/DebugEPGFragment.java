/*
 * Debug screen that reports EPG state from the session singleton, the "last_played" shared
 * preference and the MSISDN setting. onCreateView inflates the layout, binds views through
 * ButterKnife, then fills them via initViews. The refresh button re-runs initViews, and the clean
 * button overwrites the preference before re-running it.
 */
package com.ellavik.android.debug;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.ui.fragment.BaseFragment;
import com.ellavik.android.util.SharedPrefUtils;
import com.idea.aptv.R;

import java.util.HashMap;
import java.util.List;

public class DebugEPGFragment extends BaseFragment {

    @InjectView(R.id.status_epg) TextView mEPGStatus;
    @InjectView(R.id.status_account_enquiry) TextView mAccountEnquiry;
    @InjectView(R.id.status_refresh) Button mEPGRefresh;
    @InjectView(R.id.msisdn_on_off) TextView mMSISDNToggler;
    @InjectView(R.id.msisdn_number) TextView mMSISDNumber;


    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static DebugEPGFragment newInstance() {
        DebugEPGFragment fragment = new DebugEPGFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DebugEPGFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_debug_epg, container, false);
        // Must run before initViews, because the bound fields are null until injection fills them.
        ButterKnife.inject(this, view);
        initViews();
        return view;
    }

    /**
     * Also the refresh button's click handler. When the now-playing map is non-empty, the status
     * shows its size and the stored "last_played" value, e.g. a map with 3 keys gives "EPG
     * available :3". When the map is null or empty, only the status text changes and the MSISDN
     * views keep their previous text.
     */
    @OnClick(R.id.status_refresh)
    public void initViews() {
        HashMap<String, List<ContentFragment>> aLong = sessionData.getInstance().getNewNowPlaying();
        if(aLong!=null && !aLong.isEmpty()){
            StringBuffer strBuffer = new StringBuffer()
            .append("EPG available :"+sessionData.getInstance().getNewNowPlaying().size())
            .append("\n last played :"+SharedPrefUtils.getFromSharedPreference(getActivity(),"last_played"));
            mEPGStatus.setText(strBuffer.toString());
            // The label comes from a boolean resource, not from session state.
            mMSISDNToggler.setText(getResources().getBoolean(R.bool.hardcoded_msisdn)?"MSISDN ON":"MSISDN OFF");
            mMSISDNumber.setText(sessionData.getInstance().msisdn);
        }else{
            mEPGStatus.setText("EPG not available");
        }
    }

    /**
     * Writes "NA" and then redraws, so the new value appears only when EPG data is available.
     */
    @OnClick(R.id.clean_playback_history)
    public void cleanPlayBackHistory(){
        SharedPrefUtils.writeToSharedPref(getActivity(),"last_played","NA");
        initViews();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
