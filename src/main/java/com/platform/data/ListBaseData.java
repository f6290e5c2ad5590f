package com.platform.data;

/**
 * Carries only the screen type, which subclasses such as SubscriptionSet inherit.
 */
public class ListBaseData 
{
	/**
	 * Each screen has its own screen type. This would be useful for identifing common views.
	 *
	 */
	public static enum ScreenType
	{
		HOMESCREEN,
		GENRESCREEN,
		CHANNELSCREEN,
		VODSCREEN,
		MOVIERESULTSCREEN,
		MOVIEHOMESCREEN,
		MOVIEPRIMARYGENRESCREEN, 
		MOVIESECONDARYGENRESCREEN, 
		MYMOVIESSCREEN,
		PACKAGEHOMESCREEN,
		PACKAGEAVAILABLEOPTIONS,
		PACKAGEMYPACKAGEOPTIONS,
		PACKAGEAVAILABLE,
		PACKAGEMYPACKAGE,
		FAVOURITESCREEN, 
		EPGSCREEN,
		PLAYERCHANNELSWITCH,
		PLAYERVOD,
		PLAYEREPG,
		RECORDINGHOMESCREEN,
		RECORDINGNEWREQUEST,
		SEVENDAYEPG,
		REQUESTSTATUS,
		VOD_CHANNELSCREEN,
		SUBSCRIPTIONLISTSCREEN,
		STARTUPTIPLIST,	
		MYSHOWS,
		MYSHOWSGENRE,
		DUMMY
	}

	/**
	 * Every instance reports HOMESCREEN until the field is reassigned.
	 */
	public ScreenType screenType = ScreenType.HOMESCREEN;
}
