/*
 * Builds a media card for one content item held in BaseCardData and wires its taps to events on
 * the shared BusProvider bus. The cards library calls setupInnerViewElements with the inflated
 * layout, which fills the text and image, applies operator-specific visibility rules and attaches
 * the nested listener classes. Each listener holds a reference back to its card. Taps then post
 * DetailsFragmentEvent, AddCardToPlayList, FavouriteEvent, DetailsRupeeClick or ValidateUserInput,
 * depending on subscription status, operator and CardType. Subscription state also sets the
 * videoPreviewEnabled flag on sessionData.
 */
package com.ellavik.android.ui.cards;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellavik.android.data.VodServiceName;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.events.AddCardToPlayList;
import com.ellavik.android.events.BusProvider;
import com.ellavik.android.events.DetailsFragmentEvent;
import com.ellavik.android.events.DetailsRupeeClick;
import com.ellavik.android.events.FavouriteEvent;
import com.ellavik.android.events.ValidateUserInput;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.util.UiUtils;
import com.idea.aptv.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class ExplorerCard extends Card {

	/**
	 * For Details, setupInnerViewElements hides the corner, favourite, info and menu views, and
	 * PlayClickListener posts DetailsRupeeClick instead of DetailsFragmentEvent.
	 */
	public enum CardType
	{
	  Explorer,
	  Details
	}

	/**
	 * Created anew on each setupInnerViewElements call and used to check the favourite state.
	 */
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
		if (type == null) {
			this.cardType = ExplorerCard.CardType.Explorer;

		} else {
			this.cardType = type;
		}
	}

	/**
	 * Uses the standard card_explorer layout.
	 */
	public ExplorerCard(Context context, BaseCardData cardData, ExplorerCard.CardType type) {
		this (context, R.layout.card_explorer, cardData, type);
	}

	/**
	 * Adds an empty thumbnail and turns swiping off.
	 */
	public void init() {
		CardThumbnail thumb = new CardThumbnail(mContext);
		addCardThumbnail(thumb);
		this.setSwipeable(false);
		if (cardType == ExplorerCard.CardType.Explorer) {
			setOnClickListener(new CardClickListener(this));
		}

		if (cardType == ExplorerCard.CardType.Details) {
			setOnClickListener(null);
		}

	}
	
	/**
	 * Never returns null, because a missing language becomes an empty string.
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

		// Views are fetched from parent on every call, so the fields always point at the layout
		// currently being bound.
		mMenuButton = (ImageButton) parent.findViewById(R.id.card_menu);
		mMenuButton.setOnClickListener(new MenuClickListener(this));

		bottomShader = (LinearLayout) parent.findViewById(R.id.bottom_shader);
		mCardNetworkImageView = (NetworkImageView) parent
				.findViewById(R.id.card_image_view);
		mCardNetworkImageView
				.setDefaultImageResId(R.drawable.card_default_placeholder);
		// The placeholder is set before the load starts, so it shows until the image from imgUri
		// arrives.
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
		// The info view starts invisible, and Details cards go further below and make it GONE.
		infoView.setVisibility(View.INVISIBLE);
		// getFirstLineInfo and getSecondLineInfo must not return null because length() is called
		// on them; an empty line collapses its view with GONE.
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
		
		// A null or empty info falls back to the channel_top_header string, though the view stays
		// invisible here.
		if (!TextUtils.isEmpty(mCardData.info)) {
			infoView.setText(mCardData.info);
		} else {
			infoView.setText(mContext.getResources().getString(
					R.string.channel_top_header));
		}

		playButton = (RelativeLayout) parent
				.findViewById(R.id.play_button);

		mSgduEngine = new AptvEngineImpl(mContext);
		favouriteLayout = (RelativeLayout) parent
				.findViewById(R.id.favourite_image1);
		favouriteButton = (ImageView) favouriteLayout
				.findViewById(R.id.favourite_button);

		// Favourites show only for TIGO, with the icon reflecting mSgduEngine.IsFavorite for the
		// card's serviceID.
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

		// Subscription status is read once here: PlayClickListener keeps this value, while
		// CardClickListener reads it again on each tap.
		boolean subscribed = mCardData.getSubscriptionStatus();
		
		playButton.setOnClickListener(new PlayClickListener(this, subscribed));
		

		// Only live TV cards keep the play button. Subscribed cards show the play tab and the
		// top-left corner, and unsubscribed ones show the subscribe tab and hide the corner. Other
		// content hides both and sets the global videoPreviewEnabled to the inverse of subscribed,
		// for example false for a subscribed card.
		if (mCardData.getContentType() == BaseCardData.ContentType.LIVETV) {
			mViewFlipper.setAutoStart(true);

			ImageView playImage = (ImageView) parent
					.findViewById(R.id.play_button_image);
			// Subscribed = Play Icon
			playImage
					.setImageResource(subscribed ? R.drawable.card_play_tab : R.drawable.card_subscribe_tab);

			topLeftCorner.setVisibility(subscribed ? View.VISIBLE : View.GONE);
		} else {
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
			// setBackground runs only above API 16; on older builds the shader keeps its
			// background.
			if (Build.VERSION.SDK_INT > 16) {
				bottomShader.setBackground(null);
			}
			topLeftCorner.setVisibility(ViewGroup.GONE);
			favouriteLayout.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			mMenuButton.setVisibility(View.GONE);
			// Clearing the parent's listener means a tap on a Details card body does nothing.
			parent.setOnClickListener(null);
		}

		favouriteLayout.setOnClickListener(new FavouriteClickListener(this, parent));

		topLeftCorner.setOnClickListener(new CornerClickListener(this));

	}

	/**
	 * This method can be used to get the view.
	 */
	@Override
	public View getInnerView(Context context, ViewGroup parent) {
		return super.getInnerView(context, parent);
	}

	static class CardClickListener implements Card.OnCardClickListener {
		
		final ExplorerCard card;
		
		CardClickListener(ExplorerCard explorerCard)
		{
		    this.card = explorerCard;
		}
		
		@Override
		public void onClick(Card card, View view) {

			// Taps go through unless the operator is ETISALAT or VODAFONEQATAR and the card is
			// unsubscribed. That case posts ValidateUserInput with false, where PlayClickListener
			// passes true.
			if ((AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.ETISALAT &&
					(AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.VODAFONEQATAR)) ||
					this.card.mCardData.getSubscriptionStatus()) {

				// Block repeated clicks for two seconds
				view.setClickable(false);
				// 2 * 1000 ms, after which ReenableClickRunnable restores clickability.
				view.postDelayed(new ReenableClickRunnable(this, view), 2 * 1000);
				// Sets the global VOD service name to the card title before the details event is
				// posted.
				VodServiceName.GetInstance().setServiceName(this.card.mCardData.title);

				// PlayClickListener repeats the same operator and subscription gate, so any change
				// to this rule needs making in both places.
				if (this.card.mCardData.getSubscriptionStatus()) {
					BusProvider.getInstance().post(
							new DetailsFragmentEvent(this.card.mCardData));
				} else {
					BusProvider.getInstance().post(
							new DetailsFragmentEvent(this.card.mCardData, true));
				}
			} else {
				BusProvider.getInstance().post(new ValidateUserInput(view, false, this.card.mCardData, this.card.cardType));
			}
		}

	}

	/**
	 * Runs after the click throttle delay in CardClickListener and makes the card view clickable again.
	 */
	static class ReenableClickRunnable implements Runnable{
		
		final CardClickListener parent;
		final View view;
		
		ReenableClickRunnable(CardClickListener listener, View view)
		{
		    this.parent= listener;
		    this.view = view;
		}

		@Override
		public void run() {
			 view.setClickable(true);
			
		}

	}

	static class MenuClickListener implements View.OnClickListener {

		final ExplorerCard card;

		MenuClickListener(ExplorerCard explorerCard) {
			this.card = explorerCard;

		}

		@Override
		public void onClick(View v) {
			// The popup is inflated from popup_item on every tap, and no item-click listener is
			// attached here.
			PopupMenu popupMenu = new PopupMenu(this.card.mContext, v);
			MenuInflater inflater = popupMenu.getMenuInflater();
			Menu menu = popupMenu.getMenu();
			inflater.inflate(R.menu.popup_item, menu);
			popupMenu.show();
		}
	}

	static class PlayClickListener implements View.OnClickListener {
		
		final ExplorerCard card;
		final boolean subscribed;
		
		PlayClickListener(ExplorerCard explorerCard, boolean subscribed)
		{
		    this.card = explorerCard;
		    this.subscribed = subscribed;
		}

		@Override
		public void onClick(View v) {
			if((AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.ETISALAT && 
					(AppApplication.mAppOperator != AppApplication.OPERATOR_TYPES.VODAFONEQATAR)) ||
					this.card.mCardData.getSubscriptionStatus()){

				v.startAnimation(AnimationUtils.loadAnimation(this.card.mContext,R.anim.anim_click));
				// Subscribed: disables preview and queues the card with false. Unsubscribed: TIGO
				// enables preview and queues the card too; then Explorer cards open details with
				// true, while Details cards post DetailsRupeeClick.
				if(this.subscribed)
				{
					sessionData.getInstance().videoPreviewEnabled = false;
					BusProvider.getInstance().post(
							new AddCardToPlayList(this.card.mCardData, false));
				} 
				else 
				{
					if(AppApplication.mAppOperator == AppApplication.OPERATOR_TYPES.TIGO)
					{
						sessionData.getInstance().videoPreviewEnabled = true;
						BusProvider.getInstance().post(
								new AddCardToPlayList(this.card.mCardData, false));
					}
					if (card.cardType == ExplorerCard.CardType.Explorer) 
					{
						BusProvider.getInstance().post(
								new DetailsFragmentEvent(this.card.mCardData, true));
					} 
					else if (card.cardType == ExplorerCard.CardType.Details) 
					{
						BusProvider.getInstance().post(
								new DetailsRupeeClick());
					}
				}
			}else
			{
				BusProvider.getInstance().post(new ValidateUserInput(v, true, this.card.mCardData, this.card.cardType));
			}
		}

	}

	static class FavouriteClickListener implements View.OnClickListener {
		
		final ExplorerCard card;
		final ViewGroup group;
		
		FavouriteClickListener(ExplorerCard explorerCard, ViewGroup group)
		{
		    this.card = explorerCard;
		    this.group = group;
		}

		@Override
		public void onClick(View v) {
			// This listener only forwards the card data, the parent group and the tapped view; the
			// favourite toggle is done by whatever receives FavouriteEvent.
			BusProvider.getInstance().post(
					new FavouriteEvent(this.card.mCardData, this.group, v));
			
		}

	}

	/**
	 * Corner tap: disables the view, fades it from half to full alpha over 300 ms, and then
	 * CornerFadeListener posts the details event.
	 */
	static class CornerClickListener implements View.OnClickListener {

		final ExplorerCard card;
		
		CornerClickListener(ExplorerCard explorerCard) {
			this.card = explorerCard;
		}

		@Override
		public void onClick(View view) {
			UiUtils.disableViewOnClick(view);
			ValueAnimator animator = ObjectAnimator.ofFloat(view,
					"alpha", new float[] { 0.5F, 1.0F });
			animator.setDuration(300L);
			animator.start();
			// Unlike CardClickListener, the fade's end posts the details event with true whatever
			// the subscription status.
			animator.addListener(new CornerFadeListener(this));
		}

	}

	static class CornerFadeListener implements Animator.AnimatorListener{
		
		final CornerClickListener clickListener;

		CornerFadeListener(CornerClickListener listener)
		{
		    this.clickListener = listener;
		}

		/**
		 * Cancel, repeat and start need no action; only the end of the fade matters.
		 */
		@Override
		public void onAnimationCancel(Animator animator) {
			
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			BusProvider.getInstance().post(
					new DetailsFragmentEvent(clickListener.card.mCardData, true));		
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
			
		}

		@Override
		public void onAnimationStart(Animator animator) {
			
			
		}

	}
}
