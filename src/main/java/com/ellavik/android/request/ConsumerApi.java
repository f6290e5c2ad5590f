/*
 * Builds request URLs as static string helpers; nothing here sends a request. Most helpers pick a
 * host and path from AppApplication.mAppOperator. Hosts are read from string resources such as
 * sgduip, recommendation_ip, subscription_ip and otprequest_ip, so the operator must be set and
 * resources available before any call. getEpgUrl also writes the shared EPG_BASE_URL field.
 */
package com.ellavik.android.request;

import android.content.Context;
import android.os.Build;

import com.ellavik.android.ui.AppApplication;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.util.RegionMapping;
import com.idea.aptv.R;

import java.util.Map;

public class ConsumerApi {
	/**
	 * Separator for appended query parameters; DAYS and DATE below are parameter prefixes joined
	 * with it.
	 */
	private static final String AMPERSAND = "&";
	private static final String TIGO_API_RECOMMENDATION_COLLECTION = "http://172.16.7.31/Recommendations4.0/RecommendationJson";
	private static final String MALAYSIA_API_RECOMMENDATION_COLLECTION = "http://malaysia.tv-service.example/Recommendations4.0/RecommendationJson";
	private static final String ETISALAT_API_RECOMMENDATION_COLLECTION = "http://203.0.113.30/Recommendations4.0/RecommendationJson";
	private static final String VODAFONEQATAR_API_RECOMMENDATION_COLLECTION = "http://vfqa.tv-service.example/Recommendations4.0/RecommendationJson?Operator=VODAFONEQATAR";
	private static final String OOREDOOOMAN_API_RECOMMENDATION_COLLECTION = "http://203.0.113.55/Reco4.0/RecoInJson?fields=contents,generalInfo,images,globalServiceId,videos,publishingHouse";
	
	public static final String API_EVENT_FEEDBACK = "http://alpha.tv-service.example:8866/recomendations/v2/preferences";
	// Path on the recommendation host named by R.string.recommendation_ip.
	private static final String API_RECOMMENDATION_COLLECTION = "/recommendations/v2/contents/?fields=contents,generalInfo,images,globalServiceId,videos,publishingHouse";
	public static final String API_RECOMMENDATION_COLLECTION_DEFAULT = "https://reco-images.example/b2breconew.json";
	private static final String DAYS = "days=";
	private static final String DATE = "rdate=";
	/**
	 * Public and mutable: getEpgUrl replaces it for some operators, and the replacement stays for
	 * every later call and any other reader.
	 */
	public static String EPG_BASE_URL = "http://d2capp.auth-service.example/recording/epg/whatsOnIndiaXml.action?serviceId=";

	public static final String ID_DEMO_VIDEO = "-2";
	public static final String TYPE_YOUTUBE = "youtube";
	public static final String URL_DEMO_VIDEO = "https://demo-video.example/test/demo.mp4";
	public static final String STREAMINGFORMATHLS = "hls";
	public static final String STREAMDOWNLOAD = "download";
	public static final String DEVICE_MODEL = "deviceModel";
	public static final String DEVICE_OEM = "deviceOem";


	/**
	 * Writes device model and manufacturer under fixed keys, replacing values already there; a
	 * null map is ignored.
	 */
	public static void addDeviceHeaders(Map<String,String> headers) {
		if(headers!=null){
			headers.put(DEVICE_MODEL, Build.MODEL);
			headers.put(DEVICE_OEM, Build.MANUFACTURER);
		}
	}

	/**
	 * Example: serviceId "abc", days "3" and a null date give EPG_BASE_URL followed by
	 * "ABC&days=3"; a non-null date adds "&rdate=" and the date. serviceId must be non-null
	 * because it is upper-cased.
	 */
	public static String getEpgUrl(String serviceId, String days, String date, Context context){
		String dateParams = "";
		if(date!=null){
			dateParams = AMPERSAND + DATE + date;
		}
		// Eight operator values switch the base to the sgduip host; nothing switches it back, so
		// the field keeps that host afterwards.
		if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO || AppApplication.mAppOperator == OPERATOR_TYPES.DU || AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA || AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR  || AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN){
			EPG_BASE_URL = ("http://"+ context.getString(R.string.sgduip) + "/recording/epg/whatsOnIndiaXml.action?serviceId=");

		}
		return EPG_BASE_URL + serviceId.toUpperCase() + AMPERSAND + DAYS + days + dateParams;
	}

	public static String getVODUrl(String serviceId){
		return "http://203.0.113.10/content/v2/vods/" + serviceId + "/?fields=contents,videos,images,generalInfo&count=10&operator=";
	}

	/**
	 * Seven operator values use the sgduip content-details endpoint, sending id as GID and
	 * serviceId as SERID. Any other operator gets the recommendation_ip host with only id in the
	 * path.
	 */
	public static String getVODUrlWithServiceId(String id, String  serviceId, Context context){
		if(AppApplication.mAppOperator == OPERATOR_TYPES.DU || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR  || AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT || AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA  || AppApplication.mAppOperator == OPERATOR_TYPES.TIGO || AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR || AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN){
			return "http://" + context.getString(R.string.sgduip) + "/APTV_B2B_CONTENT_DETAILS/getTotalVODsList.action?fields=contents,images,videos,generalInfo&GID=" + id
					+ AMPERSAND + "count=10" + AMPERSAND + "SERID=" + serviceId + AMPERSAND +"operator=";

		}else{
			return "http://" +  context.getString(R.string.recommendation_ip) + "/content/v2/vods/" + id + "/?fields=contents,videos,images,generalInfo&count=10&operator=";
		}
	}

	/**
	 * Gets its host from the application context, so no Context argument is needed; asks for the
	 * 25 newest videos of the channel.
	 */
	public static String getYoutubeFeedUrl(String channelId){
		return "http://" + AppApplication.getAppContext().getString(R.string.youtube_ip) + "/youtube/v3/search?part=snippet&maxResults=25&channelId="+ channelId +"&order=date&type=video&key=YOUR_YOUTUBE_API_KEY";
	}


	/**
	 * Four operator values get a fixed endpoint with no added parameters. One more fixed endpoint,
	 * and the recommendation_ip host used for every other operator, take optional languages and
	 * region parameters plus the operator. Each of those bases already has a query string, so
	 * additions start with &.
	 */
	public static String getApiRecommendationUrl(String languages, String regionCode) {
		StringBuffer url = new StringBuffer();
		if(AppApplication.mAppOperator == OPERATOR_TYPES.TIGO){
			url.append(TIGO_API_RECOMMENDATION_COLLECTION);
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA){
			url.append(MALAYSIA_API_RECOMMENDATION_COLLECTION);
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT){
			url.append(ETISALAT_API_RECOMMENDATION_COLLECTION);
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR){
			url.append(VODAFONEQATAR_API_RECOMMENDATION_COLLECTION);
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN){
			url.append(OOREDOOOMAN_API_RECOMMENDATION_COLLECTION);
			if(languages !=null){
				url.append("&languages=" + languages);
			}
			// Prefers the RegionMapping name; example: regionCode "R1" with no mapping appends
			// "&regionCode=R1" instead of a region parameter.
			if(regionCode!=null){
				String regionName = RegionMapping.getInstance().getRegionName(regionCode);
				if(regionName!=null){
					url.append("&region=" + regionName);
				}else{
					url.append("&regionCode=" + regionCode);
				}
			}
			// Appends the string form of the operator enum value.
			url.append("&operator="+AppApplication.mAppOperator);
		} 
		else{
			url.append("http://" + AppApplication.getAppContext().getString(R.string.recommendation_ip) + API_RECOMMENDATION_COLLECTION);
			if(languages !=null){
				url.append("&languages=" + languages);
			}
			if(regionCode!=null){
				String regionName = RegionMapping.getInstance().getRegionName(regionCode);
				if(regionName!=null){
					url.append("&region=" + regionName);
				}else{
					url.append("&regionCode=" + regionCode);
				}
			}
			url.append("&operator="+AppApplication.mAppOperator);
		}
		return url.toString();
	}

	/**
	 * Covers fifteen operator values, one of which uses the sgduip host; any other operator gets
	 * an empty string, which callers need to check before making a request.
	 */
	public static String getFeedbackUrl(Context context) {
		String url="";
		if(AppApplication.mAppOperator == OPERATOR_TYPES.IDEA){
			url = "http://" + context.getString(R.string.subscription_ip) + "/IdeaTV/pages/feedback.jsp";
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.BSNL){
			url = "http://" + context.getString(R.string.sgduip) + "/BSNLTV/FeedBack";
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE){
			url = "http://" + context.getString(R.string.subscription_ip) + "/VodafoneTV/pages/feedback.jsp";
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.AIRTEL){
			url = "http://" + context.getString(R.string.subscription_ip) + "/AirtelTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO){
			url = "http://" + context.getString(R.string.subscription_ip) + "/ooredoo/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL){
			url = "http://" + context.getString(R.string.subscription_ip) + "/Mobitel/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK){
			url = "http://" + context.getString(R.string.subscription_ip) + "/MobilinkTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR){
			url = "http://" + context.getString(R.string.subscription_ip) + "/myplexquatar/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.DU){
			url = "http://" + context.getString(R.string.subscription_ip) + "/dumyplexTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO){
			url = "http://" + context.getString(R.string.subscription_ip) + "/DocomoTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.TIGO){
			url = "http://" + context.getString(R.string.subscription_ip) + "/TigoTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT){
			url = "http://" + context.getString(R.string.subscription_ip) + "/EtisalatTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA){
			url = "http://" + context.getString(R.string.subscription_ip) + "/MyplexTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR){
			url = "http://" + context.getString(R.string.subscription_ip) + "/VodafoneQatarTV/pages/feedback.jsp";
		}
		else if(AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN){
			url = "http://" + context.getString(R.string.subscription_ip) + "/OoredooOmanTV/pages/feedback.jsp";
		}
		return url;
	}

	/**
	 * Pairs with checkCodeUrl: both use the otprequest_ip host and the same operator branching, so
	 * a code request and its check reach matching paths. Two operator values have their own paths,
	 * and all others share the default pair.
	 */
	public static String getCodeUrl(Context context) {
		String url;
		if(AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT){
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/AppOtp/AppPinRequest";
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR){
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/HE1/GetCode";
		}
		else{
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/AppMsisdn/GetCode";
		}
		return url;
	}

	public static String checkCodeUrl(Context context) {
		String url;
		if(AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT){
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/AppOtp/ActivationRequest";
		}else if(AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR){
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/HE1/CheckCode";
		}
		else{
			url = "http://"+ context.getString(R.string.otprequest_ip) + "/AppMsisdn/CheckCode";
		}
		return url;
	}
}
