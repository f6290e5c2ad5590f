package com.ellavik.android.ui.cards;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardThumbnail;

/**
 * Content card for explorer and details lists; setupInnerViewElements fills its views from
 * mCardData and routes clicks through the event bus.
 */
public class ExplorerCard extends Card {

	/**
	 * Explorer cards open details on click; Details cards hide overlay controls and post a rupee event
	 * from play.
	 */
	public enum CardType
	{
	  Explorer,
	  Details
	}

	public AptvEngineImpl mSgduEngine = null;
	ExplorerCard.CardType cardType;

	Context mContext;
	private ViewFlipper mViewFlipper;

	BaseCardData mCardData;

	RelativeLayout playButton;
	RelativeLayout favouriteLayout;
	ImageView favouriteButton;
	LinearLayout topLeftCorner;
	ImageView relatedVideoView;
	@InjectView(R.id.card_image_view)
	NetworkImageView mCardNetworkImageView;
	@InjectView(R.id.card_menu)
	ImageButton mMenuButton;
	TextView channelView, titleView, infoView;
	private TextView mSecondLine;
	LinearLayout bottomShader;

	public ExplorerCard(Context mContext, int layoutResourceId, BaseCardData cardData, ExplorerCard.CardType type) {
		super(mContext, layoutResourceId);
		this.mContext = mContext;
		init();
		this.mCardData = cardData;
		// A null type falls back to Explorer.
		if (type == null) {
			this.cardType = ExplorerCard.CardType.Explorer;

		} else {
			this.cardType = type;
		}
	}

	public ExplorerCard(Context context, BaseCardData cardData, ExplorerCard.CardType type) {
		this (context, R.layout.card_explorer, cardData, type);
	}

	public void init() {
		CardThumbnail thumb = new CardThumbnail(mContext);
		addCardThumbnail(thumb);
		this.setSwipeable(false);
		if (cardType == ExplorerCard.CardType.Explorer) {
			setOnClickListener(new ExplorerCard$1(this));
		}

		if (cardType == ExplorerCard.CardType.Details) {
			setOnClickListener(null);
		}

	}
	
	/**
	 * Never returns null; a missing language becomes "".
	 */
	public String getLanguage() {
		String language = "";
		if (mCardData.language != null) {
			language = mCardData.language;
		}
		return language;
	}

	/**
	 * This method is needed to set the OnClickListeners on view responsible for
	 * actions.
	 */
	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		// Views are looked up from parent on every bind, replacing any injected references.
		mMenuButton = (ImageButton) parent.findViewById(R.id.card_menu);
		mMenuButton.setOnClickListener(new ExplorerCard$2(this));

		bottomShader = (LinearLayout) parent.findViewById(R.id.bottom_shader);
		mCardNetworkImageView = (NetworkImageView) parent
				.findViewById(R.id.card_image_view);
		mCardNetworkImageView
				.setDefaultImageResId(R.drawable.card_default_placeholder);
		UiUtils.loadImage(mCardNetworkImageView, mCardData.imgUri, mContext);

		channelView = (TextView) parent.findViewById(R.id.textView_channel);
		mSecondLine =(TextView) parent.findViewById(R.id.textView_time);
		titleView = (TextView) parent.findViewById(R.id.textView_title);
		mViewFlipper = (ViewFlipper) parent.findViewById(R.id.viewflipper);
		titleView.setText(mCardData.title);
		if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.VODAFONE) {
			titleView.setVisibility(ViewGroup.GONE);
		}

		infoView = (TextView) parent.findViewById(R.id.textView_info);
		infoView.setText(mCardData.info);
		// The info line stays hidden on every card; its text is set again below, with the channel
		// header string as the fallback for empty info.
		infoView.setVisibility(View.INVISIBLE);
		// Empty first-line info hides the channel line so it takes no space.
		if (mCardData.getFirstLineInfo().length() > 0) {
			channelView.setText(mCardData.getFirstLineInfo());
			channelView.setVisibility(View.VISIBLE);
		} else {
			channelView.setText("");
			channelView.setVisibility(View.GONE);
		}
		if (mCardData.getSecondLineInfo().length() > 0) {
			mSecondLine.setText(mCardData.getSecondLineInfo());
			mSecondLine.setVisibility(View.VISIBLE);
		} else {
			mSecondLine.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mCardData.info)) {
			infoView.setText(mCardData.info);
		} else {
			infoView.setText(mContext.getResources().getString(
					R.string.channel_top_header));
		}

		playButton = (RelativeLayout) parent
				.findViewById(R.id.play_button);

		// A new engine is created on each bind; this method uses it only for the favourite lookup.
		mSgduEngine = new AptvEngineImpl(mContext);
		favouriteLayout = (RelativeLayout) parent
				.findViewById(R.id.favourite_image1);
		favouriteButton = (ImageView) favouriteLayout
				.findViewById(R.id.favourite_button);

		// The favourite icon shows for one operator only and reflects whether the service is
		// already a favourite.
		if (AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.TIGO) {
			favouriteButton.setVisibility(ViewGroup.GONE);
		} else {
			if (mSgduEngine.IsFavorite(mCardData.serviceID)) {
				favouriteButton.setImageResource(R.drawable.icon_favourited);
			} else {
				favouriteButton.setImageResource(R.drawable.icon_favourite);
			}
			((ImageView) favouriteLayout.findViewById(R.id.favourite_button))
					.setVisibility(ViewGroup.VISIBLE);
		}

		topLeftCorner = (LinearLayout) parent.findViewById(R.id.topLeftCorner);
		relatedVideoView = (ImageView) parent
				.findViewById(R.id.card_related_video);

		// Hide the related video icon for this operator
		if (AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.MOBITEL) {
			relatedVideoView.setVisibility(View.GONE);
		}

		// Subscription state is read once here, and the play listener keeps this value.
		boolean subscribed = mCardData.getSubscriptionStatus();
		
		playButton.setOnClickListener(new ExplorerCard$3(this, subscribed));
		

		// Only live TV shows the play or subscribe tab and auto-starts the flipper; other content
		// hides the play button and the corner.
		if (mCardData.getContentType() == BaseCardData.ContentType.LIVETV) {
			mViewFlipper.setAutoStart(true);

			ImageView playImage = (ImageView) parent
					.findViewById(R.id.play_button_image);
			// Subscribed = Play Icon
			playImage
					.setImageResource(subscribed ? R.drawable.card_play_tab : R.drawable.card_subscribe_tab);

			topLeftCorner.setVisibility(subscribed ? View.VISIBLE : View.GONE);
		} else {
			// Writes shared session state: a non-live card turns preview off when subscribed and
			// on when not, so the last card bound decides.
			if (subscribed) {
				sessionData.getInstance().videoPreviewEnabled = false;
			}else
			{
				sessionData.getInstance().videoPreviewEnabled = true;
			}

			playButton.setVisibility(View.GONE);
			topLeftCorner.setVisibility(ViewGroup.GONE);
		}

		// Details cards hide the overlay controls
		if (cardType == ExplorerCard.CardType.Details) {
			// View.setBackground exists from API 16, but this check applies it only from 17 up.
			if (Build.VERSION.SDK_INT > 16) {
				bottomShader.setBackground(null);
			}
			topLeftCorner.setVisibility(ViewGroup.GONE);
			favouriteLayout.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			mMenuButton.setVisibility(View.GONE);
			// Also clears the click listener on the parent view.
			parent.setOnClickListener(null);
		}

		// Attached even on details cards, where the favourite and corner views are hidden.
		favouriteLayout.setOnClickListener(new ExplorerCard$4(this, parent));

		topLeftCorner.setOnClickListener(new ExplorerCard$5(this));

	}

	/**
	 * This method can be used to get the view.
	 */
	@Override
	public View getInnerView(Context context, ViewGroup parent) {
		return super.getInnerView(context, parent);
	}

}
