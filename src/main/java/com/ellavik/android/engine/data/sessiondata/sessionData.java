/*
 * Keeps one shared, lazily created instance whose public fields hold the session's identity,
 * update headers, server URLs and player switches, and other code reads and writes them directly.
 * setSguIp and setNotficationIp derive groups of URLs from a host string. The capability maps feed
 * getPlayOrder and the snapshot getters, which fall back first to the "default" service type and
 * then to the plain snapshot fields. Only getInstance is synchronized, so the fields themselves
 * are shared with no locking.
 */
package com.ellavik.android.engine.data.sessiondata;

import java.util.HashMap;
import java.util.List;

import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.bo.DevCapbilities;

/**
 * Process-wide session state shared by the engine and the screens: device and account
 * identity, the headers of the last service-guide update, the server URLs, the device
 * capabilities from the config fragments and a free-form objectHolder.
 */
public class sessionData {

	private static sessionData instance;

	/**
	 * Synchronized, so only one instance is made when several threads ask for it first.
	 */
	public static synchronized sessionData getInstance() {
		if (instance == null)
			instance = new sessionData();
		return instance;
	}

	// logging
	public boolean enableDebugLogs = false;
	public boolean enableDebugLogsInFile = false;
	public String debugFileName = "aptvlog";
	public int debugFileMaxSize = 1024;

	// identity and device
	public String msisdn;
	public String msisdnTag;
	public boolean msisdnVerificationdoneonce = false;
	public String imei;
	public String imsi;
	public String mcc;
	public String mnc;
	public String lac;
	public String cid;
	public String appName;
	public String osName;
	public String osVersion;
	public String phoneModel;
	public String operator;
	public String accountId;
	public String sgid;
	public String mode = "APP_CLIENT";
	public String pushNotificationAccountId;
	public int i3GUser = -1;
	public String userType;

	// headers of the service-guide update reply
	public long headerTimeStamp;
	public long applicationStartTime;
	public long sessionId;
	public String headerAppVersion;
	public String headerLang;
	public String headerMandatory;
	public String headerPrkey;
	public String headerRegion;
	public String headerHttpFlag;
	public String headerUrl;
	public int headerAdDuration;
	public int headerAdFlag;
	public int headerPrerollAdDuration;
	public int headerPromoCode;
	public int appConfig;

	// server URLs, see setSguIp and setNotficationIp
	public String updateRequestUrl;
	public String contentRequestUrl;
	public String epgRequestUrl;
	public String WeekEpgRequestUrl;
	public String nowPlayingRequestUrl;
	public String accountEnquiryRequestUrl;
	public String subscriptionRequestUrl;
	public String unSubscriptionRequestUrl;
	public String promosubscritpionUrl;
	public String movieSearchRequestUrl;
	public String movieMostPopularRequestUrl;
	public String moviePItemRequestUrl;
	public String movieGenreRequestUrl;
	public String movieDetailRequestUrl;
	public String myMoviesRequestUrl;
	public String movieImageRequestUrl;
	public String movieBasicSearchRequestUrl;
	public String oneContentPerService;
	public String genreOrderUrl;
	public String notificationRegRequestUrl;
	public String notificationUnRegRequestUrl;
	public String feedbackResponseRequestUrl;
	public String programRecordRequestUrl;
	public String programDeleteRequestUrl;
	public String listOfRecordedClipsRequestUrl;

	// capabilities and player settings
	public HashMap<String, DevCapbilities.PlayOrder> capPlayOrder = new HashMap<String, DevCapbilities.PlayOrder>();
	public HashMap<String, DevCapbilities.Snap> capSnapshot = new HashMap<String, DevCapbilities.Snap>();
	public HashMap<String, DevCapbilities.Ad> capAd = new HashMap<String, DevCapbilities.Ad>();
	public HashMap<String, DevCapbilities.Akamai> capAkamai = new HashMap<String, DevCapbilities.Akamai>();
	public HashMap<String, List<String>> access_type_details = new HashMap<String, List<String>>();
	public String serviceType;
	public String exoPlayer;
	public String analytics;
	public String exoAnalytics;
	public boolean akamaiMediaAnalytics = false;
	public boolean banneradEnabled = false;
	public String regionalLangs;
	public boolean snapshotEnabled = false;
	public String snapshot2g;
	public String snapshot3g;
	public String snapshotwifi;
	public int playquality;
	public boolean videoPreviewEnabled = false;
	public boolean favoritesEnabled = false;
	public boolean fullScreenEnabled = false;
	public boolean playerEnabled = false;

	/**
	 * The keys and value types are set by the callers, and values come back as Object, so a reader
	 * must cast to the type its writer stored.
	 */
	public HashMap<String, Object> objectHolder = new HashMap<String, Object>();

	// genre orders of live and VOD services, null until the genre order is parsed
	private List<String> liveGenre;
	private List<String> vodGenre;
	private String nowPlayingStatus;
	/**
	 * setNowPlaying stores whatever map it is given, null included, while setNewNowPlaying swaps a
	 * null for an empty map.
	 */
	private HashMap<String, ContentFragment> nowPlaying = new HashMap<String, ContentFragment>();
	private HashMap<String, List<ContentFragment>> newNowPlaying = new HashMap<String, List<ContentFragment>>();

	/**
	 * Builds every service-guide server URL from the host (and port) of the server.
	 */
	public void setSguIp(String ip) {
		String base = "http://" + ip + "/sgdu/";
		updateRequestUrl = base + "SGDUpdate";
		accountEnquiryRequestUrl = base + "AccountEnquiry";
		subscriptionRequestUrl = base + "Subscriptions";
		unSubscriptionRequestUrl = base + "UnSubscriptions";
		promosubscritpionUrl = base + "PromoSubscriptions";
		contentRequestUrl = base + "Contents";
		epgRequestUrl = base + "EPG";
		WeekEpgRequestUrl = base + "WEEKLYEPG";
		nowPlayingRequestUrl = base + "NowPlaying";
		movieSearchRequestUrl = base + "Movies";
		movieMostPopularRequestUrl = base + "MostPopular";
		moviePItemRequestUrl = base + "MovPitemData";
		movieGenreRequestUrl = base + "MovGenres";
		movieDetailRequestUrl = base + "MovDetails";
		myMoviesRequestUrl = base + "MyMovies";
		movieImageRequestUrl = base + "MovImage";
		movieBasicSearchRequestUrl = base + "MovBasicSearch";
		oneContentPerService = base + "OneContentPerService";
		genreOrderUrl = base + "GenreOrder";
	}

	/**
	 * Builds the push-notification server URLs from its host (and port).
	 */
	public void setNotficationIp(String ip) {
		// Registration and unregistration get the same URL; the feedback URL differs only in its
		// last path part.
		notificationRegRequestUrl = "http://" + ip + "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
		notificationUnRegRequestUrl = "http://" + ip + "/APTV3_NOTIFPUSH_MANGMT/RegistrationRequest";
		feedbackResponseRequestUrl = "http://" + ip + "/APTV3_NOTIFPUSH_MANGMT/FeedBack";
	}

	/**
	 * The "live" and "vod" access type orders of a service type, or null when the
	 * service type has no order for the content type.
	 */
	public HashMap<String, String> getPlayOrder(String serviceType, String contentType) {
		DevCapbilities.PlayOrder order = capPlayOrder.get(serviceType);
		if (order == null)
			return null;
		// Only the order the content type needs is checked: "vod" in any letter case checks vod,
		// and any other value, null included, checks live. For example, with live set and vod
		// null, "live" passes but "VOD" returns null.
		if ("vod".equalsIgnoreCase(contentType) ? order.vod == null : order.live == null)
			return null;
		// The map holds every order that is present, so a "live" request may also carry the "vod"
		// order.
		HashMap<String, String> map = new HashMap<String, String>();
		if (order.live != null)
			map.put("live", order.live);
		if (order.vod != null)
			map.put("vod", order.vod);
		return map;
	}

	private DevCapbilities.Snap getSnap(String serviceType) {
		// A null service type skips the direct lookup and goes straight to the "default" entry.
		DevCapbilities.Snap snap = serviceType == null ? null : capSnapshot.get(serviceType);
		return snap != null ? snap : capSnapshot.get("default");
	}

	public String getSanpLow(String serviceType) {
		DevCapbilities.Snap snap = getSnap(serviceType);
		// The fallback runs from the service type's entry to the "default" entry to snapshot2g. If
		// an entry exists but its low is null, that null is returned and the field is not used;
		// the two getters below work the same way.
		return snap != null ? snap.low : snapshot2g;
	}

	public String getSanpHigh(String serviceType) {
		DevCapbilities.Snap snap = getSnap(serviceType);
		return snap != null ? snap.high : snapshot3g;
	}

	public String getSanpWifi(String serviceType) {
		DevCapbilities.Snap snap = getSnap(serviceType);
		return snap != null ? snap.wifi : snapshotwifi;
	}

	public void setliveGenre(List<String> list) {
		liveGenre = list;
	}

	public void setvodGenre(List<String> list) {
		vodGenre = list;
	}

	public List<String> getLiveGenre() {
		return liveGenre;
	}

	public List<String> getVodGenre() {
		return vodGenre;
	}

	public void setNowPlayingStatus(String status) {
		nowPlayingStatus = status;
	}

	public String getNowPlayingStatus() {
		return nowPlayingStatus;
	}

	public void setNowPlaying(HashMap<String, ContentFragment> map) {
		nowPlaying = map;
	}

	public void setNewNowPlaying(HashMap<String, List<ContentFragment>> map) {
		// A null argument becomes an empty map, so getNewNowPlaying never returns null.
		newNowPlaying = map != null ? map : new HashMap<String, List<ContentFragment>>();
	}

	public HashMap<String, List<ContentFragment>> getNewNowPlaying() {
		return newNowPlaying;
	}

	public void setfullScreenEnabled(boolean enabled) {
		fullScreenEnabled = enabled;
	}
}
