package com.ellavik.android.engine.data.result;

import java.util.List;

/**
 * This class represents the user specific preferences that consists of app startup screen, regional languages, 
 * bandwidth, and channel favourites.
 */
public class AptvAppConfigData {
	
	/**
	 * Describes the menu wherefrom the User wants to start Application. 
	 * This will be one of the options which are mentioned while 
	 * getting the Recommendation.
	 */
	public String startUpScreen = null; 
	
	/**
	 * Boolean field to indicate if Region selection option is visible in settings.
	 */
	public String regionalPreference = null; 
	
	/**
	 * Specifies the Internet Bitrate for the streaming bandwidth.
	 */
	public String bandwidth = null;  
	
	/**
	 * Referenced structure for the action taken by the user for the permitted "THUMBS UP" channel.
	 */
	public List<favouriteData> favouriteDataList = null; 
	
	/**
	 * This class represents the information related with the channels that have been bookmarked.
	 */
	public class favouriteData {
		
		/**
		 * Localised string title that corresponds to a particular channel that has been bookmarked.
		 */
		public String channelName = null;
		
		/**
		 * Identifies the Channel that has been bookmarked for the user.
		 */
		public String channelId = null;
		
		/**
		 * Describes the multimedia alert setting for the particular channel.
		 */
		public String alarm = null; 
	}
	
	/**
	 * These flags are Strings, like regionalPreference, not booleans. They stay null until
	 * assigned, so readers must handle null as well as any text value.
	 */
	public String startupVisible = null; 
	public String notificationVisibile = null; 
	public String preRollVisible = null; 
	/**
	 * The field name is used as spelled; renaming it changes the public field every reader and
	 * writer refers to.
	 */
	public String adPrefernce = null; 
	
	/**
	 * Defaults to null like the other String fields; nothing here constrains its format.
	 */
	public String accessPoint = null;

	public String textContent = null;
	public String iosAdId = null;
	public String andAdId = null;
	public String liveEpgUrl = null;
	public String liveEpgShowOrgUrl = null;
	public String showLogoutView = null;
	public String schemeUrl = null;
	public String flurryId = null;
}
