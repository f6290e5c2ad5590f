/*
 * Lets the user pick the app's interface language and which content languages they want. A spinner
 * chooses the interface language. Either the apply button, or the circular button after a 1.5
 * second animation, calls setLanguage. setLanguage maps the choice to ENGLISH or HINDI and stores
 * it in the global setting and in shared preferences, then a second later re-initialises
 * localisation and restarts MainActivity in a fresh task. Below the spinner, MyCustomAdapter shows
 * a checkbox per language and saves each one to default shared preferences under a key built from
 * a string resource plus the language name; its "All Languages" row ticks or clears every row at
 * once.
 */
package com.ellavik.android.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.model.LanguageInfo;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.LocalLanguageUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;
import com.ellavik.android.util.SharedPrefUtils;
import com.dd.CircularProgressButton;
import com.idea.aptv.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link LanguagesFragment#newInstance} factory method to create an instance of this fragment.
 */
public class LanguagesFragment extends BaseFragment {
    /**
     * Created in onCreateView; the row click handler calls notifyDataSetChanged on it so visible
     * rows re-read their saved state.
     */
    MyCustomAdapter adapter = null;

    /**
     * Read by setLanguage, so setLanguage can only run after onCreateView has assigned it.
     */
    Spinner spinner;

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public LanguagesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     * 
     * @param param1 Parameter 1 (not used).
     * @param param2 Parameter 2 (not used).
     * @return A new instance of fragment LanguagesFragment.
     */
    public static LanguagesFragment newInstance(String param1,
            String param2) {
        // Both parameters are ignored; the fragment always gets an empty arguments bundle.
        LanguagesFragment fragment = new LanguagesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_languages, container, false);
        spinner = (Spinner) view.findViewById(R.id.spinner_languages);
        // Entries come from the languages_arrays resource, and their order must match the indices
        // chosen just below.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ab_list_item, android.R.id.text1,
                getResources().getStringArray(R.array.languages_arrays));
        spinner.setAdapter(spinnerArrayAdapter);
        view.findViewById(R.id.language_apply).setOnClickListener(applyClickListener);
        // Restores the current choice: index 1 when the global setting is ENGLISH, otherwise index
        // 0, so the English entry is expected second in the array, matching how setLanguage maps
        // the selected text.
        if (ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.ENGLISH) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(0);
        }
        // Initialize the button
        final CircularProgressButton button = (CircularProgressButton) view.findViewById(R.id.circularButton1);

        // Set an onclick listener on the button which will start the progress
        // animation or reset the progress to 0
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the animation runs; setLanguage later also disables the
                // view before the activity restarts.
                v.setClickable(false);
                // Progress 0 means idle, so a tap starts the simulated run; any other value is
                // reset to 0 instead.
                if (button.getProgress() == 0) {
                    simulateSuccessProgress(button);
                } else {
                    button.setProgress(0);
                }
            }
        });

        // List of languages

        ArrayList<LanguageInfo> languageInfoList = new ArrayList<LanguageInfo>();

        // Thirteen entries in fixed order. Index 0 must stay "All Languages", because the row
        // click handler reads entry 0 and clears exactly 13 entries. The false passed here is not
        // what the screen shows: getView takes each checked state from shared preferences.
        LanguageInfo allLanguages = new LanguageInfo("All Languages", false);
        languageInfoList.add(allLanguages);
        LanguageInfo assamee = new LanguageInfo("Assamee", false);
        languageInfoList.add(assamee);
        LanguageInfo bengali = new LanguageInfo("Bengali", false);
        languageInfoList.add(bengali);
        LanguageInfo english = new LanguageInfo("English", false);
        languageInfoList.add(english);
        LanguageInfo gujarati = new LanguageInfo("Gujarati", false);
        languageInfoList.add(gujarati);
        LanguageInfo hindi = new LanguageInfo("Hindi", false);
        languageInfoList.add(hindi);
        LanguageInfo kannada = new LanguageInfo("Kannada", false);
        languageInfoList.add(kannada);
        LanguageInfo malayalam = new LanguageInfo("Malayalam", false);
        languageInfoList.add(malayalam);
        LanguageInfo marathi = new LanguageInfo("Marathi", false);
        languageInfoList.add(marathi);
        LanguageInfo punjabi = new LanguageInfo("Punjabi", false);
        languageInfoList.add(punjabi);
        LanguageInfo tamil = new LanguageInfo("Tamil", false);
        languageInfoList.add(tamil);
        LanguageInfo telugu = new LanguageInfo("Telugu", false);
        languageInfoList.add(telugu);
        LanguageInfo urdu = new LanguageInfo("Urdu", false);
        languageInfoList.add(urdu);

        // The adapter copies this list into its own, but both lists hold the same LanguageInfo
        // objects.
        adapter = new MyCustomAdapter(view.getContext(), R.layout.languagelist_row, languageInfoList);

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

    /**
     * Simulate a successful progress with a progress value from 1 to 100!
     *
     * @param button
     */
    final void simulateSuccessProgress(final CircularProgressButton button) {
        // Drives the button from 1 to 100 over 1500 ms with ease-in-out timing, writing each
        // animated value into the button's progress.
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 100);
        widthAnimation.setDuration(1500);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);
                // On the frame that reaches 100 the language is applied, but only while the
                // fragment is still attached, since setLanguage needs getActivity and
                // getResources.
                if (value == 100) {
                    if(LanguagesFragment.this.isAdded()){
                        setLanguage(button);
                    }
                }
            }
        });
        widthAnimation.start();
    }

    /**
     * Attached to the language_apply button; any exception from setLanguage is printed rather than
     * passed on to the click dispatcher.
     */
    View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                setLanguage(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any spinner text other than "ENGLISH" (case ignored) becomes HINDI; for example "Tamil"
     * would apply HINDI. The upper-case name must match a LANGUAGE constant for valueOf to
     * succeed.
     */
    final void setLanguage(final View v) {
        String lan = String.valueOf(spinner.getSelectedItem());
        if (!lan.equalsIgnoreCase("ENGLISH")) {
            lan = "HINDI";
        } else {
            lan = "ENGLISH";
        }
        ApplicationSettings.LANGUAGE_SELECTED = LANGUAGE.valueOf(lan);
        Analytics.getInstance().eventLocalisation(lan);
        // Only a plain Button gets the progress text; the circular button already shows its own
        // progress.
        if (v instanceof Button && !(v instanceof CircularProgressButton)) {
            ((Button) v).setText("Applying " + lan + "..please wait");
        }
        // Stored under the key_selected_language resource string so the choice outlives the
        // restart below.
        SharedPrefUtils.writeToSharedPref(getActivity(), getResources().getString(R.string.key_selected_language), lan);
        // Disabling the view stops a second apply during the one-second delay.
        v.setEnabled(false);
        // By the time this runs 1000 ms later the fragment may be detached, hence the isAdded and
        // null-activity checks before the activity is used.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(LanguagesFragment.this.isAdded()){
                    if(LanguagesFragment.this.getActivity() != null) {
                        // Called before MainActivity is started, so whatever it sets up is in
                        // place when the new activity is created.
                        LocalLanguageUtil.init(LanguagesFragment.this.getActivity());
                        Intent intent = new Intent(LanguagesFragment.this.getActivity(), MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops the current back stack so every
                        // screen is rebuilt in the new language; finish then closes this activity
                        // as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LanguagesFragment.this.getActivity().startActivity(intent);
                        LanguagesFragment.this.getActivity().finish();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * Adapter showing each language as a checkbox whose state is kept in shared preferences
     */

    private class MyCustomAdapter extends ArrayAdapter<LanguageInfo> {
        /**
         * Used to get the layout inflater for newly created rows.
         */
        Context context;
        /**
         * A private copy of the list passed in; getView and the All Languages handler index this
         * copy, while its entries are the same objects the fragment built.
         */
        ArrayList<LanguageInfo> languageInfoList;

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<LanguageInfo> languageInfoList) {
            super(context, textViewResourceId, languageInfoList);
            this.context = context;
            this.languageInfoList = new ArrayList<LanguageInfo>();
            this.languageInfoList.addAll(languageInfoList);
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
            // A new row is inflated and gets its click listener once; recycled rows keep that
            // listener, which finds its item through the checkbox tag set on every bind.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.languagelist_row, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // The tag holds the LanguageInfo for the position this row was last bound
                        // to.
                        LanguageInfo LanguageInfo = (LanguageInfo) cb.getTag();
                        LanguageInfo.setSelected(cb.isChecked());

                        // Each change is saved at once to default shared preferences under the
                        // key_genere_selected_language string followed by the language name, the
                        // same key getView reads back.
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(LanguagesFragment.this.getActivity()).edit();
                        prefs.putBoolean((LanguagesFragment.this.getString(R.string.key_genere_selected_language) + LanguageInfo.getName()), ((CheckBox) v).isChecked()).apply();


                        // "All Languages" selects or clears every language
                        if (cb.getText().equals("All Languages")) {
                            // Entry 0 is the All Languages item, just updated by this click, so
                            // its state decides whether every entry is ticked or cleared.
                            if (languageInfoList.get(0).isSelected()) {
                                for (int i = 0; i < languageInfoList.size(); i++) {
                                    LanguageInfo LanguageInfos = languageInfoList.get(i);
                                    LanguageInfos.setSelected(true);
                                    prefs.putBoolean((getString(R.string.key_genere_selected_language) + LanguageInfos.getName()), true).apply();
                                    // Each notify makes the list rebind, and getView reads states
                                    // from preferences, so visible rows show the newly saved
                                    // values.
                                    LanguagesFragment.this.adapter.notifyDataSetChanged();

                                }
                            } else {
                                // 13 is the number of entries built in onCreateView, so this
                                // clears all of them, All Languages included.
                                for (int i = 0; i < 13; i++) {
                                    LanguageInfo LanguageInfos = languageInfoList.get(i);
                                    LanguageInfos.setSelected(false);
                                    prefs.putBoolean((getString(R.string.key_genere_selected_language) + LanguageInfos.getName()), false).apply();
                                    LanguagesFragment.this.adapter.notifyDataSetChanged();

                                }

                            }
                        }
                    }
                });

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checked state comes from shared preferences, not from LanguageInfo.isSelected,
            // so a language with no saved key shows unticked through the false default.
            LanguageInfo LanguageInfo = languageInfoList.get(position);
            boolean selected = PreferenceManager.getDefaultSharedPreferences(LanguagesFragment.this.getActivity()).getBoolean(LanguagesFragment.this.getString(R.string.key_genere_selected_language) + LanguageInfo.getName(), false);
            holder.checkBox.setText(LanguageInfo.getName());
            holder.checkBox.setChecked(selected);
            // Reset on every bind so the shared click listener acts on the item now shown in a
            // recycled row.
            holder.checkBox.setTag(LanguageInfo);

            return convertView;

        }


    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
