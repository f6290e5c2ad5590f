/*
 * Builds a trivia card from one BaseCardData. createTriviaView inflates the card layout, fills in
 * the image, title and elapsed-time label, and attaches two click handlers. A tap on the card
 * plays a shake animation, and when that ends it launches a YouTube player for the card's id. A
 * tap on the share icon sends a fixed promotional text to WhatsApp. The constructor stores the
 * context and inflater that createTriviaView needs, and both click paths cast that context to
 * Activity.
 */
package com.ellavik.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.config.ApplicationSettings;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.PlayBackPauseEvent;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.util.Analytics;
import com.ellavik.android.util.FontUtil;
import com.ellavik.android.util.LocalLanguageUtil.LANGUAGE;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.util.Util;
import com.idea.aptv.R;

public class TriviaView extends View {

	LayoutInflater inflater;
	Context mContext;
	BaseCardData mCardData;
	
	CustomTextView titleView;
	CustomTextView photoText;
	CustomTextView durationView;
	
	@InjectView(R.id.card_image_view)
		NetworkImageView mCardNetworkImageView;

	/**
	 * getTag and setTag read and write this String instead of the View's own tag object, and it
	 * starts empty.
	 */
	private String TagValue = "";
	 /**
	  * A card id meaning there is no video; playYouTubeVideo ignores a card whose id equals it,
	  * ignoring case.
	  */
	 private final static String EMPTY_CARD_ID = "0"; 
	
	public void setTag(String value) {
		TagValue = value;
	}

	@Override
	public String getTag() {
		return TagValue;
	}

	public TriviaView(Context context, BaseCardData data) {
		super(context);
		mContext = context;
		mCardData = data;
		inflater = LayoutInflater.from(mContext);
		init();
	}
	
	
	public void init() {

	}

	public View createTriviaView() {
		
		final LinearLayout createdView = (LinearLayout) inflater.inflate(R.layout.card_trivia, null);
		// This looks up the image view from the layout just inflated, so it replaces any value set
		// by injection.
		mCardNetworkImageView = (NetworkImageView) createdView.findViewById(R.id.trivia_cover_poster);
		// A null or empty image URI falls back to the placeholder drawable instead of a network
		// load.
		if(	mCardData.imgUri != null && !mCardData.imgUri.equals(""))	
			UiUtils.loadImage(mCardNetworkImageView, mCardData.imgUri, mContext);
		else 
			mCardNetworkImageView.setImageResource(R.drawable.mini_player_default_placeholder);
		
		durationView = (CustomTextView) createdView.findViewById(R.id.trivia_duration); 
		titleView = (CustomTextView) createdView.findViewById(R.id.textView_title_trivia);
		titleView.setMovementMethod(new ScrollingMovementMethod());
		// Without a start date the label is INVISIBLE, so it keeps its space in the layout.
		if(mCardData.startDate != null) {
			durationView.setVisibility(View.VISIBLE);
			durationView.setText(Util.getHoursDayDiffString(mCardData.startDate));
		} else {
			durationView.setVisibility(View.INVISIBLE);
		}
		
		FontUtil.setBoldFont(titleView);
		
		// A null title leaves the layout's default text in place.
		if(mCardData.title!=null)
			titleView.setText(mCardData.title);
	
		if(ApplicationSettings.LANGUAGE_SELECTED == LANGUAGE.HINDI){
			FontUtil.setLocalFont(titleView, LANGUAGE.HINDI);
			FontUtil.setLocalFont(photoText, LANGUAGE.HINDI);
		}
			
		ImageView imageViewWhatsup = (ImageView)  createdView.findViewById(R.id.imageView_watsapp_icon);
		imageViewWhatsup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_click));
				sharetoWhatsUp(); 
		}
		});
		
		
		// A click on any part of the card that has no listener of its own reaches this handler.
		createdView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
				v.startAnimation(animShake);
				// Start playback once the shake animation has finished
				animShake.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Playback waits for the end of the shake animation, so the user sees the
						// shake before the player opens.
						playYouTubeVideo(mCardData);
					}
				});
	
				
			}
	
		});
		
		return createdView;
	}

	
	
	public void playYouTubeVideo(BaseCardData juke) {
		// Null data, a null id or the empty-card id does nothing, so no player opens and no event
		// is posted.
		if ( (juke != null) && (juke._id != null) && !juke._id.equalsIgnoreCase( EMPTY_CARD_ID ))
		{	
			// This cast requires the view to have been built with an Activity context.
			Activity activity = (Activity) mContext;
			Util.launchYouyubePlayer(activity, juke._id);
			// Posts a PlayBackPauseEvent on the shared bus only after the player launch has been
			// requested.
			BusProvider.getInstance().post(new PlayBackPauseEvent());
		}
	}
	
	final void sharetoWhatsUp() {
		String shareText;
		// The operator type chooses which promotional link text is shared.
		if(AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {
			shareText = "Watch Movies, Video and much more on your mobile from  \n https://play.google.com/store/apps/details?id=com.example.samplefilms";
		} else {
			shareText= "Watch live tv on your mobile from  \n https://play.google.com/store/apps/developer?id=Example+Studio";
		}
		// Records the share in analytics before handing the text to WhatsApp.
		Analytics.getInstance().createSocialGA("whatsapp", "share", "trivia");
		Analytics.getInstance().eventSocialEvent("whatsapp");
		Activity activity  = (Activity) mContext;
		Util.shareTOWhatsUp(activity, shareText);
	} 
	
	
}
