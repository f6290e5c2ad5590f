package com.ellavik.android.engine.data.result;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* This class contains recommendation data that will be used by the app to show as tabs and channels in it. 
* Administrator can effect changes to the appearance of the app by simply modifying the fields in this structure.
*/
public class AptvRecommendationData extends BaseFragment {

	/**
	 * Identifies the Scheme of the recommendations and must be copied back to bookmark details structure during any
	 * bookmark operation.
	 */
	public String recommandationid = null;
	
	/**
	 * Represents a localised message to be shown on the short info box.
	 */
	public String textMessage = null;
	
	/**
	 * Identifies Modifier for the string shown on Tab.
	 */
	public String textType = null;
	
	/**
	 * Recommendations for user to be presented in the form. Each tabItem represents a particular tab.
	 */
	public List<AptvRecommendationData.tabItem> tabItemList = null;
	
	/**
	 * The actual channel list to be displayed for each individual tab.
	 */
	public List<AptvRecommendationData.section> sectionList = null;

	/**
	 * Start time of the recommended programme, by service id.
	 */
	public Map<String, Long> epgList = new HashMap<String, Long>();
	
	/**
	 * Represents the header tab item for a particular collection of channels.
	 */
	public class tabItem {
		
		/**
		 * Identifies the Label that has been selected and is being focused in the tab.
		 */
		public String highlightedTab = null;
		
		/**
		 * Identifies the Modifier to the focused string.
		 */
		public int type = -1;
		
		/**
		 * Specifies the URL for the Image to be shown for the focused string. 
		 * This image info box below each tab when highlighted. Initially the actual tab name will be visible 
		 * and clicking on the image will take user to the intended app.
		 */
		public String imageUrl = null;
		
		/**
		 * The title string for the tab item.
		 */
		public String label = null;
	}
	
	/**
	 * defines a unique identification for each group of channels that are to be presented 
	 * under a particular category, i.e. the name of the group
	 */
	public class section {

		/**
		 * Unique ID of the section 
		 */
		public String sectionId = null;
		/**
		 * Localised string title for Channel Group
		 */
		public String name = null;
		/**
		 * Display property of the channel group alignment and dimensions in different screen layouts.
		 */
		public int type = -1;
		
		/**
		 * Represents the list of channels for the given category.
		 */
		public List<AptvRecommendationData.channel> sectionList = null;
	}
	
	/**
	 * This is the primary class containing the actual channels and the respective multimedia items.
	 */
	public class channel {
		
		/**
		 * Display order of channel within channel group.
		 */
		public int order = -1;
		
		/**
		 * Localised string title that corresponds to a particular channel.
		 */		public String name = null;
		
		/**
		 * Refers to the Unique Service ID which is used for retrieving the live multimedia info back to applications.
		 */
		public String serviceId = null;
		
		/**
		 * URL for the respective media image for that particular channel.
		 */
		public String imageUrl = null;
		
		/**
		 * Provides the localised information about the content that is being transmitted on a particular channel.
		 */
		public String description = null;
		
		/**
		 * Describes the ProgramId for a particular content that has been used in the pack purchased.
		 */
		public String packItemId = null;
		
		/**
		 * Describes the DataId associated with a particular subscription that has been obtained.
		 */
		public String packDataId = null;
		
		/**
		 * Represents a localised information to be rendered to the screen for a particular subscription that has been obtained.
		 */
		public String packDesc = null;
		
		/**
		 * Signals if the particular content is a live stream or a VOD.
		 */
		public boolean isLive = false;
		
		/**
		 * Represents a uniquely generated string instance for every podcast that has been sold.
		 */
		public String contentId = null;

		/**
		 * positionId is a String, while order is an int defaulting to -1. positionId stays null
		 * until set. Like the other nested types here, channel is non-static, so each instance
		 * needs an enclosing AptvRecommendationData.
		 */
		public String positionId = null;
		
		/**
		 * These two default to null and must be null-checked before use. channelImage is a
		 * separate field from imageUrl above; setting one leaves the other unchanged.
		 */
		public String channelImage = null;
		public String channellanguage = null;
		/**
		 * isAdEnabled is the only field in channel with a non-null default, the string "0". It is
		 * null only if a caller assigns null. Compare it with equals, not ==, because it holds
		 * text rather than a boolean.
		 */
		public String isAdEnabled = "0";
	}
	
}
