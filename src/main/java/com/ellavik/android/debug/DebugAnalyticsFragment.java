/*
 * Analytics debug tab: a button sends a browse event through Analytics, and a switch stores a
 * boolean preference keyed by the videoView_on_off string resource. Views are bound in
 * onCreateView. The saved state and the switch listeners are applied in onActivityCreated, which
 * runs later, so videoSwitch is already set there. Below API 16 the preference is never written,
 * and releasing a touch on the switch shows a toast.
 */
package com.ellavik.android.debug;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellavik.android.ui.fragment.BaseFragment;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.SharedPrefUtils;
import com.idea.aptv.R;

/**
 * A simple fragment subclass. Use the
 * {@link DebugAnalyticsFragment#newInstance} factory method to create an instance of
 * this fragment.
 *
 */
public class DebugAnalyticsFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment DebugAnalyticsFragment.
     */
    public static DebugAnalyticsFragment newInstance() {
        // newInstance attaches an empty argument bundle, and the fragment reads no arguments from
        // it.
        DebugAnalyticsFragment fragment = new DebugAnalyticsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.debug_event_sendbrowse) Button mEPGRefresh;

    public DebugAnalyticsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bound by findViewById rather than injection; VideoSwitchTouchListener reads it directly, so
     * it must stay package-visible.
     */
    Switch videoSwitch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_debug_analytics, container, false);
        // inject binds mEPGRefresh and its click listener. The switch is not injected and is
        // looked up by id instead.
        ButterKnife.inject(this, view);
        //Initializing the switch button
            videoSwitch = (Switch)view.findViewById(R.id.video_switch);
        
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the preference has never been written.
        boolean switchState=SharedPrefUtils.getBoolFromSharedPreference(getActivity(),getResources().getString(R.string.videoView_on_off),false);
        // The state is restored before the listener is attached, so restoring it does not write
        // the same value back.
        videoSwitch.setChecked(switchState);
        //Listening for changes made on it
        videoSwitch.setOnCheckedChangeListener(new VideoSwitchChangeListener(this));
        videoSwitch.setOnTouchListener(new VideoSwitchTouchListener(this));
    }

    /**
     * Shows a long toast, then sends a browse event with a null argument.
     */
    @OnClick(R.id.debug_event_sendbrowse)
    public void sendBrowseEvent() {
    	Toast.makeText(getActivity(),"send browse event", Toast.LENGTH_LONG).show();
        Analytics.getInstance().browseEvent(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    static class VideoSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final DebugAnalyticsFragment fragment;

        VideoSwitchChangeListener(DebugAnalyticsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            int i = Build.VERSION.SDK_INT;
            // Only API 16 and up persist the new state. Below that a change is ignored here, and
            // VideoSwitchTouchListener gives the feedback.
            if (i >= 16)
                SharedPrefUtils.writeToSharedPref(this.fragment.getActivity(),
                        this.fragment.getResources().getString(
                                R.string.videoView_on_off), Boolean
                                .valueOf(isChecked));
        }
    }

    static class VideoSwitchTouchListener implements View.OnTouchListener {
        private final DebugAnalyticsFragment fragment;

        VideoSwitchTouchListener(DebugAnalyticsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View view,
                MotionEvent event) {
            int i = Build.VERSION.SDK_INT;
            // Action 1 is MotionEvent.ACTION_UP, so this runs once when the finger lifts, and only
            // below API 16.
            if ((event.getAction() == 1)
                    && (i < 16)) {
                Toast.makeText(this.fragment.getActivity(),
                        "ExoPlayer is Not Supported", 0).show();
                // A checked switch is disabled. An unchecked one is forced to checked, which the
                // change listener does not save below API 16.
                if (this.fragment.videoSwitch.isChecked())
                    this.fragment.videoSwitch.setEnabled(false);
                else
                    this.fragment.videoSwitch.setChecked(true);
            }
            // Returning false lets the switch handle the touch normally as well.
            return false;
        }
    }

    public static interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
