/*
 * Builds the Android views shown on content detail screens, each from a BaseCardData card.
 * createView picks a builder by ViewType, and each builder inflates a layout and wires up
 * adapters, listeners or delayed data loads. createRelatedView overwrites the title field and the
 * static validFrom on every call. createWebView sets loadingText, which each WebClientListner
 * reads when it is constructed. Several builders can return null: the bottom page, an EPG list
 * when EpgView builds no view, and a next-item view for null data, so callers must check the
 * result.
 */
package com.ellavik.android.ui.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellavik.android.adapter.DetailsViewPagerAdapter;
import com.ellavik.android.adapter.RelatedVideosAdapter;
import com.ellavik.android.data.PackageDataHeader;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.BaseCardData.ContentType;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.ui.cards.ExplorerCard;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.IVideoUtil;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.VideoOnDemandUtil;
import com.ellavik.android.util.VideoOnDemandUtil.VODDatafetchListener;
import com.ellavik.android.util.YouTubeVideoUtil;
import com.idea.aptv.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import it.gmariotti.cardslib.library.view.CardView;

/**
 * Utility class to create card views for a given view type.
 */
public class CardViewFactory {    
    
    /**
     * Static, so one value is shared by every factory instance. It starts empty and is replaced by
     * data.validFrom on each createRelatedView call.
     */
    static String validFrom="";
    /**
     * Each constant selects one builder in createView; VIEW_BOTTOM_PAGE maps to a builder that
     * returns null.
     */
    public enum ViewType{
        VIEW_SUBSCRIPTION_PACKAGE, VIEW_BOTTOM_PAGE,VIEW_PLAYER_THUMBNAIL,VIEW_RELATED_PAGER,RELATED_LIST_VIEW
                                                       ,VIEW_EPG_LIST,VIEW_MEDIA_NEXT_ITEM
    };

    /**
     * Built from the constructor's context and used by every builder to inflate its layout.
     */
    private LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * Set by createRelatedView. It holds the title of the most recently created related view.
     */
    String title = null;

    public CardViewFactory(Context context) {        
        mContext = context;        
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Create a new view based on the passed view type
     * @param data card data
     * @param cardViewType ex for subscription package
     * @return Created view
     */
     public View createView(BaseCardData data,ViewType cardViewType) {
        // Stays null for any type the switch does not handle.
        View view = null;
         switch (cardViewType) {
          case VIEW_SUBSCRIPTION_PACKAGE:
              view = createSubscriptionPackageView(data);
              break;
          case VIEW_BOTTOM_PAGE:
              view = createDetailBottomPageView();
              break;
          case VIEW_PLAYER_THUMBNAIL:
              view = createContentDetailCardView(data);              
              break;
          case VIEW_RELATED_PAGER:
              // Position 0 only takes effect for LIVETV content; other types stay on the first
              // page anyway.
              view = createRelatedView(data, 0);
              break;
          case RELATED_LIST_VIEW:
              view = createRelateListView(data);              
              break;
          case VIEW_EPG_LIST:
              view = createEPGListView(data);
              break;
          case VIEW_MEDIA_NEXT_ITEM:
              // No message is passed, so the layout's own text stays in the message field.
              view = createMiniPlayerNextItemView(data,null);
              break;
          default:
              break;
         }
        return view;
    }

    /**
     * Builds the subscription package view inside a scroll layout. Package
     * data is set at once for MOBITEL and after a delay otherwise.
     * 
     * @param data
     * @return
     */
    private View createSubscriptionPackageView(BaseCardData data) {

        // Inflated with no parent, so layout_* attributes on the root element are not applied.
        LinearLayout cardView =
            (LinearLayout) mLayoutInflater.inflate(R.layout.scroll_layout, null);
       
        final PackageView packageView = new PackageView(mContext, data.serviceID, data);
        final PackageDataHeader packageDataHeaderObj = new PackageDataHeader();
        packageView.setContext(mContext);
        
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the UI thread.
        android.os.Handler handler = new android.os.Handler();
        if(AppApplication.mAppOperator==OPERATOR_TYPES.MOBITEL) {
            packageView.SetData(null, packageDataHeaderObj);
        }
        else {      
            handler.postDelayed(new Runnable() {
                public void run() {
                    packageView.SetData(null, packageDataHeaderObj);
                }
            }, 1500);
        }
        ScrollView scrollView = (ScrollView) cardView.findViewById(R.id.scrollView);
        // The package layout is built here. For MOBITEL that comes after SetData; in the delayed
        // case it comes before SetData runs.
        scrollView.addView(packageView.createPackageViewLayout());
        
        return cardView;

    }
     private View createDetailBottomPageView() {
        return null;
    }
     
     public View createContentDetailCardView(BaseCardData data){
         // The details_card layout must contain a CardView with id details_card, or the cast or
         // call below fails.
         View cardView = mLayoutInflater.inflate(R.layout.details_card,null);
         ExplorerCard mCard = new ExplorerCard(mContext, data, com.ellavik.android.ui.cards.ExplorerCard.CardType.Details);
         ((CardView) cardView.findViewById(R.id.details_card)).setCard(mCard);
         return cardView;
     }

    public View createRelatedView(BaseCardData data, int position) {
 
        View cardView = mLayoutInflater.inflate(R.layout.card_related_pager, null);
        TabPageIndicator indicator = (TabPageIndicator) cardView.findViewById(R.id.indicator);
        ViewPager mViewPager = (ViewPager) cardView.findViewById(R.id.pager);
        mViewPager.setAdapter(new DetailsViewPagerAdapter(mContext, data));    
        // The indicator builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        indicator.setViewPager(mViewPager);
        OnCardViewPageChangeListener pageChangeListener = new OnCardViewPageChangeListener();
        // The listener is registered on the indicator, which receives the pager's page changes and
        // passes them on.
        indicator.setOnPageChangeListener(pageChangeListener);
        // A null data.title leaves title null.
        title = data.title != null ? data.title.trim() : null;
        // The listener keeps its own copy, so a later createRelatedView changes the field but not
        // this pager's logged title.
        pageChangeListener.pagerTitle = title;
        validFrom = data.validFrom;
        
        if(data.getContentType()==ContentType.LIVETV)
            mViewPager.setCurrentItem(position);
        // Applies the app font to the tab views the indicator has just created.
        FontUtil.setViewGroupTypeFace(mContext, indicator);
        return cardView;
     }

    public View createWebView(String link) {

        View cardView = mLayoutInflater.inflate(R.layout.web_view_sports, null);
        WebView webview = (WebView) cardView.findViewById(R.id.webView1);
        // Each WebClientListner keeps the TextView from the createWebView call that created it.
        loadingText = (TextView) cardView.findViewById(R.id.loadingText);
        // JavaScript is enabled for the loaded page.
        webview.getSettings().setJavaScriptEnabled(true);
        // The client copies loadingText when it is constructed, so the field must be assigned
        // before this line.
        webview.setWebViewClient(new WebClientListner());
        // Loading is asynchronous; progress arrives later through the client callbacks.
        webview.loadUrl(link);
        return cardView;

     }
    
    /**
     * Shows the loading text while resources load, then hides it when the page finishes and
     * scrolls the enclosing detail screen.
     */
    public class WebClientListner extends WebViewClient {

        private final TextView mLoadingText = loadingText;
        /**
         * False from onPageStarted until onPageFinished, and false before the first start.
         */
        private boolean mPageFinished;

        public WebClientListner() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mPageFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPageFinished = true;
            mLoadingText.setVisibility(View.GONE);
            // The root view must contain views with ids detailsCard and parallax_scrollView,
            // otherwise findViewById returns null.
            View content = view.getRootView();
            int actionBarSize = UiUtils.getActionBarHeight(view.getContext());
            // For example, a 600 px details card and a 56 px action bar give a scroll position of
            // 544 px, so all but the bottom 56 px of the card scroll out of view.
            int scrollViewStartPosition =
                (content.findViewById(R.id.detailsCard).getHeight() - actionBarSize);
            content.findViewById(R.id.parallax_scrollView).setScrollY(scrollViewStartPosition);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Called for every resource, including ones loaded after onPageFinished. The text is
            // only shown until the page finishes.
            if (!mPageFinished) {
                mLoadingText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Written by createWebView and read when each WebClientListner is constructed.
     */
    TextView loadingText;

    public View createRelateListView(final BaseCardData data) {

        View cardView = mLayoutInflater.inflate(R.layout.view_card_related_list, null);
        final ListView listview = (ListView) cardView.findViewById(R.id.list_related);
        final LinearLayout layout =
            (LinearLayout) cardView.findViewById(R.id.buttonRelated);
        final CustomTextView description =
            (CustomTextView) cardView.findViewById(R.id.textRelated);
        final ImageView progressIcon =
            (ImageView) cardView.findViewById(R.id.relatedImageView);
        // The button area shows this "trying to load" text until the fetch answers.
        description.setText(mContext.getString(R.string.trying_to_load_vod));
        layout.setVisibility(View.VISIBLE);

        final IVideoUtil videoUtil;
        // Both helpers go through IVideoUtil.fetchVODData: LIVETV cards use the YouTube helper and
        // all other types use the on-demand helper.
        if(data.getContentType()==ContentType.LIVETV) {
            videoUtil= new YouTubeVideoUtil(data,mContext);
        }
        else{
            videoUtil= new VideoOnDemandUtil(data,mContext);
        }
       
        // The fetch starts 1500 ms later on the view's UI thread queue, so the listener callbacks
        // can touch the views directly.
        cardView.postDelayed(new Runnable() {
            @Override
            public void run() {

                videoUtil.fetchVODData(data.globalID, data.serviceID, new VODDatafetchListener() {

                    @Override
                    public void onSuccessResponse(List<VideoCardData> requestedDataInList) {

                        hideProgressBar(mContext, progressIcon);

                        // The adapter gets both the fetched list and the source card.
                        listview.setAdapter(new RelatedVideosAdapter(mContext, requestedDataInList, data));

                        layout.setVisibility(View.GONE);

                        // Fixes the list height to fit every row. For example, 4 items at 80 px
                        // each give 320 px; an empty list gives a height of 0.
                        int heightToSet = requestedDataInList.size() * (int) mContext.getResources()
                                .getDimension(R.dimen.related_list_view_item_height);
                        listview.getLayoutParams().height = heightToSet;

                    }

                    @Override
                    public void onErrorResponse(String message) { 

                        hideProgressBar(mContext, progressIcon);

                        // On error the button area stays visible. Its text is replaced only when
                        // the message is non-empty; otherwise the loading text remains.
                        layout.setVisibility(View.VISIBLE);

                        if(!TextUtils.isEmpty(message)) {
                            description.setText(message);
                        }
                    }
                });
            }
        }, 1500);         
        return cardView;
    }

    private void showProgressBar(Context mContext, ImageView progressIcon) {
        CustomProgressBar progressBar = new CustomProgressBar(mContext);
        progressBar.initAnimation(progressIcon);
        progressIcon.setVisibility(View.VISIBLE);
    }
    /**
     * Only hides the icon; the context argument is not used.
     */
    final void hideProgressBar(Context mContext, ImageView progressIcon){
        progressIcon.setVisibility(View.GONE);
    }

    public View createEPGListView(final BaseCardData data) {   
        
        LinearLayout epgLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.view_epg_layout, null);
        // A zero start delay for CHANGE_APPEARING makes siblings move at once when a child
        // appears, instead of waiting for the default delay.
        LayoutTransition transition = new LayoutTransition();
        transition.setStartDelay( LayoutTransition.CHANGE_APPEARING, 0);
        epgLayout.setLayoutTransition(transition);
        epgLayout.getLayoutParams();
        final EpgView epgView = new EpgView(data,mContext);
        View views= epgView.createEPGView();
        epgLayout.setVisibility(View.VISIBLE);
        // The EPG view is added only when EpgView built one; otherwise the layout is hidden.
        if(views!=null) { 
            epgLayout.setVisibility(View.VISIBLE);
            epgLayout.addView(views);
        }
        else
            epgLayout.setVisibility(View.GONE);
        
        // Returns epgLayout holding the EPG view, or null when EpgView builds no view.
        return views != null ? epgLayout : null;           
    }
    
    /**
     * Returns null when data is null; otherwise returns an inflated layout whose click adds the
     * card to the playlist.
     */
    public View createMiniPlayerNextItemView(final BaseCardData data,String message) {
        
        RelativeLayout layout = null;
        
        if(data!=null) {

            layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.view_card_player_next_item, null);

            TextView next_text = (TextView) layout.findViewById(R.id.card_media_next_text);
            // An empty title or message leaves the layout's default text in place.
            if(!TextUtils.isEmpty(data.title)) {
                next_text.setText(data.title);
            }

            TextView next_message = (TextView) layout.findViewById(R.id.card_media_next_message);
            if(!TextUtils.isEmpty(message)) {
                next_message.setText(message);
            }
            
            layout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Animation click = AnimationUtils.loadAnimation(mContext, R.anim.anim_click);
                    v.startAnimation(click);
                    // Posts the card on the shared event bus with false as the second argument;
                    // the subscribers decide what happens next.
                    BusProvider.getInstance().post(new AddCardToPlayList(data, false));
                }
            });
        } 

        return layout;
    }

  /**
   * Logs an analytics event only when the first tab is selected. It uses the title of the pager
   * it is attached to.
   */
  class OnCardViewPageChangeListener implements ViewPager.OnPageChangeListener{

      /**
       * Set by createRelatedView and may be null when the card has no title.
       */
      String pagerTitle;

      public void onPageScrollStateChanged(int arg0) {

      }

      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageSelected(int arg0) {
          if(arg0==0){
              Analytics.getInstance().eventEPGEvent(pagerTitle);  
          }
      }  
  }
}
