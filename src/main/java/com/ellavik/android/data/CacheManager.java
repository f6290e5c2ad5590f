/*
 * Turns service-guide queries made through the engine into UI models: menu entries, cards, service
 * fragments and subscription sets, mostly delivered to a listener. Most methods create a new
 * AptvEngineImpl for each call and start an asynchronous query. Each result row arrives as a map
 * from column name to value, and the callback copies the named columns into a fresh object. Genre
 * menus and the service lists keyed by type and genre are kept in a shared ServiceGuideCache and
 * reused on later calls until clearCache is called. Navigation tabs come from the "promoData"
 * entry in sessionData, with a built-in per-operator fallback. A few helpers return fixed
 * placeholder cards for loading states.
 */
package com.ellavik.android.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvRecommendationData;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvepgimpl.AptvEpgImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.LiveCardData;
import com.ellavik.android.model.NavigationOptionsMenu;
import com.ellavik.android.model.SportsCardData;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.SubscriptionDetailsUtil;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;
import com.platform.data.SubscriptionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CacheManager
{
    private final String TAG = getClass().toString();

    /**
     * Tabs with service type 15 or 25 are left out of the navigation menu built by
     * getNavigationMenuList, though they still enter its type-to-label map.
     */
    private final int MovieServiceTypeValue1 = 15;
    private final int MovieServiceTypeValue2 = 25;
    /**
     * Shared by fetchGenres, which uses keys of the form "Genre-" plus the service type, and
     * fetchServices_By_ServiceType_And_Genre, which uses the service type id joined directly to
     * the genre. It is created once in the constructor and is never reassigned.
     */
    ServiceGuideCache mServiceGuideCache = null;
    /**
     * Replaced on every fetchSubscribedServices call. The enquiry callback reads this field when
     * it fires, so it deregisters whichever instance the field holds at that moment.
     */
    public AptvSubscriptionImpl mSubscriptionImpl = null;


    /**
     * Callback for list results. Failure may carry a null message (search) or an empty one (the
     * other fetches).
     */
    public interface OnCacheResultFetchListener
    {
        public void onCacheResultFetchSuccess(List<BaseCardData> list);

        public void onCacheResultFetchFailed(String error);
    }

    /**
     * Single-card variant of the callback, used by getExploreCardFromServiceID.
     */
    public interface OnCacheResultFetchListener_GetCardData
    {
        public void onCacheResultFetchSuccess_BaseCardData(BaseCardData card);

        public void onCacheResultFetchFailed(String error);
    }

    public CacheManager()
    {

        // Capacity argument passed to ServiceGuideCache; how it is measured is defined by that
        // class.
        mServiceGuideCache = new ServiceGuideCache(4 * 1024 * 1024);

    }

    /**
     * Trimming to a size of zero discards the cached genre and service lists, so the next
     * fetchGenres or fetchServices_By_ServiceType_And_Genre call queries the engine again.
     */
    public void clearCache()
    {
        if (mServiceGuideCache != null)
            mServiceGuideCache.trimToSize(0);
    }

    /**
     * Reads the tab list stored under "promoData" in sessionData. It turns each tab that has a
     * label, and whose type is not 15 or 25, into a menu entry, and stores the numeric type on
     * that entry as a string. When no promo data is present it shows a toast and builds a fallback
     * tab set. For example, for MOBILINK the fallback gives Home(0) and Videos(4); for OOREDOO it
     * gives HOME(0) and Live TV(1); for MYPLEXQATAR it gives HOME(0), Live TV(1) and Loop(16).
     */
    public ArrayList<NavigationOptionsMenu> getNavigationMenuList(Context context)
    {

        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        ArrayList<NavigationOptionsMenu> navigationList = new ArrayList<>();

        AptvRecommendationData recData =
                (AptvRecommendationData) sessionData.getInstance().objectHolder.get("promoData");
        if (recData == null)
        {
            UiUtils.showToast("Network not available, showing offline channels", context);

            recData = new AptvRecommendationData();
            recData.recommandationid = "0485";


            // tabItem is an inner class, so it needs an enclosing AptvRecommendationData instance
            // to be created; this object serves only that role.
            AptvRecommendationData data = new AptvRecommendationData();
            AptvRecommendationData.tabItem tabitem = data.new tabItem();
            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBILINK
                    || AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
                tabitem.label = "Home";
            else
                tabitem.label = "HOME";
            tabitem.type = 0;
            AptvRecommendationData.tabItem tabitemlive = data.new tabItem();
            tabitemlive.label = "Live TV";
            tabitemlive.type = 1;
            AptvRecommendationData.tabItem tabitemvideo = data.new tabItem();
            if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MYPLEXQATAR) {
                tabitemvideo.label = "Loop";
                tabitemvideo.type = 16;
            } else {
                tabitemvideo.label = "Videos";
                tabitemvideo.type = 4;
            }
            // The order of the adds sets the menu order, so Home always comes first, followed by
            // the live tab and then the video tab where the operator includes them.
            recData.tabItemList = new ArrayList<>();
            recData.tabItemList.add(tabitem);
            if (AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.MOBILINK)
                recData.tabItemList.add(tabitemlive);
            if ((AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.OOREDOO))
                recData.tabItemList.add(tabitemvideo);

        }

        // get all service type ids.
        Map<Integer, String> servicetypelookup = new HashMap<Integer, String>();
        if (recData.tabItemList != null)
        {
            for (AptvRecommendationData.tabItem item : recData.tabItemList)
            {
                // If two tabs share a type, the later label overwrites the earlier one in this
                // map. Both tabs still produce menu entries.
                servicetypelookup.put(item.type, item.label);
                // A tab with a null label or with type 15 or 25 is skipped for the menu. For
                // example, a tab {label "Movies", type 15} is recorded in the lookup map but
                // produces no NavigationOptionsMenu.
                if (item.label != null && (item.type != Integer.valueOf(MovieServiceTypeValue1) && item.type != Integer.valueOf(MovieServiceTypeValue2)))
                {
                    NavigationOptionsMenu navigationOptionsMenu = new NavigationOptionsMenu(item.label);
                    navigationOptionsMenu.setServiceType(String.valueOf(item.type));
                    navigationList.add(navigationOptionsMenu);

                }
            }

        }

        return navigationList;
    }

    /**
     * Runs an asynchronous search for str and maps each returned row to a card. A null result set
     * reports failure with a null message. Otherwise the whole list is delivered once, after every
     * row has been converted; an empty result gives an empty list on the success path.
     */
    public void getSearchViewResults(Context context, final String str, final OnCacheResultFetchListener listener)
    {
        final List<BaseCardData> cardDataList = new ArrayList<BaseCardData>();
        AptvEngineImpl apimpl = new AptvEngineImpl(context);
        apimpl.GetSearch(str, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {
                if (resultset == null)
                {
                    if (listener != null)
                        listener.onCacheResultFetchFailed(null);
                } else
                {
                    BaseCardData temp;
                    for (int cnt = 0; cnt < resultset.size(); cnt++)
                    {
                        // Every row must carry a FLAG1 value. An empty value selects a live card,
                        // and a non-empty value must parse as an integer. For example, "1" gives a
                        // VideoCardData, while "0" or "" gives a LiveCardData.
                        if (resultset.get(cnt).get("FLAG1").length() > 0 && Integer.parseInt(resultset.get(cnt).get("FLAG1")) == 1)
                        {
                            temp = new VideoCardData();
                        } else
                        {
                            temp = new LiveCardData();
                        }
                        temp.title = resultset.get(cnt).get("SERVICE_NAME");
                        temp.imgUri = resultset.get(cnt).get("PICTUREURI");
                        temp.info = resultset.get(cnt).get("DESCRIPTION");
                        temp.serviceID = resultset.get(cnt).get("SERVICE_ID_NAME");
                        temp.language = resultset.get(cnt).get("LANGAUGE");
                        // Search rows take the global id from GLOBAL_SERVICE_ID, whereas the
                        // service-list and recommendation fetches read PDR_ID2.
                        temp.globalID = resultset.get(cnt).get("GLOBAL_SERVICE_ID");
                        temp.validFrom = resultset.get(cnt).get("VALIDFROM");
                        // Each card receives its own newly built list of the four fixed related
                        // cards.
                        temp.relatedCards = getRelatedCardsList();

                        cardDataList.add(temp);

                    }
                    if (listener != null)
                    {
                        listener.onCacheResultFetchSuccess((cardDataList));
                    }
                }
            }
        });
    }

    /**
     * Ignores index and builds a new placeholder card with a fixed title and image on every call.
     */
    public BaseCardData getCardData(int index)
    {
        // may be lookup for specific card .. here creating and returning dummy.
        BaseCardData dummyData = new BaseCardData();
        dummyData.title = "new content";
        dummyData.imgUri = "http://img2.beta.cdn.example/800/640x360_fe4306b5-d73e-437d-9ddb-780912d80b35.jpg";

        return dummyData;
    }

    /**
     * Builds a new list of four fixed cards on each call, so a caller that edits one card's
     * related list does not affect any other card.
     */
    public ArrayList<BaseCardData> getRelatedCardsList()
    {
        ArrayList<BaseCardData> relatedCardsList = new ArrayList<BaseCardData>();
        BaseCardData temp;

        temp = new BaseCardData();
        temp.title = "CNN IBN";
        temp.imgUri = "http://img2.beta.cdn.example/800/640x360_fe4306b5-d73e-437d-9ddb-780912d80b35.jpg";
        relatedCardsList.add(temp);

        temp = new BaseCardData();
        temp.title = "SONY MAX";
        temp.imgUri = "http://static1.beta.cdn.example/861/640x360_43f4190a-6cda-459e-bab1-4bb1d914b11d.jpg";
        relatedCardsList.add(temp);

        temp = new BaseCardData();
        temp.title = "FOX NEWS";
        temp.imgUri = "http://static1.beta.cdn.example/862/640x360_1cc1d99a-6d13-4bcf-8513-39415c49e9bd.jpg";
        relatedCardsList.add(temp);

        temp = new BaseCardData();
        temp.title = "MTV NEWS";
        temp.imgUri = "http://static1.beta.cdn.example/862/640x360_1cc1d99a-6d13-4bcf-8513-39415c49e9bd.jpg";
        relatedCardsList.add(temp);

        return relatedCardsList;
    }

    /**
     * Returns num loading placeholders. They are marked with category "dummycard" so that they can
     * be told apart from real cards. A num of zero or less yields an empty list.
     */
    public ArrayList<BaseCardData> getEmptyCards(int num)
    {

        ArrayList<BaseCardData> cardDataList = new ArrayList<>();
        for (int cnt = 0; cnt < num; cnt++)
        {
            BaseCardData temp = new BaseCardData();
            temp.title = "Loading...";
            temp.imgUri = "";
            temp.category = "dummycard";
            cardDataList.add(temp);
        }
        return cardDataList;

    }

    /**
     * Trivia placeholders split their text between title and info and leave category unset, unlike
     * getEmptyCards.
     */
    public ArrayList<BaseCardData> getEmptyTriviaCards(int num)
    {

        ArrayList<BaseCardData> cardDataList = new ArrayList<>();
        for (int cnt = 0; cnt < num; cnt++)
        {
            BaseCardData temp = new BaseCardData();
            temp.title = "Loading";
            temp.info = "...";
            temp.imgUri = "";
            cardDataList.add(temp);
        }
        return cardDataList;

    }


    /**
     * Returns null for a null context. Otherwise it creates one LiveCardData per entry of the
     * mru_list_default string array, keeping the resource order, with only serviceID set; other
     * fields are left for the caller to fill.
     */
    public List<BaseCardData> getOverlayCardsList(Context context)
    {

        if (context == null)
            return null;
        ArrayList<BaseCardData> mostRecentlyUsedChannelList = new ArrayList<BaseCardData>();


        for (String x : context.getResources().getStringArray(R.array.mru_list_default))
        {
            BaseCardData temp = new LiveCardData();
            temp.serviceID = x;
            mostRecentlyUsedChannelList.add(temp);
        }


        return (List<BaseCardData>) mostRecentlyUsedChannelList;
    }

    /**
     * Synchronous lookup of the SERVICES rows whose SERVICE_ID_NAME equals str, limited to the
     * five listed columns. The engine's list is returned as it is, including null or empty.
     */
    public List<BaseFragment> getServiceDetails(Context context, String str)
    {

        List<String> columns = new ArrayList<>();
        columns.add("SERVICE_TYPE_ID");
        columns.add("SERVICE_NAME");
        columns.add("GENRE");
        columns.add("SERVICE_ID_NAME");
        columns.add("PRICECATEGORY_VALUE");
        AptvEngineImpl apimpl = new AptvEngineImpl(context);
        List<BaseFragment> baselist = apimpl.GetDetails("SERVICES", "SERVICE_ID_NAME", str, columns);
        if (baselist != null && baselist.size() > 0)
        {
            // The first element is cast to ServiceFragment, so a non-empty result for this table
            // has to contain ServiceFragment instances, or a ClassCastException is thrown.
            ServiceFragment fragment = (ServiceFragment) baselist.get(0);
            new StringBuilder("serviceId:").append(fragment.serviceId).append(" serviceName").append(fragment.serviceName);

        }

        return baselist;
    }

    /**
     * Starts an asynchronous ordered-services query for str and passes a non-null result through
     * Common.processFav.
     */
    public void fetchServices(String str, Context context)
    {
        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        apimpl.GetOrderedServicesAsync(str, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {
                if (resultset != null)
                {
                    final List<HashMap<String, String>> channelList = Common.processFav(resultset);
                    new StringBuilder("services count:").append(channelList.size());

                }
                // Callbacks are deregistered inside the result handler, once the result has
                // arrived, whether or not it was null.
                apimpl.DeRegisterCallBacks();
            }
        });
    }


    public void showPacks()
    {

    }


    /**
     * Returns the cached genre menu for service type str when one exists. On a miss it starts an
     * asynchronous genre query and returns genreList at once. That is the same list object the
     * callback later fills and caches, so what the caller sees depends on when the engine delivers
     * the rows.
     */
    public ArrayList<NavigationOptionsMenu> fetchGenres(String str, Context context)
    {

        final ArrayList<NavigationOptionsMenu> genreList = new ArrayList<NavigationOptionsMenu>();

        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        ArrayList<NavigationOptionsMenu> genre = (ArrayList<NavigationOptionsMenu>) mServiceGuideCache.get("Genre-" + str);

        if (genre == null)
        {
            apimpl.GetDistinctGenres(str, new AptvEngineListener.ResultListener()
            {

                @Override
                public void ResultSet(List<HashMap<String, String>> resultset)
                {
                    List<String> slist = null;

                    if (resultset != null)
                    {
                        // Only type "1" (live master list) and type "4" (VOD master list) have a
                        // preferred genre order. Any other type leaves slist null and takes the
                        // unordered branch.
                        if (str.equalsIgnoreCase("1"))
                            slist = sessionData.getInstance().getLiveGenre();
                        else if (str.equalsIgnoreCase("4"))
                            slist = sessionData.getInstance().getVodGenre();

                        // Without a master list, genres keep the engine's row order. Empty or null
                        // genre values are skipped.
                        if (slist == null || slist.isEmpty())
                        {
                            for (int cnt = 0; cnt < resultset.size(); cnt++)
                            {
                                String temp = resultset.get(cnt).get("GENRE");
                                if (!TextUtils.isEmpty(temp))
                                {
                                    NavigationOptionsMenu genreMenu = new NavigationOptionsMenu(temp);
                                    genreList.add(genreMenu);
                                }
                            }
                            // The cache is written only when the engine returned rows. A null
                            // result stores nothing, so the next call queries again.
                            mServiceGuideCache.put("Genre-" + str, genreList);
                        } else
                        {
                            ArrayList<String> tempList = new ArrayList<>();
                            // SparseArray keeps its keys in ascending order, so keying by position
                            // in the master list sorts the known genres. For example, master
                            // [News, Sports, Movies] and results [Movies, Kids, News] give
                            // {0:News, 2:Movies} plus tempList [Kids], and the menu becomes News,
                            // Movies, Kids.
                            SparseArray<String> finaltempStrings = new SparseArray<>();
                            for (int cnt = 0; cnt < resultset.size(); cnt++)
                            {
                                String temp = resultset.get(cnt).get("GENRE");

                                if (TextUtils.isEmpty(temp))
                                    continue;

                                int idx = slist.indexOf(temp);

                                if (idx != -1)
                                {
                                    // A known genre that repeats in the results maps to the same
                                    // key and appears once. An unknown genre that repeats is added
                                    // to tempList each time it appears.
                                    finaltempStrings.put(idx, temp);
                                } else
                                    tempList.add(temp);
                            }
                            int finallistCnt = finaltempStrings.size();
                            // arrange it as per the master list
                            for (int x = 0; x < finallistCnt; x++)
                            {
                                int idx = finaltempStrings.keyAt(x);
                                NavigationOptionsMenu genreMenu = new NavigationOptionsMenu(finaltempStrings.get(idx));
                                genreList.add(genreMenu);
                            }

                            // Genres not in the master list come after the ordered ones, in the
                            // order the engine returned them.
                            for (String s : tempList)
                            {
                                NavigationOptionsMenu genreMenu = new NavigationOptionsMenu(s);
                                genreList.add(genreMenu);
                            }
                            mServiceGuideCache.put("Genre-" + str, genreList);
                        }

                    }

                }
            });
            genre = genreList;
        }
        return genre;
    }

    /**
     * Gathers every column value of each returned row into a list that is local to the callback.
     */
    public void fetchLanguages(String str, Context context)
    {

        final ArrayList<String> languages = new ArrayList<String>();
        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        apimpl.GetDistinctLanguages(str, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {
                if (resultset != null)
                    for (int cnt = 0; cnt < resultset.size(); cnt++)
                        languages.addAll(resultset.get(cnt).values());

                new StringBuilder("languages count:").append(languages.size());

            }
        });
    }

    /**
     * Serves the cached list for the key serviceTypeId + genre when present (for example "1" and
     * "News" give "1News"); otherwise it queries the engine. The listener must be non-null on both
     * the cache-hit and success paths, because only the failure path checks it. A null result
     * reports failure with an empty message.
     */
    public void fetchServices_By_ServiceType_And_Genre(final String serviceTypeId, final String genre, Context context,
                                                       final OnCacheResultFetchListener listener)
    {
        List<BaseCardData> cardDataList = null;
        cardDataList = (List<BaseCardData>) mServiceGuideCache.get(serviceTypeId + genre);
        if (cardDataList != null)
        {
            listener.onCacheResultFetchSuccess(cardDataList);
        } else
        {
            AptvEngineImpl apimpl = new AptvEngineImpl(context);
            //directly get data from service.
            apimpl.GetServicesAsync(serviceTypeId, genre, null, new AptvEngineListener.ResultListener()
            {
                @Override
                public void ResultSet(List<HashMap<String, String>> resultset)
                {
                    if (resultset == null)
                    {
                        if (listener != null)
                            listener.onCacheResultFetchFailed("");
                    } else
                    {
                        final List<BaseCardData> cardDataList = new ArrayList<BaseCardData>();
                        BaseCardData temp;
                        Hashtable<String, String> waptvServices = (Hashtable<String, String>) sessionData.getInstance().objectHolder.get("WAPServices");

                        for (int cnt = 0; cnt < resultset.size(); cnt++)
                        {
                            // Card type is chosen in order: FLAG1 equal to 1 gives a video card;
                            // otherwise a service id found in the "WAPServices" table from
                            // sessionData gives a sports card; anything else gives a live card.
                            // FLAG1 must be present and, if non-empty, numeric.
                            if (resultset.get(cnt).get("FLAG1").length() > 0 && Integer.parseInt(resultset.get(cnt).get("FLAG1")) == 1)
                            {
                                temp = new VideoCardData();
                            } else if (waptvServices != null && waptvServices.containsKey(resultset.get(cnt).get("SERVICE_ID_NAME")))
                            {
                                temp = new SportsCardData();
                            } else
                            {
                                temp = new LiveCardData();
                            }
                            temp.globalID = resultset.get(cnt).get("PDR_ID2");
                            temp.title = resultset.get(cnt).get("SERVICE_NAME");
                            temp.imgUri = resultset.get(cnt).get("PICTUREURI");

                            sessionData.getInstance().getNewNowPlaying().get(temp.title);
                            temp.info = resultset.get(cnt).get("DESCRIPTION");
                            temp.serviceID = resultset.get(cnt).get("SERVICE_ID_NAME");
                            temp.language = resultset.get(cnt).get("LANGAUGE");
                            temp.validFrom = resultset.get(cnt).get("VALIDFROM");
                            temp.relatedCards = getRelatedCardsList();
                            cardDataList.add(temp);
                        }


                        // The listener is notified before the list is cached, and the cache stores
                        // that same list object. Later changes the listener makes to it are
                        // therefore visible to cache hits.
                        listener.onCacheResultFetchSuccess(cardDataList);
                        mServiceGuideCache.put(serviceTypeId + genre, cardDataList);


                    }

                }
            });
        }

    }

    /**
     * Builds one ServiceFragment per row for the given type, language and genre. A null result
     * ends the callback without building anything.
     */
    public void fetchServicesByLangGenre(String str, String lang, String genre, Context context)
    {

        final List<ServiceFragment> services = new ArrayList<ServiceFragment>();
        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        apimpl.GetServicesByLangGenreAsync(str, lang, genre, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {
                if (resultset == null)
                    return;
                for (int cnt = 0; cnt < resultset.size(); cnt++)
                {
                    ServiceFragment serviceFragment = new ServiceFragment();
                    serviceFragment.serviceName = resultset.get(cnt).get("SERVICE_NAME");
                    serviceFragment.serviceTypeId = resultset.get(cnt).get("SERVICE_TYPE_ID");
                    serviceFragment.serviceIdName = resultset.get(cnt).get("SERVICE_ID_NAME");
                    serviceFragment.genre = resultset.get(cnt).get("GENRE");
                    serviceFragment.sec_genre = resultset.get(cnt).get("SEC_GENRE");
                    serviceFragment.flag1 = resultset.get(cnt).get("FLAG1");
                    serviceFragment.description = resultset.get(cnt).get("DESCRIPTION");
                    serviceFragment.serviceName = resultset.get(cnt).get("SERVICE_NAME");
                    services.add(serviceFragment);
                }

            }
        });
    }

    /**
     * Sends an account enquiry and reports problems with toasts. A null result shows the
     * could-not-connect message. A network code other than 200 shows the subscription-problem
     * message. The context must still be usable when the callback fires, since the toasts are
     * built from it.
     */
    public void fetchSubscribedServices(final Context context)
    {
        mSubscriptionImpl = new AptvSubscriptionImpl(context);
        mSubscriptionImpl.sendAccountEnquiryRequest(null, new AptvSubscriptionListener.AccountEnquiryListener()
        {
            @Override
            public void accountEnquiryResponse(AptvAccountEnquiryResult enquiryResult)
            {
                if (enquiryResult == null)
                {
                    Toast.makeText(context, context.getString(R.string.couldnotconnect), Toast.LENGTH_SHORT).show();
                } else if (enquiryResult != null && (enquiryResult.networkErrCode != 200))
                {
                    Toast.makeText(context, context.getString(R.string.subscriptionproblem), Toast.LENGTH_SHORT).show();
                } else
                {

                    if (enquiryResult.responseItem != null)
                        for (int i = 0; i < enquiryResult.responseItem.size(); i++)
                        {

                        }

                }

                // Callbacks are deregistered whether or not the enquiry succeeded.
                mSubscriptionImpl.DeRegisterCallBacks();

            }
        });

    }

    /**
     * Builds a type-to-label map from the promo data tabs. When two tabs share a type, the later
     * label replaces the earlier one. Nothing happens when promo data or its tab list is absent.
     */
    public void fetchServiceTypes()
    {
        final Map<Integer, String> types = new HashMap<Integer, String>();
        AptvRecommendationData recData =
                (AptvRecommendationData) sessionData.getInstance().objectHolder.get("promoData");

        // get all service type ids.
        if (recData != null && recData.tabItemList != null)
        {
            for (AptvRecommendationData.tabItem item : recData.tabItemList)
            {
                types.put(item.type, item.label);

            }

            new StringBuilder("languages count:").append(types.size());

        }
    }

    /**
     * Starts a now-playing request through AptvEpgImpl; the callback passed here does nothing with
     * the rows.
     */
    public void fetchNowPlayingData(final Context context)
    {
        AptvEpgImpl epgImpl = new AptvEpgImpl(context);

        epgImpl.startNewNowPlayingRequest(new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {

            }
        });

    }

    /**
     * Converts each row returned for serviceName into a SubscriptionSet. A non-empty result is
     * delivered as a list and requires a non-null listener. A null or empty result is delivered as
     * null, so callers never receive an empty list.
     */
    public void fetchPackageModel(String serviceName, Context context,
                                  final SubscriptionDetailsUtil.OnSubscriptionDetailsFetchListener listener)
    {
        final AptvEngineImpl apimpl = new AptvEngineImpl(context);
        final List<SubscriptionSet> subscriptionSetList = new ArrayList<SubscriptionSet>();
        apimpl.GetDetailsToSubscribe(serviceName, null, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {

                if (resultset != null && !resultset.isEmpty())
                {
                    for (int k = 0; k < resultset.size(); k++)
                    {
                        HashMap<String, String> item = resultset.get(k);
                        SubscriptionSet subscriptionSet = new SubscriptionSet();
                        subscriptionSet.purchaseItemId = item.get("PURCHASEITEM_ID_NAME");
                        subscriptionSet.purchaseDataId = item.get("PURCHASEDATA_ID_NAME");
                        subscriptionSet.displayString = item.get("PURCHASEITEM_NAME");
                        subscriptionSet.purchaseDataPeriod = item.get("SUBSCRIPTION_PERIOD");
                        subscriptionSet.purchaseDataPrice = item.get("MONETARY_PRICE");
                        subscriptionSet.purchaseDataValidity = item.get("VALIDTO");
                        subscriptionSet.termsandconditions = item.get("TOU_TERMSOFUSETEXT");
                        subscriptionSet.subscriptiontype = item.get("SUBSCRIPTION_TYPE");
                        subscriptionSet.description = item.get("DESCRIPTION");
                        subscriptionSetList.add(subscriptionSet);

                    }
                    new StringBuilder("subscriptionSetList.size():").append(subscriptionSetList.size());

                    listener.onSubscriptionDetailsFetched(subscriptionSetList);

                } else
                {
                    if (listener != null)
                        listener.onSubscriptionDetailsFetched(null);
                }
            }
        });
    }

    /**
     * Passes globalids to the engine unchanged. Every returned row becomes a LiveCardData with
     * only title, service id, language and the PDR_ID2 global id set, in row order.
     */
    public void fetchServicesForRecommendationCards(String globalids, Context context, final OnCacheResultFetchListener listener)
    {
        final List<BaseCardData> cardDataList = new ArrayList<BaseCardData>();

        AptvEngineImpl apimpl = new AptvEngineImpl(context);

        apimpl.GetServiceAsyncFromMultipleGlobalIDs(globalids, new AptvEngineListener.ResultListener()
        {
            @Override
            public void ResultSet(List<HashMap<String, String>> resultset)
            {
                if (resultset == null)
                {
                    if (listener != null)
                        listener.onCacheResultFetchFailed("");
                } else
                {
                    BaseCardData temp;
                    for (int cnt = 0; cnt < resultset.size(); cnt++)
                    {
                        temp = new LiveCardData();
                        temp.title = resultset.get(cnt).get("SERVICE_NAME");
                        temp.serviceID = resultset.get(cnt).get("SERVICE_ID_NAME");
                        temp.language = resultset.get(cnt).get("LANGAUGE");
                        temp.globalID = resultset.get(cnt).get("PDR_ID2");
                        cardDataList.add(temp);
                    }
                    if (listener != null)
                    {
                        listener.onCacheResultFetchSuccess((cardDataList));
                    }
                }
            }
        });
    }

    /**
     * Synchronous lookup that builds a card from the first row only; any further rows are ignored.
     * A null context returns without calling the listener. Otherwise the listener is called
     * exactly once, on success or on failure.
     */
    public void getExploreCardFromServiceID(Context context, String str, final OnCacheResultFetchListener_GetCardData listener)
    {

        if (context == null)
            return;
        AptvEngineImpl apimpl = new AptvEngineImpl(context);
        BaseCardData temp = null;
        List<HashMap<String, String>> list = null;
        try
        {
            list = apimpl.GetService(str);

            if (list != null && list.size() > 0)
            {
                // A missing or non-numeric FLAG1 throws here. The catch below absorbs the
                // exception and leaves temp null, so the caller gets the failure callback.
                if (list.get(0).get("FLAG1").length() > 0 && Integer.parseInt(list.get(0).get("FLAG1")) == 1)
                {
                    temp = new VideoCardData();
                } else
                {
                    temp = new LiveCardData();
                }
                temp.title = list.get(0).get("SERVICE_NAME");
                temp.imgUri = list.get(0).get("PICTUREURI");
                temp.info = list.get(0).get("DESCRIPTION");
                temp.serviceID = list.get(0).get("SERVICE_ID_NAME");
                temp.language = list.get(0).get("LANGAUGE");
                temp.validFrom = list.get(0).get("VALIDFROM");


            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (temp != null)
            listener.onCacheResultFetchSuccess_BaseCardData(temp);
        else
            listener.onCacheResultFetchFailed("");
    }
}
