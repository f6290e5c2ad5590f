/*
 * Builds a table of subscription packs for one service and launches the subscription flow when a
 * price cell is tapped. Calls must come in order: setContext creates the inflater,
 * createPackageViewLayout inflates packageTable and finds its loading row, and only then may
 * SetData run. SetData fetches subscription sets through the cache manager and passes them to
 * setDataToTable, which runs on a worker thread and fills mDataList, distinctPitemsList,
 * mSubscriptionSets and mNumberofItems. SetDataListToTable then runs on the UI thread, adds rows
 * to packageTable and tags each visible cell with its set index. tablerowOnClickListener reads
 * that index back, builds an operator-specific request and starts SubscriptionWebView or
 * OTPVerificationActivity.
 */
package com.ellavik.android.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.ellavik.android.data.PackageDataHeader;
import com.ellavik.android.data.PackageViewDataModel;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.SubscriptionDetailsFetchEvent;
import com.ellavik.android.media.exomedia.ApTvVideoViewPlayer;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.MainActivity;
import com.ellavik.android.ui.OTPVerificationActivity;
import com.ellavik.android.ui.fragment.CardOverlayFragment;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.ManageWifiConnection;
import com.ellavik.android.util.NetworkUtil;
import com.ellavik.android.util.SharedPrefUtils;
import com.ellavik.android.util.SubscriptionDetailsUtil;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;
import com.platform.data.SubscriptionSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as a View mainly so it can use getContext and getResources. The visible table is the
 * separate TableLayout returned by createPackageViewLayout, which the caller must attach to its
 * own hierarchy.
 */
public class PackageView extends View {

    /**
     * Callback contract whose single boolean reports whether a switch from Wi-Fi to the data
     * network is needed.
     */
    public interface WifiToNetworkDataListener {
        void onWifiSwitchedToDataNetwork(boolean needsToSwitch);
    }


    private static final String TAG = "PackageView";
    /**
     * PackageView$$ViewInjector.inject fills this from the video_view_parent id and reset clears
     * it, so it is null before injection and after reset.
     */
    @InjectView(R.id.video_view_parent)
    RelativeLayout mCardVideoPlayerViewParent;
    /**
     * Same value as the literal request code 1100 that every startActivityForResult call in this
     * class passes, so the host activity's result handler can compare against it.
     */
    public static int SUBSCRIPTION_RETURN = 1100;
    /**
     * Property holding the mDataList to display
     */
    private List<PackageViewDataModel> mDataList = new ArrayList<PackageViewDataModel>();

    /**
     * Created on first use by showProgressBar and dismissed by hideProgressBar; it stays null if
     * showProgressBar never ran, and hideProgressBar allows for that.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced at the end of setDataToTable. The index stored as a tag on each price cell points
     * into this list, and both the click listener and Sendsubscription use that index to fetch the
     * chosen set.
     */
    List<SubscriptionSet> mSubscriptionSets = new ArrayList<SubscriptionSet>();
    /**
     * Size of mSubscriptionSets after setDataToTable and the bound of the outer loop in
     * SetDataListToTable. It stays 0 until data has been set, so calling SetDataListToTable before
     * then adds no rows.
     */
    private int mNumberofItems = 0;
    private int mCurrentSelectedIndex = 0;
    /**
     * dailyHeaderView and monthlyHeaderView are looked up and realigned only for one operator type
     * in createPackageViewLayout; for all other types they stay null.
     */
    TextView monthlyHeaderView;
    TextView dailyHeaderView;
    /**
     * Set only by setContext. createPackageViewLayout and SetDataListToTable both inflate with it,
     * so setContext must run before either of them.
     */
    LayoutInflater layoutInflater;
    /**
     * Root of the inflated layout. It is null until createPackageViewLayout runs, and both the
     * empty-result path in SetData and SetDataListToTable dereference it.
     */
    TableLayout packageTable = null;
    /**
     * Passed as the key to the cache manager in SetData, and appended to one operator's
     * subscription URL in the click listener.
     */
    String mServiceId;
    /**
     * Supplies the title for the top header and the service id posted on the bus when no packs
     * come back.
     */
    BaseCardData mCardData;
    /**
     * Every path that starts an activity for result casts this to Activity, so those paths need an
     * Activity context. Any other context makes the cast throw ClassCastException.
     */
    Context mContext;
    /**
     * Used by delayedSubscriptionRequest to send the subscription request and deliver its result.
     */
    public AptvSubscriptionImpl mSubscriptionImpl = null;

    /**
     * Refreshed on each tap, only for the two operator types that refuse to subscribe over Wi-Fi.
     */
    NetworkInfo activeNetworkInfo;
    /**
     * Purchase item id of the set last chosen, either through a tapped cell or through
     * Sendsubscription.
     */
    String selectedPurchaseItemId;
    /**
     * Placeholder row found in createPackageViewLayout. SetData hides it on the UI thread after
     * the rows are added, and writes the no-packs text into it when the result is empty.
     */
    TableRow loadingRow;
    /**
     * Looks up the services of each purchase item so that setDataToTable can count them by type.
     */
    private AptvEngineImpl mEngine;

    /**
     * Set to false when the user cancels the terms dialog in showTermsandConditions.
     */
    public boolean termsaccepted = false;
    /**
     * Last URL passed to Sendsubscription. Its dialog callbacks read this field through
     * PackageView.this rather than the method parameter.
     */
    String url_msisdnidentificationandsubscription;

    /**
     * Groups data models by purchase item id, filled by updatepitemlist. SetDataListToTable takes
     * its middle-loop count from this map's size and its inner-loop count from the list stored for
     * each set's id.
     */
    private HashMap<String, List<PackageViewDataModel>> distinctPitemsList = new HashMap<>();

    /**
     * Index of the last tapped cell. One operator's OK button reads it later, when it calls
     * Sendsubscription.
     */
    int position_selected_insub;

    /**
     * Weekly price column, hidden for one operator type in createPackageViewLayout.
     */
    private LinearLayout mweekly;
    /**
     * Replaced with a new instance at the start of each setDataToTable call. It holds the
     * formatted validity date of the last set that had one, copied into all three period slots.
     */
    private PackageDataHeader mPackageDataHeader;

    private ApTvVideoViewPlayer mVideoViewPlayer;
    private CardOverlayFragment.VIDEO_PLAYER_TYPE videoPlayerType;

    /**
     * Stores the service id, card data and context, and builds the engine and subscription helpers
     * from that context. The inflater is not created here, so setContext must still run before the
     * layout is built.
     */
    public PackageView(Context context, String serviceId, BaseCardData cardData) {
        super(context);
        mServiceId = serviceId;
        mCardData = cardData;
        mContext = context;
        mEngine = new AptvEngineImpl(mContext);
        mSubscriptionImpl = new AptvSubscriptionImpl(context);
    }

    /**
     * Turns each subscription set into a PackageViewDataModel in input order. For each set it
     * counts the pack's services by type through the engine, builds the descriptive label, fills
     * three price slots and stores the model both in mDataList and under its purchase item id. It
     * also keeps the validity date. SetData runs this on a worker thread, so it writes only fields
     * and reads resources, never views.
     */
    public void setDataToTable(List<SubscriptionSet> subscriptionSets) {
        // Both counters are reset for every set inside the loop; these initial values matter only
        // when the input list is empty.
        int videoCnt = 0;
        int liveTvCnt = 0;
        // A new header on every call, so validity dates from an earlier call do not survive.
        mPackageDataHeader = new PackageDataHeader();
        for (SubscriptionSet subscriptionSet : subscriptionSets) {

            // Each map describes one service in the pack, and its SERVICE_TYPE_ID entry says which
            // kind it is.
            List<HashMap<String, String>> services = mEngine.GetPackDetails(subscriptionSet.purchaseItemId);

            // Reset for each set so that counts from the previous set do not carry over.
            videoCnt = 0;
            liveTvCnt = 0;

            if (services != null) {

                // Only the type ids "4" and "1" are counted, compared without case; any other id,
                // or a missing one, adds nothing. Example: ids 4, 4, 1, 7 give videoCnt 2 and
                // liveTvCnt 1.
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).get("SERVICE_TYPE_ID") != null && services.get(i).get("SERVICE_TYPE_ID").equalsIgnoreCase("4")) {
                        videoCnt += 1;
                    } else if (services.get(i).get("SERVICE_TYPE_ID") != null && services.get(i).get("SERVICE_TYPE_ID").equalsIgnoreCase("1")) {
                        liveTvCnt = liveTvCnt + 1;
                    }
                }
            } else {
                videoCnt = 0;
                liveTvCnt = 0;
            }


            // header always comes from the set's display string, while headerLabel depends on the
            // description and the operator.
            PackageViewDataModel model = new PackageViewDataModel();
            model.header = subscriptionSet.displayString;


            String serType = subscriptionSet.description;

            // A non-empty description takes priority: the label becomes the number of services, a
            // space, then the description. Example: 5 services and description "Channels" give "5
            // Channels".
            if (serType != null && serType.length() > 0) {

                serType = services.size() + " " + serType;

            } else {
                // With no description, the label lists live channels first and then videos. Each
                // part is a count, a localised noun and a trailing space, and a count of zero
                // leaves its part out.
                if (liveTvCnt > 0) {

                    // One operator type uses its own live-channel string; every other type uses
                    // the shared one.
                    if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                        serType = serType + liveTvCnt + " " + mContext.getResources().getString(R.string.subscription_type_livetv_voda) + " ";
                    } else {
                        serType = serType + liveTvCnt + " " + mContext.getResources().getString(R.string.subscription_type_livetv) + " ";
                    }
                }
                if (videoCnt > 0) {

                    // For this operator the video part starts with "and ". Example: liveTvCnt 3
                    // and videoCnt 2 give a label ending in "3 <live text> and 2 <videos text> ".
                    if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                        serType = serType + "and " + videoCnt + " " + mContext.getResources().getString(R.string.subscription_type_videos) + " ";
                    } else {
                        serType = serType + videoCnt + " " + mContext.getResources().getString(R.string.subscription_type_videos) + " ";
                    }
                }
            }


            // For one operator the label is the raw description and ignores the counts built
            // above; every other operator uses serType.
            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK) {
                model.headerLabel = subscriptionSet.description;
            } else {
                model.headerLabel = serType;
            }

            // PriceInfo is an inner class, so each slot is created through model. All three slots
            // carry the same price and differ only in their label.
            model.priceInfoArray[0] = model.new PriceInfo();
            model.priceInfoArray[1] = model.new PriceInfo();
            model.priceInfoArray[2] = model.new PriceInfo();

            model.priceInfoArray[0].priceTag = subscriptionSet.purchaseDataPrice;
            model.priceInfoArray[0].priceLabel = "Best Seller";
            model.priceInfoArray[1].priceTag = subscriptionSet.purchaseDataPrice;
            model.priceInfoArray[1].priceLabel = "Best Value";
            model.priceInfoArray[2].priceTag = subscriptionSet.purchaseDataPrice;
            model.priceInfoArray[2].priceLabel = "GOod Deal";

            // Added before updatepitemlist, so mDataList and the per-item lists hold the same
            // model objects.
            mDataList.add(model);

            // purchaseDataValidity is parsed as milliseconds since the epoch. Long.parseLong
            // throws NumberFormatException on non-numeric text, which ends the worker thread
            // before mSubscriptionSets is updated.
            String datavaliddate = subscriptionSet.purchaseDataValidity;
            updatepitemlist(subscriptionSet.purchaseItemId, model);

            if (datavaliddate != null) {

                Date date = new Date(Long.parseLong(datavaliddate));

                // Formats the date as day/month/year. The device's default time zone decides which
                // calendar day a given millisecond value falls on.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                final String validTill = dateFormat.format(date);

                // All three period slots get the same date, and each later set that has a validity
                // overwrites them, so the last such set wins.
                mPackageDataHeader.validtill_Daily = validTill;
                mPackageDataHeader.validtill_Weakly = validTill;
                mPackageDataHeader.validtill_Monthly = validTill;
            }
        }
        // Published only after every model is built. SetDataListToTable uses this list's size as
        // its row bound and its indexes for the cell tags.
        mSubscriptionSets = subscriptionSets;
        mNumberofItems = mSubscriptionSets.size();
    }


    /**
     * Appends item to the list kept for pitem, creating that list the first time the id is seen,
     * so repeated ids collect several models under one key. Example: ids A, B, A with models m1,
     * m2, m3 give A mapped to [m1, m3] and B mapped to [m2].
     */
    public void updatepitemlist(String pitem, PackageViewDataModel item) {
        if (distinctPitemsList != null) {
            List<PackageViewDataModel> piteminfo = new ArrayList<>();
            if (!distinctPitemsList.containsKey(pitem)) {
                piteminfo.add(item);
                distinctPitemsList.put(pitem, piteminfo);
            } else if (distinctPitemsList.containsKey(pitem)) {
                List<PackageViewDataModel> updateinfo = distinctPitemsList.get(pitem);
                updateinfo.add(item);
                distinctPitemsList.put(pitem, updateinfo);
            }
        }
    }

    /**
     * Asks the cache manager for the subscription sets of mServiceId and reacts in the listener. A
     * null or empty result shows the no-packs text and posts a bus event. Otherwise the models are
     * built off the UI thread, after which the rows are added and the loading row is hidden on the
     * UI thread. packageTable and loadingRow must already exist, so createPackageViewLayout has to
     * run first.
     */
    public void SetData(List<PackageViewDataModel> list, PackageDataHeader dataHeader) {
        AppApplication.getCacheManager().fetchPackageModel(mServiceId, mContext, new SubscriptionDetailsUtil.OnSubscriptionDetailsFetchListener() {
            @Override
            public void onSubscriptionDetailsFetched(final List<SubscriptionSet> subscriptionSets) {
                // The no-packs message is written into the loading text view inside packageTable,
                // so packageTable must already be inflated here.
                if (subscriptionSets == null || subscriptionSets.isEmpty()) {
                    sessionData.getInstance();
                    TextView textView = (TextView) packageTable.findViewById(R.id.loading);
                    textView.setText(mContext.getResources().getString(R.string.subscription_nopacks_text));
                    // Bus listeners receive the card's service id together with a null list, which
                    // is how this path reports that no packs were found.
                    BusProvider.getInstance().post(new SubscriptionDetailsFetchEvent(mCardData.serviceID, null));
                } else {
                    // Model building runs on a plain thread; only the view updates are posted back
                    // to the UI thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setDataToTable(subscriptionSets);

                            // Without an Activity context the rows are never added and the loading
                            // row stays visible.
                            if (mContext != null && mContext instanceof Activity) {

                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The rows are added before the loading row is hidden, and
                                        // both steps touch views, so they have to run on the UI
                                        // thread.
                                        SetDataListToTable();
                                        loadingRow.setVisibility(GONE);
                                    }
                                });
                            }
                        }
                    });
                    thread.start();
                }
            }
        });
    }

    private void init() {
    }

    /**
     * Replaces the context given to the constructor and creates the inflater that
     * createPackageViewLayout and SetDataListToTable need. Call it before either of them.
     */
    public void setContext(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.toString();
        init();
    }

    /**
     * Inflates the pack table with no parent, so the caller must attach it, and gives it an opaque
     * background colour. It titles the table from the card and caches loadingRow for SetData. For
     * one operator type it also hides the weekly column and realigns the daily and monthly
     * headers.
     */
    public View createPackageViewLayout() {
        packageTable = (TableLayout) layoutInflater.inflate(R.layout.package_view, null);
        int color = Color.argb(255, 197, 191, 189);
        packageTable.setBackgroundColor(color);
        TextView textView = (TextView) packageTable.findViewById(R.id.textview_topheader);
        // The title is the card's local title, a space, then the localised pack text.
        textView.setText(mCardData.getLocalTitle() + " " + mContext.getResources().getString(R.string.subscription_pack_text));

        // For this operator only the daily and monthly columns remain: the weekly column is
        // hidden, the daily header loses its gravity and the monthly header aligns right.
        if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL) {
            mweekly = (LinearLayout) packageTable.findViewById(R.id.linearLayout_tch_2);
            mweekly.setVisibility(GONE);

            dailyHeaderView = (TextView) packageTable.findViewById(R.id.textview_daily_headerbold);
            dailyHeaderView.setGravity(Gravity.NO_GRAVITY);
            monthlyHeaderView = (TextView) packageTable.findViewById(R.id.textview_monthly_headerbold);
            monthlyHeaderView.setGravity(Gravity.RIGHT);
        }
        // Cached so that SetData can hide it once the rows are in, or write the no-packs text into
        // it.
        loadingRow = (TableRow) packageTable.findViewById(R.id.subscription_Loading);
        return packageTable;
    }

    /**
     * Adds inflated rows to packageTable, filling each row's left header from a model. It shows
     * only the price cell that matches the set's period: P1D the first cell, P7D the second and
     * P1M the third. Each shown cell gets its set index as a tag plus the shared click listener.
     * Must run on the UI thread, after setDataToTable has filled the lists.
     */
    public void SetDataListToTable() {
        String mText = String.valueOf(mNumberofItems);
        Random rnd;
        // One random source is shared by every badge colour built below.
        rnd = new Random();
        for (int i = 0; i < mNumberofItems; i++) {
            for (int j = 0; j < distinctPitemsList.size(); j++) {
                PackageViewDataModel model;
                TableRow packageRow;
                packageRow = (TableRow) layoutInflater.inflate(R.layout.package_table_row, null);


                // The models collected for this set's purchase item id by updatepitemlist.
                List<PackageViewDataModel> piteminfo = distinctPitemsList.get(mSubscriptionSets.get(i).purchaseItemId);
                for (int k = 0; k < piteminfo.size(); k++) {

                    model = mDataList.get(i);

                    // The three cells are the first, second and third period slots. Only the cells
                    // made visible below receive a click listener.
                    LinearLayout linearLayout = (LinearLayout) packageRow.findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = (LinearLayout) packageRow.findViewById(R.id.linearLayout2);
                    LinearLayout linearLayout3 = (LinearLayout) packageRow.findViewById(R.id.linearLayout3);

                    // The bold title comes from model.header and the detail line under it from
                    // model.headerLabel.
                    TextView tv0 = (TextView) packageRow.findViewById(R.id.textview_leftheader_bold);
                    tv0.setText(model.header);
                    tv0 = (TextView) packageRow.findViewById(R.id.textview_leftheader_detail);
                    tv0.setText(model.headerLabel);

                    model.priceInfoArray[0] = model.new PriceInfo();
                    model.priceInfoArray[1] = model.new PriceInfo();
                    model.priceInfoArray[2] = model.new PriceInfo();

                    // Periods are compared without case, and a null period throws
                    // NullPointerException here. P1D fills the first cell.
                    if (mSubscriptionSets.get(i).purchaseDataPeriod.equalsIgnoreCase("P1D")) {
                        if (model.priceInfoArray[0].priceTag != "") {

                            // The matching cell is made visible and given the subscription button
                            // background.
                            packageRow.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
                            packageRow.findViewById(R.id.linearLayout1).setBackgroundDrawable(getResources().getDrawable(R.drawable.subscription_button));

                            // The price text depends on the operator. Most types append a currency
                            // suffix, a few put the code in front, and the last branch uses a
                            // prefix symbol followed by "/-". Example: price "30" in a branch with
                            // suffix " AED" gives "30 AED".
                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " fils");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.DU)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText("QAR " + mSubscriptionSets.get(i).purchaseDataPrice);
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " LKR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " tsh");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " RM");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " QAR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOOOMAN)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " Bz");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK)
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText("PKR " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");
                            else
                                ((TextView) packageRow.findViewById(R.id.textview_price_1)).setText("\u20B9 " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");


                            // This tag is how the click listener maps a tapped cell back to its
                            // entry in mSubscriptionSets.
                            linearLayout.setTag(R.string.tag_view_package, i);
                            linearLayout.setOnClickListener(tablerowOnClickListener);

                        }

                        // The badge is set to GONE here but still receives its text, colour and
                        // medium font.
                        if (model.priceInfoArray[0].priceLabel != "") {
                            packageRow.findViewById(R.id.button_label_1).setVisibility(View.GONE);
                            ((TextView) packageRow.findViewById(R.id.button_label_1)).setText("Good Deal");

                            // Each channel is drawn from 0 to 255 with full alpha, so every row
                            // gets a different opaque colour.
                            int priceLabelBackgroundColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                                // One operator type gets a fixed badge colour instead of the
                                // random one.
                                priceLabelBackgroundColor = Color.argb(255, 110, 44, 104);
                            }

                            ((TextView) packageRow.findViewById(R.id.button_label_1)).setBackgroundColor(priceLabelBackgroundColor);
                            // Applies the medium font through FontUtil to the same badge view.
                            FontUtil.setMediumFont(((TextView) packageRow.findViewById(R.id.button_label_1)));
                        }
                    }
                    // P7D fills the second cell, following the same steps as the first.
                    if (mSubscriptionSets.get(i).purchaseDataPeriod.equalsIgnoreCase("P7D")) {

                        if (model.priceInfoArray[1].priceTag != "") {
                            packageRow.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
                            packageRow.findViewById(R.id.linearLayout2).setBackgroundDrawable(getResources().getDrawable(R.drawable.subscription_button));

                            // Same operator-to-price-format chain as the first cell, written into
                            // the second price text view.
                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " fils");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.DU)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText("QAR " + mSubscriptionSets.get(i).purchaseDataPrice);
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " LKR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " tsh");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " RM");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " QAR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOOOMAN)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " OMR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK)
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText("PKR " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");
                            else
                                ((TextView) packageRow.findViewById(R.id.textview_price_2)).setText("\u20B9 " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");

                            // Stores the set index for the click listener, just as for the first
                            // cell.
                            linearLayout2.setTag(R.string.tag_view_package, i);
                            linearLayout2.setOnClickListener(tablerowOnClickListener);
                        }

                        // Second badge: hidden, with text, a random colour or the one operator's
                        // fixed colour, and a medium font.
                        if (model.priceInfoArray[1].priceLabel != "") {
                            packageRow.findViewById(R.id.button_label_2).setVisibility(View.GONE);
                            ((TextView) packageRow.findViewById(R.id.button_label_2)).setText("Go for it");
                            // Another random opaque colour from the shared source.
                            int priceLabelBackgroundColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                                priceLabelBackgroundColor = Color.argb(255, 135, 136, 0);
                            }
                            ((TextView) packageRow.findViewById(R.id.button_label_2)).setBackgroundColor(priceLabelBackgroundColor);
                            FontUtil.setMediumFont(((TextView) packageRow.findViewById(R.id.button_label_2)));
                        }
                    }
                    // P1M fills the third cell. A period matching none of the three codes leaves
                    // the row with only its header.
                    if (mSubscriptionSets.get(i).purchaseDataPeriod.equalsIgnoreCase("P1M")) {

                        if (model.priceInfoArray[2].priceTag != "") {
                            packageRow.findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
                            packageRow.findViewById(R.id.linearLayout3).setBackgroundDrawable(getResources().getDrawable(R.drawable.subscription_button));

                            // Same operator-to-price-format chain, written into the third price
                            // text view.
                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " fils");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.DU)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText("QAR " + mSubscriptionSets.get(i).purchaseDataPrice);
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " LKR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " tsh");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " RM");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " AED");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " QAR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOOOMAN)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText(mSubscriptionSets.get(i).purchaseDataPrice + " OMR");
                            else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK)
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText("PKR " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");
                            else
                                ((TextView) packageRow.findViewById(R.id.textview_price_3)).setText("\u20B9 " + mSubscriptionSets.get(i).purchaseDataPrice + "/-");

                            // Stores the set index for the click listener on the third cell.
                            linearLayout3.setTag(R.string.tag_view_package, i);
                            linearLayout3.setOnClickListener(tablerowOnClickListener);
                        }

                        // Third badge, built the same way as the other two, with its own fixed
                        // colour for one operator.
                        if (model.priceInfoArray[2].priceLabel != "") {
                            packageRow.findViewById(R.id.button_label_3).setVisibility(View.GONE);
                            ((TextView) packageRow.findViewById(R.id.button_label_3)).setText("Best Value");
                            int priceLabelBackgroundColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                                priceLabelBackgroundColor = Color.argb(255, 212, 118, 0);
                            }
                            ((TextView) packageRow.findViewById(R.id.button_label_3)).setBackgroundColor(priceLabelBackgroundColor);
                            FontUtil.setMediumFont(((TextView) packageRow.findViewById(R.id.button_label_3)));
                        }
                    }
                    i++;
                }
                // The row is added after the inner loop, so each pass of the middle loop adds
                // exactly one row.
                packageTable.addView(packageRow);
            }
        }
    }

    /**
     * Starts the subscription web screen for the set at position using the given URL, after
     * checking connectivity. With no network, an alert's OK button opens the wireless settings.
     * With a network, the URL, ids, name, type and data id go into the intent extras and
     * SubscriptionWebView starts for result with code 1100. position must be a valid index into
     * mSubscriptionSets, or get throws IndexOutOfBoundsException.
     */
    final void Sendsubscription(final String url_msisdnidentificationandsubscription, final int position) {

        // Stored in a field because the alert callbacks below read the URL through
        // PackageView.this.
        this.url_msisdnidentificationandsubscription = url_msisdnidentificationandsubscription;
        Intent broadcastLaunchActivity;
        broadcastLaunchActivity = new Intent(mContext, SubscriptionWebView.class);

        final String serviceId = mSubscriptionSets.get(position).purchaseItemId;
        final String displayName = mSubscriptionSets.get(position).displayString;
        final String dataId = mSubscriptionSets.get(position).purchaseDataId;
        final String packageDescription = mSubscriptionSets.get(position).purchaseDataPrice;
        final String SubscriptionType = mSubscriptionSets.get(position).subscriptiontype;

        final Bundle extras;
        extras = new Bundle();


        final ManageWifiConnection mWifiConnect = new ManageWifiConnection(mContext);
        // Records which purchase item was chosen before any connectivity branch runs.
        selectedPurchaseItemId = mSubscriptionSets.get(position).purchaseItemId;


        // With no network, OK hides the progress dialog and opens the wireless settings with the
        // URL and purchase item id attached.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                @Override
                public void onDialogOptionClick() {
                    hideProgressBar();
                    sendToWirelessSettingsPage(extras, PackageView.this.url_msisdnidentificationandsubscription, serviceId);
                }
            });

        } else if (NetworkUtil.isNetworkAvailable(mContext)) {
            // hideProgressBar does nothing when no dialog is showing, so calling it here is
            // harmless.
            hideProgressBar();
            // SERVICE_ID_NAME carries the URL, not a service id; PURCHASEITEM_ID carries the
            // purchase item id.
            extras.putString("SERVICE_ID_NAME", url_msisdnidentificationandsubscription);
            extras.putString("PURCHASEITEM_ID", serviceId);
            extras.putString("PURCHASEITEM_ID", serviceId);
            extras.putString("PURCHASEITEM_ID_NAME", displayName);
            extras.putString("SUBSCRIPTION_TYPE", SubscriptionType);
            extras.putString("PURCHASEDATA_ID", dataId);
            broadcastLaunchActivity.putExtras(extras);
            ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
        } else if (!NetworkUtil.isMobileDataEnabled(mContext)) {
            AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                @Override
                public void onDialogOptionClick() {
                    hideProgressBar();
                    sendToWirelessSettingsPage(extras, PackageView.this.url_msisdnidentificationandsubscription, serviceId);
                }
            });
        } else {
            // The progress dialog stays up while changeConnection runs and is hidden by either
            // listener method.
            showProgressBar();
            mWifiConnect.changeConnection(new ManageWifiConnection.OnNetworkStateListener() {
                @Override
                public void networkStateChanged() {
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        extras.putString("SERVICE_ID_NAME", PackageView.this.url_msisdnidentificationandsubscription);
                        extras.putString("PURCHASEITEM_ID", serviceId);
                        extras.putString("PURCHASEITEM_ID_NAME", displayName);
                        broadcastLaunchActivity.putExtras(extras);
                        // Starts the web screen 2300 ms later through a Handler, which posts to
                        // the thread that created it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideProgressBar();
                                ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                            }
                        }, 2300);

                    } else {
                        AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                            @Override
                            public void onDialogOptionClick() {
                                hideProgressBar();
                                sendToWirelessSettingsPage(extras, PackageView.this.url_msisdnidentificationandsubscription, serviceId);
                            }
                        });
                    }
                }

                @Override
                public void networkStateChangeFailed() {
                    // On failure the dialog is hidden and nothing is started.
                    hideProgressBar();
                }

            });
        }

    }

    /**
     * Shows the progress dialog and sends a subscription request for msisdn and serviceId through
     * mSubscriptionImpl, passing null for the other two request arguments. The result is handed to
     * delayedSubscriptionResponseParsing, which hides the dialog and reports the outcome.
     */
    public void delayedSubscriptionRequest(final String msisdn, String serviceId, String planId, boolean showprogressbar) {
        showProgressBar();
        mSubscriptionImpl.sendSubscriptionRequest(msisdn, serviceId, null, null, new AptvSubscriptionListener.SubscriptionListener() {
            @Override
            public void subscriptionResponse(AptvSubscriptionEnquiryResult result) {
                delayedSubscriptionResponseParsing(result);

            }
        });
    }

    /**
     * The order of checks matters. A non-null result with networkErrCode other than 200 shows a
     * network error alert. A null result shows a subscription-problem alert. A responseCode of 0
     * shows a long success toast, and any other code shows a short toast with the message Common
     * returns for it. Example: networkErrCode 200 with responseCode 5 gives a short toast with the
     * text for 5.
     */
    public void delayedSubscriptionResponseParsing(AptvSubscriptionEnquiryResult result) {
        hideProgressBar();


        // This test comes before the null check, so it has to guard result != null itself.
        if (result != null && result.networkErrCode != 200) //Network error
        {
            AlertDialogUtil.showNeutralAlert(mContext, getResources().getString(R.string.NetworkError), getResources().getString(R.string.couldnotconnect),
                    "OK", new AlertDialogUtil.ButtonDialogListener() {
                        @Override
                        public void onDialogOptionClick() {


                        }

                    });

        } else if (result == null) {
            AlertDialogUtil.showNeutralAlert(mContext, getResources().getString(R.string.Subscription), getResources().getString(R.string.subscriptionproblem),
                    "OK", new AlertDialogUtil.ButtonDialogListener() {
                        @Override
                        public void onDialogOptionClick() {
                        }
                    });
        } else if (result.responseCode == 0) //Success
        {
            Toast.makeText(mContext, getResources().getString(R.string.SuccesfullySubscribed), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, Common.GetErrorMessage(mContext, result.responseCode), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows termstext and starts the prepared intent for result with code 1100 once the user
     * confirms. One operator type gets a single ok button that always starts the screen. For the
     * others, cancel only sets termsaccepted to false and starts nothing.
     */
    public void showTermsandConditions(String termstext, final String PurchaseId, final String dataId, final Intent broadcastLaunchActivity) {
        if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR) {

            // Single-button alert: pressing ok is the only way out and always starts the screen.
            AlertDialogUtil.showAlert(mContext, null, termstext, "ok", new AlertDialogUtil.ButtonDialogListener() {
                @Override
                public void onDialogOptionClick() {

                    ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                }
            });
        } else {
            // Two-button alert: option one is cancel, option two is ok.
            AlertDialogUtil.showAlert(mContext, null, termstext, "cancel", "ok", new AlertDialogUtil.NoticeDialogListener() {
                @Override
                public void onDialogOption1Click() {
                    termsaccepted = false;
                }

                @Override
                public void onDialogOption2Click() {
                    ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);

                }
            });
        }
    }

    /**
     * The lazily created dialog is replaced by ProgressDialog.show only when mContext is a
     * MainActivity; for any other activity nothing appears.
     */
    final void showProgressBar() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext);

        progressDialog.setCancelable(false);
        if (((Activity) mContext) instanceof MainActivity) {
            progressDialog = ProgressDialog.show(mContext, "", (mContext.getResources().getString(R.string.pleasewaitpackageview)), true, true);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only if it exists and is showing. Any Throwable from those calls is
     * swallowed, so callers inside callbacks need no checks of their own.
     */
    final void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Opens the system wireless settings for result with request code 2014 and adds the URL and
     * the value passed as position to the given extras. Callers pass the purchase item id as
     * position, not an index.
     */
    final void sendToWirelessSettingsPage(final Bundle extras, final String url_msisdnidentificationandsubscription, final String position) {
        Intent MobileSettings = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        extras.putString("SERVICE_ID_NAME", url_msisdnidentificationandsubscription);
        extras.putString("PURCHASEITEM_ID", position);
        MobileSettings.putExtras(extras);
        ((Activity) mContext).startActivityForResult(MobileSettings, 2014);

    }

    /**
     * Handles a tap on a price cell. It first disables the view, then for two operator types
     * refuses the tap while a connected Wi-Fi network is active. Next it reads the set index from
     * the tag. Two other operator types save the chosen set to shared preferences and show a
     * choose-option dialog. Every remaining type builds an operator-specific request URL and
     * starts SubscriptionWebView for result, after a terms dialog for some types.
     */
    private View.OnClickListener tablerowOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Runs before the Wi-Fi check, so the view is disabled even when the tap is refused.
            UiUtils.disableViewOnClick(v);
            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.IDEA || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                // getActiveNetworkInfo returns null when no network is active, and in that case
                // the tap goes on.
                final ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                activeNetworkInfo = connMgr.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.isConnected()) {
                        // A connected Wi-Fi network ends the tap with an alert whose Ok button
                        // does nothing.
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                            AlertDialogUtil.showNeutralAlert(getContext(), null, "Please turn off WIFI and use mobile Data for subscriptiion.", "Ok", new AlertDialogUtil.ButtonDialogListener() {
                                @Override
                                public void onDialogOptionClick() {

                                }
                            });
                            return;
                        }
                    }
                }
            }

            int pos = 0;
            // The tag was set in SetDataListToTable. A view without it makes the Integer unboxing
            // throw NullPointerException.
            pos = (Integer) v.getTag(R.string.tag_view_package);
            position_selected_insub = pos;

            // The chosen set's ids, name and price go to shared preferences because the dialog's
            // OK callback reads them back from there.
            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT) {
                SharedPrefUtils.writeToSharedPref(mContext, "purchaseItemId", mSubscriptionSets.get(pos).purchaseItemId);

                SharedPrefUtils.writeToSharedPref(mContext, "purchaseDataId", mSubscriptionSets.get(pos).purchaseDataId);

                SharedPrefUtils.writeToSharedPref(mContext, "displayString", mSubscriptionSets.get(pos).displayString);

                SharedPrefUtils.writeToSharedPref(mContext, "purchaseDataPrice", mSubscriptionSets.get(pos).purchaseDataPrice);

                // Not cancelable, so the user must pick a button; CANCEL does nothing.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setTitle("Please Select Your Option...");
                alertDialog.setMessage("If you are new user, please subscribe...");
                alertDialog.setCancelable(false);

                alertDialog.setButton2("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // OK always starts OTP verification with the saved values and the stored number to
                // check; promotionflag is the string "false".
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getContext(), OTPVerificationActivity.class);

                        intent.putExtra("promotionflag", "false");
                        intent.putExtra("packname", SharedPrefUtils.getFromSharedPreference(mContext, "displayString"));
                        intent.putExtra("pricepoint", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataPrice"));
                        intent.putExtra("pmsisdnflag", SharedPrefUtils.getFromSharedPreference(mContext, "numbertocheck"));

                        intent.putExtra("pitemflag", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseItemId"));
                        intent.putExtra("pdataflag", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataId"));
                        getContext().startActivity(intent);
                    }
                });
                alertDialog.show();


            } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONEQATAR) {

                // Saves the chosen set under the same keys as the previous branch, for the OK
                // callback below.
                SharedPrefUtils.writeToSharedPref(mContext, "purchaseItemId", mSubscriptionSets.get(pos).purchaseItemId);

                SharedPrefUtils.writeToSharedPref(mContext, "purchaseDataId", mSubscriptionSets.get(pos).purchaseDataId);

                SharedPrefUtils.writeToSharedPref(mContext, "displayString", mSubscriptionSets.get(pos).displayString);

                SharedPrefUtils.writeToSharedPref(mContext, "purchaseDataPrice", mSubscriptionSets.get(pos).purchaseDataPrice);

                // Same non-cancelable choice dialog as the previous branch, with a CANCEL button
                // that does nothing.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setTitle("Please Select Your Option...");
                alertDialog.setMessage("If you are new user, please subscribe...");
                alertDialog.setCancelable(false);

                alertDialog.setButton2("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // If the stored number to check contains the session msisdn, the OTP step
                        // is skipped and Sendsubscription runs with a URL built from the saved ids
                        // on the OTP host. Otherwise OTP verification starts with the same extras
                        // as the previous branch.
                        if (SharedPrefUtils.getFromSharedPreference(mContext, "numbertocheck").contains(sessionData.getInstance().msisdn)) {

                            String url_msisdnidentificationandsubscription2;
                            url_msisdnidentificationandsubscription2 = "http://" + mContext.getString(R.string.otprequest_ip) + "/HE1/MsisdnIdentificationAndSubscription?"
                                    + "pitem=" + SharedPrefUtils.getFromSharedPreference(mContext, "purchaseItemId") +
                                    "&pdata=" + SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataId") + "&mode=APP_CLIENT";

                            // position_selected_insub was set at the start of this tap, so
                            // Sendsubscription reads the same set.
                            Sendsubscription(url_msisdnidentificationandsubscription2, position_selected_insub);

                        } else {
                            Intent intent = new Intent(getContext(), OTPVerificationActivity.class);

                            intent.putExtra("promotionflag", "false");
                            intent.putExtra("packname", SharedPrefUtils.getFromSharedPreference(mContext, "displayString"));
                            intent.putExtra("pricepoint", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataPrice"));
                            intent.putExtra("pmsisdnflag", SharedPrefUtils.getFromSharedPreference(mContext, "numbertocheck"));

                            intent.putExtra("pitemflag", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseItemId"));
                            intent.putExtra("pdataflag", SharedPrefUtils.getFromSharedPreference(mContext, "purchaseDataId"));
                            getContext().startActivity(intent);
                        }
                    }
                });
                alertDialog.show();
            } else {
                // One URL layout per remaining operator type, built from the subscription host
                // string and the set's ids. An unlisted operator leaves the URL null, and the null
                // is still passed to the web screen.
                final String url_msisdnidentificationandsubscription;
                Intent broadcastLaunchActivity;
                broadcastLaunchActivity = new Intent(mContext, SubscriptionWebView.class);

                if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.IDEA) {
                    // This layout appends the card's service id after the purchase item and data
                    // ids.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/WAPGW/WapConsentSubAction.action?" +
                            "globalPurchaseItem=" + mSubscriptionSets.get(pos).purchaseItemId + "&purchaseDataId=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT&&serviceId=" + mServiceId;

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.BSNL) {
                    // replaceAll removes spaces from the display string and leaves other
                    // characters as they are. Example: "Gold Pack" becomes "GoldPack".
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/CCG/BSNLCCG.action?" +
                            "msisdn=" + sessionData.getInstance().msisdn + "&pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT&desc=" + mSubscriptionSets.get(pos).displayString.replaceAll(" ", "") + "&op=OP4";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
                    // Builds an XML service request with the msisdn, purchase item id and purchase
                    // data id, and with the consent answer set to True. It is placed in the query
                    // string without encoding.
                    String servicerequest = "serviceRequest=<?xml version=\"1.0\" encoding=\"UTF-8\"?><ServiceRequest requestID=\"1\">" +
                            "<UserID type=\"1\">" + sessionData.getInstance().msisdn + "</UserID><DeviceID type=\"1\"></DeviceID>" +
                            "<PurchaseItem globalIDRef=\"" + mSubscriptionSets.get(pos).purchaseItemId + "\">" +
                            "<PurchaseDataReference idRef=\"" + mSubscriptionSets.get(pos).purchaseDataId + "\"></PurchaseDataReference>" +
                            "<UserConsentAnswer id=\"0\">True</UserConsentAnswer></PurchaseItem></ServiceRequest>";

                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/CGI/SubscriptionRequest.action?" + servicerequest + "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.AIRTEL) {

                    // Same parameter layout as the previous msisdn-and-desc URL, under a different
                    // path.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/consentreturn/ServiceRequest?" +
                            "msisdn=" + sessionData.getInstance().msisdn + "&pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT&desc=" + mSubscriptionSets.get(pos).displayString.replaceAll(" ", "") + "&op=OP4";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO) {

                    // These two operator types share a parameter layout and differ only in path.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/OoredooConsentGateway/CGRequest?" +
                            "purchaseItemID=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&purchaseDataID=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.DU) {

                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/DuConsentGateway/CGRequest?" +
                            "purchaseItemID=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&purchaseDataID=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.DOCOMO) {

                    // These two operator types share a pitem and pdata layout and differ only in
                    // path.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/TATA_CCG/CCGRedirect?" +
                            "pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO) {

                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/TIGO_CCG/CCGRedirect?" +
                            "pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId +
                            "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXMALAYSIA) {

                    // msisdn, pitem and pdata, with no description.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/ChargingConsent/ConsentAction.action?" +
                            "msisdn=" + sessionData.getInstance().msisdn + "&pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId + "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.ETISALAT) {

                    // Adds requestType=1 after the mode parameter.
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/ET_CHARGING/ChargingServlet?" +
                            "msisdn=" + sessionData.getInstance().msisdn + "&purchaseItemID=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&purchaseDataID=" + mSubscriptionSets.get(pos).purchaseDataId + "&mode=APP_CLIENT" + "&requestType=1";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOOOMAN) {
                    url_msisdnidentificationandsubscription = "http://" + mContext.getString(R.string.subscription_ip) + "/CG/consent?" +
                            "msisdn=" + sessionData.getInstance().msisdn + "&pitem=" + mSubscriptionSets.get(pos).purchaseItemId +
                            "&pdata=" + mSubscriptionSets.get(pos).purchaseDataId + "&mode=APP_CLIENT";

                } else if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL) {
                    // Uses the OTP host string instead of the subscription host and sets the three
                    // campaign fields to NA.
                    url_msisdnidentificationandsubscription =
                            "http://" + mContext.getString(R.string.otprequest_ip) + "/Mobitel_CG/Cg_Request?" +
                                    "msisdn=" + sessionData.getInstance().msisdn +
                                    "&purchaseItemID=" + mSubscriptionSets.get(pos).purchaseItemId +
                                    "&purchaseDataID=" + mSubscriptionSets.get(pos).purchaseDataId +
                                    "&mode=APP_CLIENT" +
                                    "&campaignname=" + "NA" +
                                    "&campaignid=" + "NA" +
                                    "&pubid=" + "NA";
                } else {
                    // Any operator not listed above gets a null URL.
                    url_msisdnidentificationandsubscription = null;
                }

                final String serviceId = mSubscriptionSets.get(pos).purchaseItemId;
                final String displayName = mSubscriptionSets.get(pos).displayString;
                final String dataId = mSubscriptionSets.get(pos).purchaseDataId;
                // A non-null termsandconditions value decides below whether a terms dialog comes
                // before the web screen.
                String termsandconditions = mSubscriptionSets.get(pos).termsandconditions;
                final String SubscriptionType = mSubscriptionSets.get(pos).subscriptiontype;

                final Bundle extras;
                extras = new Bundle();


                final ManageWifiConnection mWifiConnect = new ManageWifiConnection(mContext);
                // Records which purchase item was chosen before any connectivity branch runs.
                selectedPurchaseItemId = mSubscriptionSets.get(pos).purchaseItemId;


                // Same connectivity handling as Sendsubscription, with the URL from this tap
                // attached.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                        @Override
                        public void onDialogOptionClick() {
                            hideProgressBar();
                            sendToWirelessSettingsPage(extras, url_msisdnidentificationandsubscription, serviceId);
                        }
                    });

                } else if (NetworkUtil.isNetworkAvailable(mContext)) {
                    // Hides any dialog left showing from an earlier flow before the next screen
                    // starts.
                    hideProgressBar();

                    // SERVICE_ID_NAME carries the URL, and PURCHASEDATA_ID and SUBSCRIPTION_TYPE
                    // come from the chosen set.
                    extras.putString("SERVICE_ID_NAME", url_msisdnidentificationandsubscription);
                    extras.putString("PURCHASEITEM_ID", serviceId);
                    extras.putString("PURCHASEITEM_ID", serviceId);
                    extras.putString("PURCHASEITEM_ID_NAME", displayName);
                    extras.putString("SUBSCRIPTION_TYPE", SubscriptionType);
                    extras.putString("PURCHASEDATA_ID", dataId);
                    broadcastLaunchActivity.putExtras(extras);

                    // For these three operator types, a non-null terms text is shown first and the
                    // screen starts only after confirmation; every other type starts it at once.
                    if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR) {
                        if (termsandconditions != null) {
                            showTermsandConditions(termsandconditions, serviceId, dataId, broadcastLaunchActivity);
                        } else {
                            ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                        }
                    } else {
                        ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                    }
                } else if (!NetworkUtil.isMobileDataEnabled(mContext)) {
                    AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                        @Override
                        public void onDialogOptionClick() {
                            hideProgressBar();
                            sendToWirelessSettingsPage(extras, url_msisdnidentificationandsubscription, serviceId);
                        }
                    });
                } else {
                    // The progress dialog stays up until one of the listener methods hides it.
                    showProgressBar();
                    mWifiConnect.changeConnection(new ManageWifiConnection.OnNetworkStateListener() {
                        @Override
                        public void networkStateChanged() {
                            if (NetworkUtil.isNetworkAvailable(mContext)) {
                                extras.putString("SERVICE_ID_NAME", url_msisdnidentificationandsubscription);
                                extras.putString("PURCHASEITEM_ID", serviceId);
                                extras.putString("PURCHASEITEM_ID_NAME", displayName);
                                broadcastLaunchActivity.putExtras(extras);
                                // After 2300 ms the dialog is hidden and either the terms dialog
                                // or the web screen follows.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        hideProgressBar();
                                        if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.OOREDOO || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO) {
                                            if (termsandconditions != null) {
                                                showTermsandConditions(termsandconditions, serviceId, dataId, broadcastLaunchActivity);
                                            } else {
                                                ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                                            }
                                        } else {
                                            ((Activity) mContext).startActivityForResult(broadcastLaunchActivity, 1100);
                                        }
                                    }
                                }, 2300);
                            } else {
                                // Still no network after the change: OK opens the wireless
                                // settings with the URL and purchase item id attached.
                                AlertDialogUtil.showNeutralAlert(mContext, null, getResources().getString(R.string.switchonmobiledata), "OK", new AlertDialogUtil.ButtonDialogListener() {
                                    @Override
                                    public void onDialogOptionClick() {
                                        hideProgressBar();
                                        sendToWirelessSettingsPage(extras, url_msisdnidentificationandsubscription, serviceId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkStateChangeFailed() {
                            // On failure only the progress dialog is hidden, and no screen is
                            // started.
                            hideProgressBar();
                        }
                    });
                }
            }
        }
    };


}
