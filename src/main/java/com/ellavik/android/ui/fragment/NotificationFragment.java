/*
 * Settings screen for push notifications, autoplay and notification categories. The notification
 * switch restores its state from shared preferences. Touching it opens a confirmation dialog: Yes
 * sends a registration or deregistration request through PushNotificationUtil, and No flips the
 * switch back. Each checked change of that switch is saved and makes the category list rebind,
 * because category checkboxes are enabled only while notifications are on. The autoplay switch
 * saves its value and copies it into the global autoplay setting, while category ticks live only
 * in the in-memory NotificationInfo objects.
 */
package com.ellavik.android.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.model.NotificationInfo;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.AlertDialogUtil.NoticeDialogListener;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.PushNotificationUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.idea.aptv.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link NotificationFragment#newInstance} factory method to create an instance of this fragment.
 */
public class NotificationFragment extends BaseFragment {
    /**
     * Request types passed to PushNotificationUtil.sendNotificationRequest; the touch handler
     * picks one from the switch state.
     */
    public static final int REQUESTTYPE_REGISTRATION = 1;
    public static final int REQUESTTYPE_DEREGISTRATION = 2;
    /**
     * Assigned in onCreateView; the notification switch listener calls notifyDataSetChanged on it.
     */
    MyCustomAdapter adapter = null;
    Switch notificationOnOff;
    Switch autoplayOnOff;
    /**
     * Built in onCreateView with seven categories, each starting unselected.
     */
    private ArrayList<NotificationInfo> notificationInfoList;

    /**
     * Written by the touch handler and read later in the dialog's Yes callback, so it holds the
     * request chosen at the last touch.
     */
    int requestType;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     * 
     * @param param1 Parameter 1 (not used).
     * @param param2 Parameter 2 (not used).
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance(String param1,
            String param2) {
        // Both parameters are ignored; the fragment always gets an empty arguments bundle.
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // The switch is set before its listener is attached, so restoring the saved state neither
        // rewrites the preference nor touches the adapter, which is only created further down.
        boolean isNotifOn = SharedPrefUtils.getBoolFromSharedPreference(view.getContext(), getResources().getString(R.string.notification_on_off));
        notificationOnOff = (Switch) view.findViewById(R.id.notifiactions);
        notificationOnOff.setChecked(isNotifOn);

        notificationOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton toggleButton, boolean bool) {
                // Saves every change, whether from a tap, the Yes path or the No revert, then
                // rebinds the rows so getView enables or disables each checkbox.
                SharedPrefUtils.writeToSharedPref(view.getContext(), getResources().getString(R.string.notification_on_off), bool);
                adapter.notifyDataSetChanged();
            }
        });

        notificationOnOff.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                String onOrOFF;
                // Decided from the state before the tap toggles it: off now means the user is
                // turning it ON, so registration; on now means OFF, so deregistration.
                if (!notificationOnOff.isChecked()) {
                    onOrOFF = "ON";
                    requestType = REQUESTTYPE_REGISTRATION;
                } else {
                    onOrOFF = "OFF";
                    requestType = REQUESTTYPE_DEREGISTRATION;
                }
                switch (motionEvent.getAction()) {
                    // Only the finger lift opens the dialog, so one tap shows one dialog.
                    case MotionEvent.ACTION_UP: {
                        AlertDialogUtil.showAlert(getActivity(), getString(R.string.app_name), "Do you want to turn " + onOrOFF + " Notifications", "Yes", "No", new NoticeDialogListener() {
                            @Override
                            public void onDialogOption1Click() {
                                // send request
                                PushNotificationUtil.sendNotificationRequest(getActivity(), true, requestType);
                                // Keeps the state the tap already toggled to.
                                notificationOnOff.setChecked(notificationOnOff.isChecked());
                                Analytics.getInstance().eventSettingsItemChanged(notificationOnOff.isChecked(), true);
                            }


                            @Override
                            public void onDialogOption2Click() {
                                // setup back toggle
                                notificationOnOff.setChecked(!notificationOnOff.isChecked());
                            }
                        });
                        break;
                    }
                }
                // Returning false lets the switch handle the touch itself, so it toggles before
                // the user answers; the No callback undoes that toggle.
                return false;
            }
        });

        autoplayOnOff = (Switch) view.findViewById(R.id.autoplay);
        // Set from the global setting before the listener is attached, so the initial value is not
        // saved again.
        autoplayOnOff.setChecked(ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH);
        autoplayOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton toggleButton, boolean bool) {
                SharedPrefUtils.writeToSharedPref(view.getContext(), getResources().getString(R.string.key_playOrNot), bool);
                // update the current value of this config parameter
                ApplicationSettings.ENABLE_AUTOPLAY_ON_APP_LAUNCH = SharedPrefUtils.getBoolFromSharedPreference(view.getContext(), getResources().getString(R.string.key_playOrNot));
                Analytics.getInstance().eventSettingsItemChanged(autoplayOnOff.isChecked(), false);
            }
        });


        // List of notification categories

        notificationInfoList = new ArrayList<NotificationInfo>();

        // Category rows in display order; each starts unticked every time the view is built.
        NotificationInfo entertainment = new NotificationInfo("Entertainment", false);
        notificationInfoList.add(entertainment);
        NotificationInfo news = new NotificationInfo("News", false);
        notificationInfoList.add(news);
        NotificationInfo devotional = new NotificationInfo("Devotional", false);
        notificationInfoList.add(devotional);
        NotificationInfo videos = new NotificationInfo("Videos", false);
        notificationInfoList.add(videos);
        NotificationInfo movies = new NotificationInfo("Movies", false);
        notificationInfoList.add(movies);
        NotificationInfo musicChannel = new NotificationInfo("MusicChannel", false);
        notificationInfoList.add(musicChannel);
        NotificationInfo comedyContent = new NotificationInfo("Comedy Content", false);
        notificationInfoList.add(comedyContent);


        // The adapter copies this list, but both lists hold the same NotificationInfo objects.
        adapter = new MyCustomAdapter(view.getContext(), R.layout.notificationlist_row, notificationInfoList);

        ListView listView = (ListView) view.findViewById(R.id.listView1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getItemAtPosition(position);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInterction(Uri uri);
    }

    /*
     * Adapter showing each notification category as a checkbox
     */

    private class MyCustomAdapter extends ArrayAdapter<NotificationInfo> {
        /**
         * Used to get the layout inflater for newly created rows.
         */
        Context context;
        /**
         * A private copy of the list handed in; its entries are the fragment's objects, so ticks
         * made here change them.
         */
        private ArrayList<NotificationInfo> notificationInfoList;

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<NotificationInfo> NotificationInfoList) {
            super(context, textViewResourceId, NotificationInfoList);
            this.context = context;
            this.notificationInfoList = new ArrayList<NotificationInfo>();
            this.notificationInfoList.addAll(NotificationInfoList);
        }

        /**
         * Keeps the row's checkbox in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {

            private ViewHolder() {
            }


            CheckBox checkBox;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            String.valueOf(position);
            // The click listener is attached once per new row; it finds its item through the
            // checkbox tag, which each bind resets.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.notificationlist_row, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        NotificationInfo NotificationInfo = (NotificationInfo) cb.getTag();
                        // The tick is kept only in this in-memory NotificationInfo; getView reads
                        // it back on the next bind.
                        NotificationInfo.setSelected(cb.isChecked());

                    }
                });

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NotificationInfo NotificationInfo = notificationInfoList.get(position);
            holder.checkBox.setText(NotificationInfo.getName());
            holder.checkBox.setChecked(NotificationInfo.isSelected());
            // Rows are disabled while the notification switch is off; the switch listener rebinds
            // the list on each change, keeping this current.
            holder.checkBox.setEnabled(notificationOnOff.isChecked());
            // Reset on every bind so the listener in a recycled row updates the item now shown.
            holder.checkBox.setTag(NotificationInfo);

            return convertView;

        }


    }
}
