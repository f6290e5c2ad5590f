/*
 * Static helpers shared across the app: they rewrite image URLs by screen density, map server
 * error codes to text, keep language, bandwidth and per-screen cache settings, build signed
 * streaming request URLs, parse ad XML and fire ad tracking beacons by playback percentage.
 * Settings live in sessionData's objectHolder map under "settinglangauge", "bandwidthstatus" and
 * "screenproperties". The getters lazily fill these from Java-serialized files, and saveSettings
 * and saveCacheInformation write them back, as showExit does before closing. The serialization
 * paths must be set before any load or save. For ads, parseAdResponse builds a GenericAdData whose
 * tracking maps trackerTimerStart then polls on a shared CountDownTimer.
 */
package com.ellavik.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.ellavik.android.data.Applicationbg;
import com.ellavik.android.data.CacheSerialization;
import com.ellavik.android.data.GenericAdData;
import com.ellavik.android.data.ScreenProperties;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.ellavik.android.ui.views.CustomDialog;
import com.idea.aptv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * objectHolder values are cast to generic HashMaps with no runtime check, so unchecked warnings
 * are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public class Common {
	
	/**
	 * Plain static storage behind the getter and setter pairs below; both stay 0 until a setter
	 * runs.
	 */
	public static int InitalPortraitWidth;
	public static int InitalPortraitHeight;
	// AptvNew sets these under the app's own files directory; until then nothing is read or written.
	public static String serializationCarousalPath=null;
	public static String serializationLangaugePath=null;
	public static String serializationAccessBandwidthPath=null;
	public static String serializationApplicationBg=null;

	public static String Packages = "Packages";
	public static String MyAccount = "MyAccount";
	public static String Settings = "Settings";
	public static String Settings_Language ="Language";
	public static String Settings_VideoQuality = "Video Quality";
	public static String Settings_Notifications = "Notifications";
	public static String Help = "Help";
	public static String Contactus = "Contact Us";
	public static String About = "About Us";
	public static String Indicators = "Indicators";
	public static String APNSettings="APN Settings";
	public static String FAQs = "FAQs";
	public static String ContactDetails = "Contact Details";
	public static String Feedback = "Feedback";
	public static String Promocode = "Promocode";
	
	public static String NetworkStrength = "NetworkStrength";
	public static String NetworkStrengthLevel = "NetworkStrengthLevel";
	public static String DownloadSpeed = "DownloadSpeed";
	public static String BatteryStrength ="BatteryStrength";
	public static String IPAddress = "IPAddress";
	public static String DefaultAccessPoint = "DefaultAccessPoint";
	
	public static String ImageNewExtension="jpg";
	public static String ALLLANGUAGE="All Languages";
	
	/**
	 * getDPImageURL picks the image density folder from this value, so until it is set, URLs get
	 * the mdpi folder.
	 */
	public static int screenDensity = DisplayMetrics.DENSITY_MEDIUM;
	
	public static Boolean showWiFiPopupFlag=false;
	public static String approachWifi=null;
	
	public static enum ViewType {
		Recommandation, Carousel, Movies, RecommandationIPL
	}	
	
	/**
	 * The single shared ad tracker timer; trackerTimerStart stops any existing one first, so these
	 * methods never leave two running.
	 */
	public static CountDownTimer mTrackerTimer = null;
	public static boolean mConnectionAvailable = true;
	public static boolean autoPlayNotifNRecomm = false;
	
	public static String mp_framework_err = null;
	public static String mp_impl_err = null;	
	public static String mp_playposition = null;
	public static int clickinfo_skiptime_flag = 0;
	public static int clickinfo_skiptime_remain = 0;
	/**
	 * Of these click-info fields, the tracker reads only clickinfo_flag and
	 * clickinfo_tracker_percent, and writes clickinfo_tracker_current_percent on every tick.
	 */
	public static int clickinfo_currentposition = -1;
	public static boolean clickinfo_flag = false;
	public static long clickinfo_tracker_percent = 0;
	public static long clickinfo_tracker_current_percent = 0;
	
	public static String InsertPath(String imgUrl,String subPath,boolean isIplTraffic){
		try
		{
			String newUrl;
			Uri myuri=Uri.parse(imgUrl);
			if(isIplTraffic)
			{
				// swap a raw IPv4 host for the content host
				newUrl=imgUrl.replaceFirst("((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)","content.example");
			}
			else{
				newUrl=imgUrl;
			}
			// The segment comes from the URL as it was before any host swap, which the swap leaves
			// intact. If the URL has no path, it is null, replace throws, and the catch returns
			// the original URL.
			String lastSegment=myuri.getLastPathSegment();
			imgUrl=newUrl.replace(lastSegment,subPath+"/"+lastSegment);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return imgUrl;
	}
	
	public static String ChangeImageExtension(String imgUrl,String subPath)
	{
		try
		{
			String imgExtn="";
			String imgPath="";
			Uri myuri=Uri.parse(imgUrl);
			imgExtn=myuri.getLastPathSegment();
			imgPath=new StringTokenizer(imgExtn, ".").nextToken();
			// Replacing the whole string with itself as the target simply yields the new name
			// "base.subPath".
			imgExtn=imgExtn.replace(imgExtn, imgPath+"."+subPath);
			imgUrl=imgUrl.replace(myuri.getLastPathSegment(),imgExtn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return imgUrl;
	}
	
	
	/**
	 * With a null context it returns fixed English text. Listed codes map to their string
	 * resources, and any unlisted code falls back to the message for 202, e.g. err 42 returns
	 * RequestResponseMsg202. Code 9 is matched last, but since the checks are exclusive the order
	 * does not change the result.
	 */
	public static String GetErrorMessage(Context ctx, int err)
	{
		
		if(ctx==null)
			return "Sorry, we were not able to process your request. Please try after some time";
		else if(err ==-1)
			return ctx.getString(R.string.RequestResponseMsgUn0);
		else if(err ==0)
			return ctx.getString(R.string.RequestResponseMsg0);
		else if(err==1)
			return ctx.getString(R.string.RequestResponseMsg1);
		else if(err==2)
			return ctx.getString(R.string.RequestResponseMsg2);
		else if(err==3)
			return ctx.getString(R.string.RequestResponseMsg3);
		else if(err==11)
			return ctx.getString(R.string.RequestResponseMsg11);
		else if(err==128)
			return ctx.getString(R.string.RequestResponseMsg128);
		else if(err==129)
			return ctx.getString(R.string.RequestResponseMsg129);
		else if(err==133)
			return ctx.getString(R.string.RequestResponseMsg133);
		else if(err==134)
			return ctx.getString(R.string.RequestResponseMsg134);
		else if(err==135)
			return ctx.getString(R.string.RequestResponseMsg135);
		else if(err==136)
			return ctx.getString(R.string.RequestResponseMsg136);
		else if(err==137)
			return ctx.getString(R.string.RequestResponseMsg137);
		else if(err==150)
			return ctx.getString(R.string.RequestResponseMsg150);
		else if(err==151)
			return ctx.getString(R.string.RequestResponseMsg151);
		else if(err==152)
			return ctx.getString(R.string.RequestResponseMsg152);
		else if(err==153)
			return ctx.getString(R.string.RequestResponseMsg153);
		else if(err==155)
			return ctx.getString(R.string.RequestResponseMsg155);
		else if(err==201)
			return ctx.getString(R.string.RequestResponseMsg201);
		else if(err==202)
			return ctx.getString(R.string.RequestResponseMsg202);
		else if(err==203)
			return ctx.getString(R.string.RequestResponseMsg203);
		else if(err==204)
			return ctx.getString(R.string.RequestResponseMsg204);
		else if(err==205)
			return ctx.getString(R.string.RequestResponseMsg205);
		else if(err==206)
			return ctx.getString(R.string.RequestResponseMsg206);
		else if(err==207)
			return ctx.getString(R.string.RequestResponseMsg207);
		else if(err==208)
			return ctx.getString(R.string.RequestResponseMsg208);
		else if(err==209)
			return ctx.getString(R.string.RequestResponseMsg209);
		else if(err==210)
			return ctx.getString(R.string.RequestResponseMsg210);
		else if(err ==9)
			return ctx.getString(R.string.RequestResponseMsg009);
        else
            return ctx.getString(R.string.RequestResponseMsg202);
	}
	
	/**
	 * A null or non-numeric input gives 10 seconds, e.g. "30" gives 30 and "abc" gives 10.
	 */
	public static int parseInt(String interval){
		try{
			if(interval==null){
				return 10;
			}else{
				return Integer.parseInt(interval);
			}
		}
		catch(Exception e){
			return 10;
		}
	}
	/**
	 * Picks the snap interval for the current service type from the network mode (0 low, 1 high, 2
	 * Wi-Fi) and converts seconds to milliseconds, e.g. "15" gives 15000. Any other mode, or any
	 * exception, keeps the 10000 default.
	 */
	public static long changeIntervalTime(Context mcontext){
		long time=10000;
		try{
			switch(AptvEngineUtils.networkMode(mcontext)){

			case 0:
				time=parseInt(sessionData.getInstance().getSanpLow(sessionData.getInstance().serviceType))*1000;
				break;
			case 1:
				time=parseInt(sessionData.getInstance().getSanpHigh(sessionData.getInstance().serviceType))*1000;
				break;
			case 2:
				time=parseInt(sessionData.getInstance().getSanpWifi(sessionData.getInstance().serviceType))*1000;
				break;
			} 
		}catch(Exception e){}
		return time;
	}

	/**
	 * Returns a list with favourites first, followed by every item whose GENRE is not "My
	 * Favourites". The input maps are modified in place: each gets COUNT "1" or "0" from the
	 * session favouritelist keyed by SERVICE_ID_NAME. Favourites are copied with GENRE "My
	 * Favourites" and their real genre kept in actualgenre. ItemIndex is handed out in visiting
	 * order, so for A (Sports, favourite) then B (News), A gets 0, A's copy 1 and B 2, and the
	 * result is [A copy(1), A(0), B(2)].
	 */
	public static List<HashMap<String, String>> processFav(List<HashMap<String, String>> itemList)
	{
		List<HashMap<String, String>> catList = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> favoriteList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hash_fav = (HashMap<String, String>)sessionData.getInstance().objectHolder.get("favouritelist");
		String fav="0";
		HashMap<String, String> dupCheck = new HashMap<String, String>();
		int index=0;
		for(HashMap<String, String> temp : itemList)
		{
			String genre = temp.get("GENRE");
			String serviceid_name = temp.get("SERVICE_ID_NAME");
			
			
			fav="0";
			// Without a favourites map, fav stays "0", so nothing is marked or copied.
			if(hash_fav!=null)
			{
				fav = hash_fav.get(serviceid_name);
			}
			
			temp.put("COUNT", "0");
			if(fav!=null)
			{
				if(fav.equalsIgnoreCase("1") )
				{	
					temp.put("COUNT", "1");
				}
			}
			
			// Items with a null GENRE, or that are already in "My Favourites", get no category
			// slot and no ItemIndex there, though they can still be copied as favourites.
			if(genre!=null)
			{
				if(!genre.equalsIgnoreCase("My Favourites"))
				{
					temp.put("ItemIndex", String.valueOf(index));
					index++; 
					catList.add(temp);
				}
			}
			
			if(fav!=null)
			{
				if(fav.equalsIgnoreCase("1") )
				{				
					HashMap<String, String> favElements = new HashMap<String,String>();
					favElements.putAll(temp);
					favElements.put("GENRE", "My Favourites");
					
					if(genre!=null)
					{
						if(!genre.equalsIgnoreCase("My Favourites"))
							favElements.put("actualgenre",genre);
					}
					
					// dupCheck keyed on service id keeps one favourite copy per service. A later
					// item with the same id still keeps its own category entry.
					if(dupCheck.get(serviceid_name) == null)
					{
						dupCheck.put(serviceid_name, "1");
						favElements.put("ItemIndex", String.valueOf(index));
						index++;
						favoriteList.add(favElements);
					}
				}
			}			
		}
		List<HashMap<String, String>> seperateList = new ArrayList<HashMap<String,String>>();
		for(HashMap<String, String> temp :favoriteList)
		{
			seperateList.add(temp);
		}
		for(HashMap<String, String> temp :catList)
		{	
			seperateList.add(temp);
		}
		return seperateList;
	}

	/**
	 * Shows a Yes/No close dialog. Yes re-enables Wi-Fi if the session recorded it as enabled and
	 * the current connection is not Wi-Fi, saves settings and cache, deletes
	 * files/LazyLoading/IPL, then calls closeApp and finishes the activity. The context must be an
	 * Activity; otherwise the cast throws after closeApp has run, and the exception is only
	 * printed.
	 */
	public static void showExit(final Context context){
		final CustomDialog alertDialog = new CustomDialog(context);
		alertDialog.setContentView(R.layout.alert_dialog_layout);

		final Button postive = (Button) alertDialog.findViewById(R.id.dialog_right_btn);
		final Button negative = (Button)alertDialog.findViewById(R.id.dialog_left_btn);

		postive.setText("Yes");
		negative.setText("No");

		TextView button = (TextView) alertDialog.findViewById(R.id.dialog_title);
		TextView text = (TextView) alertDialog.findViewById(R.id.dialog_msg);
		button.setText("Close");
		text.setText("Are you sure you want to close app?");

		postive.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// Kept in its own try so that a Wi-Fi failure cannot stop the settings from being
				// saved.
				try {	
					if(sessionData.getInstance().objectHolder.get("isWifiEnabled")!=null&&(Boolean)sessionData.getInstance().objectHolder.get("isWifiEnabled")){
						if(connectivityValue(context)!=2){
							((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
						}
					}
				} catch (Exception e) {					
					e.printStackTrace();
				}
				try {
					Common.saveSettings();
					Common.saveCacheInformation();
					// This inner try lets a failed folder delete still go on to dismiss the dialog
					// and close the app.
					try {
						File folder = new File(context.getFilesDir()+"/LazyLoading/IPL");
						if(folder.exists()){
							deleteDirectory(folder);
						}
					} catch (Exception ex) {				
						if(sessionData.getInstance().enableDebugLogs){
							new StringBuilder("Unable to delete the directory ").append(context.getFilesDir()).append("/LazyLoading/IPL");
						}
						ex.printStackTrace();
					}
					alertDialog.dismiss();					
					AptvEngineUtils.closeApp();
					Activity activity = (Activity)context;
					activity.finish();
				} catch (Exception e) {							
					e.printStackTrace();
				}
			}
		});
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	public static int getInitalPortraitWidth() {
		return InitalPortraitWidth;
	}

	public static void setInitalPortraitWidth(int initalPortraitWidth) {
		InitalPortraitWidth = initalPortraitWidth;
	}
	public static int getInitalPortraitHeight() {
		return InitalPortraitHeight;
	}	
	public static void setInitalPortraitHeight(int initalPortraitHeight) {
		InitalPortraitHeight = initalPortraitHeight;
	}
	/**
	 * Creates the in-memory language map on first use. Values stay only in memory until
	 * saveSettings writes them to serializationLangaugePath.
	 */
	public static void putLangaugeSettings(String key,boolean value){
		HashMap<String, Boolean> hashvalue = (HashMap<String, Boolean>) sessionData.getInstance().objectHolder.get("settinglangauge"); 
		if(hashvalue==null)
		{
			hashvalue = new HashMap<String,Boolean>();
			sessionData.getInstance().objectHolder.put("settinglangauge", hashvalue);
		}
		hashvalue.put(key, value);
	}
	
	/**
	 * Looks first in objectHolder, then in the serialized file, then falls back to a new empty
	 * map. Whichever it finds is stored back, so the file is read at most once while that entry
	 * remains. An unknown key returns false.
	 */
	public static boolean getLangaugeStatus(String key)
	{
		HashMap<String, Boolean> hashvalue = (HashMap<String, Boolean>)sessionData.getInstance().objectHolder.get("settinglangauge"); 
		if(hashvalue==null)
		{
			 hashvalue = (HashMap<String, Boolean>)Common.loadSerializedObject(serializationLangaugePath);
			sessionData.getInstance().objectHolder.put("settinglangauge", hashvalue);
		}
		if(hashvalue==null)
		{
			hashvalue = new HashMap<String,Boolean>();
			sessionData.getInstance().objectHolder.put("settinglangauge", hashvalue);
		}		
		if(hashvalue.get(key)!=null)
			return hashvalue.get(key);
		else
			return false;
	}
		
	/**
	 * Clears the map before putting, so it holds only the latest key, e.g. put("High",true) then
	 * put("Low",true) leaves only Low.
	 */
	public static void putBandWidthSettings(String key,boolean value){
		HashMap<String, Boolean> hasStatus = (HashMap<String, Boolean>)sessionData.getInstance().objectHolder.get("bandwidthstatus"); 
		if(hasStatus==null)
		{
			hasStatus = new HashMap<String,Boolean>();
			sessionData.getInstance().objectHolder.put("bandwidthstatus", hasStatus);
		}
		hasStatus.clear();
		hasStatus.put(key, value);

	}
	
	
	/**
	 * Same lookup order as getLangaugeStatus, but a map read from the file only answers this call.
	 * objectHolder is given a map here only when both memory and file come up empty. An unknown
	 * key returns false.
	 */
	public static boolean getBandWidthStatus(String key)
	{
		HashMap<String, Boolean> hasStatus = (HashMap<String, Boolean>)sessionData.getInstance().objectHolder.get("bandwidthstatus"); 
		if(hasStatus==null)
		{
			hasStatus = (HashMap<String, Boolean>)Common.loadSerializedObject(serializationAccessBandwidthPath);
		}

		if(hasStatus==null)
		{
			hasStatus = new HashMap<String,Boolean>();
			sessionData.getInstance().objectHolder.put("bandwidthstatus", hasStatus);
		}

		if(hasStatus.get(key)!=null)
		{
			return hasStatus.get(key);
		}
		else
			return false;
	}
	
	
	/**
	 * Writes the bandwidth map, then the language map, each only if present in memory. Both writes
	 * share one try, so a failure on the first skips the second.
	 */
	public static void saveSettings(){
		try{
		HashMap<String, Boolean> hashvalue = (HashMap<String, Boolean>)sessionData.getInstance().objectHolder.get("bandwidthstatus"); 
		if(hashvalue!=null){
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Common.serializationAccessBandwidthPath)));
		out.writeObject(hashvalue);
		out.flush();
		out.close();
		}
		hashvalue = (HashMap<String, Boolean>)sessionData.getInstance().objectHolder.get("settinglangauge"); 
		if(hashvalue!=null){
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Common.serializationLangaugePath)));
		out.writeObject(hashvalue);
		out.flush();
		out.close();
		}
		}
		catch(Exception e){
			e.getMessage();
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps the in-memory per-screen map in a CacheSerialization and writes it to
	 * serializationCarousalPath. Nothing is written if updateCache never put a map in
	 * objectHolder.
	 */
	public static void saveCacheInformation(){
		HashMap<String, ScreenProperties> serializeObject = (HashMap<String, ScreenProperties>) sessionData.getInstance().objectHolder.get("screenproperties");
		if(serializeObject!=null){
			CacheSerialization cacheserialization = new CacheSerialization();
			cacheserialization.setScreenProperties(serializeObject);
			Common.saveObject(cacheserialization);		
		}
	}

	/**
	 * Reads from memory, or else from the serialized file, without storing the loaded map. Returns
	 * null when neither exists or when the screen has no entry.
	 */
	public static ScreenProperties getCacheInfo(String Screenname){
		HashMap<String,ScreenProperties> serializeObject = (HashMap<String, ScreenProperties>) sessionData.getInstance().objectHolder.get("screenproperties");
		if(serializeObject==null){
			CacheSerialization read = (CacheSerialization) Common.loadSerializedObject(serializationCarousalPath);		
			if(read!=null){
				serializeObject = read.getScreenProperties();
			}
		}	
		if(serializeObject==null){
			return null;
		}else{
			return serializeObject.get(Screenname);
		}
	}

	/**
	 * Loads the file's map when memory is empty, so earlier screens survive the merge. It then
	 * puts this screen in and stores the map in objectHolder. The change reaches disk only through
	 * saveCacheInformation.
	 */
	public static void updateCache(String Screenname,ScreenProperties currentproperties){
		HashMap<String,ScreenProperties> serializeObject = (HashMap<String, ScreenProperties>) sessionData.getInstance().objectHolder.get("screenproperties");
		if(serializeObject==null){
			CacheSerialization read = (CacheSerialization) Common.loadSerializedObject(Common.serializationCarousalPath);		
			if(read!=null){
				serializeObject = read.getScreenProperties();
			}
		}
		if(serializeObject==null)
			serializeObject= new HashMap<String, ScreenProperties>();
		serializeObject.put(Screenname, currentproperties);	
		sessionData.getInstance().objectHolder.put("screenproperties", serializeObject);
	}
	
	/**
	 * Overwrites the file on each call. Errors are printed and swallowed, so callers cannot tell
	 * whether the write succeeded.
	 */
	public static void saveObject(CacheSerialization newobject){
		try{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Common.serializationCarousalPath)));
			out.writeObject(newobject);
			out.flush();
			out.close();
			}
		catch(Exception e){
			e.getMessage();
			e.printStackTrace();
		}		
	}


	/**
	 * Same write pattern as above, to serializationApplicationBg.
	 */
	public static void saveObject(Applicationbg newobject){		
		try{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(Common.serializationApplicationBg)));
			out.writeObject(newobject);
			out.flush();
			out.close();
			}
		catch(Exception e){
			e.getMessage();
			e.printStackTrace();
		}
	}
	/**
	 * Returns null on any failure, such as a null path, a missing file or an unreadable class.
	 * Callers cast the result, so a file holding another type throws ClassCastException in the
	 * caller. Closing fis also releases the stream the ObjectInputStream read from.
	 */
	public static Object loadSerializedObject(String CarousalParth) {
		Object o = null;
		FileInputStream fis = null;
		try {
			File file = new File(CarousalParth);
			fis = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fis);
			o = in.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return o;
	}	
		
	public static String getDPImageURL(String image_url,boolean externalCDN){
		try{
			if(image_url!=null) return image_url=InsertPath(image_url,
					(DisplayMetrics.DENSITY_LOW==screenDensity)? "ldpi":(DisplayMetrics.DENSITY_MEDIUM == screenDensity)?"mdpi":
					(DisplayMetrics.DENSITY_MEDIUM == screenDensity)?"mdpi":(DisplayMetrics.DENSITY_HIGH==screenDensity)?"hdpi":"xhdpi",externalCDN);
		}catch(Exception e){e.printStackTrace();}
			return null;
	}
	/**
	 * Returns 2 for connected Wi-Fi or WiMAX, 1 for any other connected network, and 0 for no
	 * connection or any error. showExit relies on 2 meaning Wi-Fi.
	 */
	public static int connectivityValue(Context context){
		try{
			ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = conn.getActiveNetworkInfo();
			return (network!=null&&network.isConnected())?(network.getType()==ConnectivityManager.TYPE_WIFI||(network.getType()==ConnectivityManager.TYPE_WIMAX))?2:1:0;
		}catch(Exception e){return 0;}
	}
	
	/**
	 * Deletes depth-first, because File.delete fails on a directory that is not empty. A plain
	 * file passed in is left alone, since only directories are handled.
	 */
	public static void deleteDirectory(File file) {
        if( file.isDirectory() ) {

            // Get all the names of the files present in the given directory 
            String[] files = file.list();
            for (int i = 0; i < files.length; i++) {
                File f = new File(file, files[i]);
                if(f.isDirectory()){
                	deleteDirectory(f);
                	f.delete();
                }else{
                	f.delete();
                	if(sessionData.getInstance().enableDebugLogs){
	                	new StringBuilder("Banner deleted:").append(f.getName());
                	}
                }
            }
            file.delete();
        }        
    }
	
	
	/**
	 * Builds the streaming URL by appending with "&" if posturl already has a query, or "?"
	 * otherwise. Then come fixed-order session fields; programId is cut to 14 characters and
	 * serviceId to 16, and a null network id becomes "nid=0". The MD5 of the whole string plus
	 * "&key=" and the session key is added as "sign". The key itself never appears in the returned
	 * URL, and if MD5 returns null there is no sign.
	 */
	public static String getStreamingParamsWAP(String posturl,String sn,Context mcontext,String programId,String serviceId,String serviceNetworkId) {
		String hmsg = new String();

		if (posturl.contains("?"))
			hmsg = posturl + "&";
		else
			hmsg = posturl + "?";


		hmsg += "sn=" + sn;
		hmsg += "&stamp=" + AptvEngineUtils.getElapsedTime();
		hmsg += "&msd=" + sessionData.getInstance().msisdn;
		hmsg += "&m=" + AptvEngineUtils.Trim(sessionData.getInstance().phoneModel, 10);
		hmsg += "&v=" + AptvEngineUtils.Trim(sessionData.getInstance().headerAppVersion, 5);
		hmsg += "&bw=" + AptvEngineUtils.networkMode(mcontext);
		hmsg += "&os=" + AptvEngineUtils.Trim(sessionData.getInstance().osName, 5);
		hmsg += "&op=" + AptvEngineUtils.Trim(sessionData.getInstance().operator, 15);
		if (programId != null)
			hmsg += "&pi=" + Trim(programId, 14);
		else
			hmsg += "&pi=";

		if (serviceId != null)
			hmsg += "&pd=" + Trim(serviceId, 16);
		else
			hmsg += "&pd=";

		hmsg += "&mcc=" + AptvEngineUtils.Trim(sessionData.getInstance().mcc, 4);
		hmsg += "&mnc=" + AptvEngineUtils.Trim(sessionData.getInstance().mnc, 4);

		hmsg += "&sid=" + sessionData.getInstance().headerTimeStamp;
		hmsg += "&osv=" + sessionData.getInstance().osVersion;

		if (serviceNetworkId == null)
			hmsg += "&nid=0";
		else
			hmsg += "&nid=" + serviceNetworkId;

		// Spaces are stripped before signing, including any in posturl, so the signed text matches
		// exactly what is sent.
		hmsg = hmsg.replaceAll(" ", "");

		String privatekey = "&key=" + sessionData.getInstance().headerPrkey;
		if(sessionData.getInstance().enableDebugLogs)new StringBuilder("generating value for = ").append(hmsg).append(privatekey);
		String signature = AptvEngineUtils.MD5Encryption(hmsg + privatekey);
		if (signature != null)
			hmsg += "&sign=" + signature;

		return hmsg;
	}	

	/**
	 * Same as getStreamingParamsWAP but with st and cn right after sn. The signature covers the
	 * whole string in order, so the parameter order must stay as it is.
	 */
	public static String getStreamingParamsWAP_Vod(String posturl,String sn,int st,String cn,Context mcontext,String programId,String serviceId,String serviceNetworkId) {
		String hmsg = new String();

		if (posturl.contains("?"))
			hmsg = posturl + "&";
		else
			hmsg = posturl + "?";


		hmsg += "sn=" + sn;
		hmsg += "&st=" + st;
		hmsg += "&cn=" + cn;
		hmsg += "&stamp=" + AptvEngineUtils.getElapsedTime();
		hmsg += "&msd=" + sessionData.getInstance().msisdn;
		hmsg += "&m=" + AptvEngineUtils.Trim(sessionData.getInstance().phoneModel, 10);
		hmsg += "&v=" + AptvEngineUtils.Trim(sessionData.getInstance().headerAppVersion, 5);
		hmsg += "&bw=" + AptvEngineUtils.networkMode(mcontext);
		hmsg += "&os=" + AptvEngineUtils.Trim(sessionData.getInstance().osName, 5);
		hmsg += "&op=" + AptvEngineUtils.Trim(sessionData.getInstance().operator, 15);
		if (programId != null)
			hmsg += "&pi=" + Trim(programId, 14);
		else
			hmsg += "&pi=";

		if (serviceId != null)
			hmsg += "&pd=" + Trim(serviceId, 16);
		else
			hmsg += "&pd=";

		hmsg += "&mcc=" + AptvEngineUtils.Trim(sessionData.getInstance().mcc, 4);
		hmsg += "&mnc=" + AptvEngineUtils.Trim(sessionData.getInstance().mnc, 4);

		hmsg += "&sid=" + sessionData.getInstance().headerTimeStamp;
		hmsg += "&osv=" + sessionData.getInstance().osVersion;

		if (serviceNetworkId == null)
			hmsg += "&nid=0";
		else
			hmsg += "&nid=" + serviceNetworkId;

		hmsg = hmsg.replaceAll(" ", "");

		String privatekey = "&key=" + sessionData.getInstance().headerPrkey;
		if(sessionData.getInstance().enableDebugLogs)new StringBuilder("generating value for = ").append(hmsg).append(privatekey);
		String signature = AptvEngineUtils.MD5Encryption(hmsg
												 + privatekey);
		if (signature != null)
			hmsg += "&sign=" + signature;

		return hmsg;
	}	
	

	/**
	 * Cuts msg to at most length characters, e.g. a 16-character id with 14 keeps its first 14. A
	 * null msg or a negative length throws inside the try, so msg is returned unchanged.
	 */
	public static String Trim(String msg, int length) {
		String returnMsg = msg;

		try {
			if (msg.length() > length) {
				returnMsg = msg.substring(0, length);
			} else {
				returnMsg = msg;
			}
		} catch (Exception e) {
		}

		return returnMsg;
	}
	
	/**
	 * Walks the ad XML with a pull parser. A root "adresponse" whose status is not "success"
	 * returns the still-empty adData at once. Each known block is consumed by an inner loop up to
	 * its own end tag, and the outer loop then carries on. Tracking entries are keyed by their
	 * "when" attribute, so trackerTimerStart can only fire them when that value is a whole-number
	 * percent such as "25". A later entry with the same "when" replaces the earlier one.
	 */
	public static GenericAdData parseAdResponse(InputStream stream) throws XmlPullParserException, IOException {
		    
	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    XmlPullParser xpp = factory.newPullParser();
	   	    
	    xpp.setInput(stream, null);
	    
	    GenericAdData adData = new GenericAdData();	    	    
	    
	    int eventType = xpp.next();
	    
	    while (eventType != XmlPullParser.END_DOCUMENT)
	    {
	        if(eventType == XmlPullParser.START_TAG) {	        	
	            if("adresponse".equalsIgnoreCase(xpp.getName())){
	            	String adStatus = parseStringAttribute(xpp, "status");
	        		if(!"success".equalsIgnoreCase(adStatus))
	        		{
	    				return adData;
	        		}
	            }
	            else if("media".equalsIgnoreCase(xpp.getName())){	            		            	              	
	            	adData.mediaType = parseStringAttribute(xpp, "type");
	            	adData.skipTime = parseStringAttribute(xpp, "skip");
	            	adData.adDuration = parseStringAttribute(xpp, "duration");
	            	
	            	// Child url and text elements are read with nextText, and any other children
	            	// are skipped until </media>.
	            	while(true){
		            	int nextEvent = xpp.next();
		            	if (nextEvent == XmlPullParser.START_TAG && "url".equalsIgnoreCase(xpp.getName())){
		            		adData.adUrl = xpp.nextText().toString();
		            	}else if (nextEvent == XmlPullParser.START_TAG && "text".equalsIgnoreCase(xpp.getName())){
		            		adData.adText = xpp.nextText().toString();
		            	}	            	
		            	
		            	if(nextEvent == XmlPullParser.END_TAG && "media".equalsIgnoreCase(xpp.getName())) break;
	            	}
	            }	            	            
	            else if("clickinfo".equalsIgnoreCase(xpp.getName())){
	            	
	            	while(true){
		            	int nextEvent = xpp.next();		            	
		            	if (nextEvent == XmlPullParser.START_TAG && "text".equalsIgnoreCase(xpp.getName())){
		            		adData.clickInfoText = xpp.nextText().toString();
		            	}
		            	else if (nextEvent == XmlPullParser.START_TAG && "url".equalsIgnoreCase(xpp.getName())){
		            		adData.clickInfoUrl = xpp.nextText().toString();
		            	}
		            	
		            	if(nextEvent == XmlPullParser.END_TAG && "clickinfo".equalsIgnoreCase(xpp.getName())) break;
	            	}
	            }
	            else if("impressions".equalsIgnoreCase(xpp.getName())){
	            	adData.impressionsCount = parseStringAttribute(xpp, "count");
	            	// The list is created fresh each time, so a second impressions block drops the
	            	// first block's entries.
	            	adData.impressions = new ArrayList<String>();
	            	
	            	while(true){
		            	int nextEvent = xpp.next();
		            	if (nextEvent == XmlPullParser.START_TAG && "impression".equalsIgnoreCase(xpp.getName())){
		            		adData.impressions.add(xpp.nextText().toString());
		            	}		            	
		            	
		            	if(nextEvent == XmlPullParser.END_TAG && "impressions".equalsIgnoreCase(xpp.getName())) break;
	            	}
	            }
	            else if("trackingevents".equalsIgnoreCase(xpp.getName())){        
	            	adData.trackingEventsCount = parseStringAttribute(xpp, "count");
	            	
	            	while(true){
		            	int nextEvent = xpp.next();		            	
		            	if (nextEvent == XmlPullParser.START_TAG && "tracking".equalsIgnoreCase(xpp.getName())){
		            		// Tracking is an inner class, so it needs an enclosing GenericAdData.
		            		// A throwaway instance is made for that purpose, not adData.
		            		GenericAdData.Tracking t = new GenericAdData().new Tracking();
		            		
		            		t.trackEvent = parseStringAttribute(xpp, "event");		            		
		            		t.trackWhen = parseStringAttribute(xpp, "when");
		            		t.trackWeight = parseStringAttribute(xpp, "weight");
		            		t.trackUrl = xpp.nextText().toString();
		            		
		            		adData.trackingevents.put(t.trackWhen, t);
		            	}		            	
		            	
		            	if(nextEvent == XmlPullParser.END_TAG && "trackingevents".equalsIgnoreCase(xpp.getName())) break;
	            	}
	            }
	            else if("apalyatrackingevents".equalsIgnoreCase(xpp.getName())){        
	            	// This shares trackingEventsCount with the trackingevents block, so whichever
	            	// block comes later sets the count. Its entries go to the separate
	            	// secondaryTrackingevents map.
	            	adData.trackingEventsCount = parseStringAttribute(xpp, "count");
	            	
	            	while(true){
		            	int nextEvent = xpp.next();		            	
		            	if (nextEvent == XmlPullParser.START_TAG && "tracking".equalsIgnoreCase(xpp.getName())){
		            		GenericAdData.Tracking t = new GenericAdData().new Tracking();
		            		
		            		t.trackEvent = parseStringAttribute(xpp, "event");		            		
		            		t.trackWhen = parseStringAttribute(xpp, "when");
		            		t.trackWeight = parseStringAttribute(xpp, "weight");
		            		t.trackUrl = xpp.nextText().toString();
		            		
		            		adData.secondaryTrackingevents.put(t.trackWhen, t);
		            	}		            	
		            	
		            	if(nextEvent == XmlPullParser.END_TAG && "apalyatrackingevents".equalsIgnoreCase(xpp.getName())) break;
	            	}
	            }
	        }	        
	        eventType = xpp.next();	    
	    }
		sessionData.getInstance();
		return adData;
	}
		
	/**
	 * Reads the attribute with no namespace and trims it. A missing attribute gives null.
	 */
	private static String parseStringAttribute(XmlPullParser xpp, String attributeName)
	{	
		String temp = xpp.getAttributeValue(null, attributeName);
		if(temp != null) return temp.trim();
		return null;
	}
	
	/**
	 * Ticks every 100 ms and computes the whole-number percent played, e.g. duration 20000 with
	 * 15000 left gives 25. When clickinfo_flag is set, clickinfo_tracker_percent is added as an
	 * offset. Each matching tracker in both maps is sent once and then marked, and "100" is never
	 * sent from here. With a 5000 ms duration each tick moves about 2 points, so a key such as
	 * "25" can be stepped over.
	 */
	public static void trackerTimerStart(final long duration, final GenericAdData adData, final Context ctx, final VideoView vidview){
		
		trackerTimerStop();		
		mTrackerTimer = new CountDownTimer(duration, 100) {             
			@Override
			public void onTick(long millisUntilFinished) {
				
				long currentPercent = (((duration) - millisUntilFinished) * 100) / duration;
				if(clickinfo_flag) currentPercent += clickinfo_tracker_percent;
				
				clickinfo_tracker_current_percent = currentPercent;				
							
				// The send flag stops repeat beacons when several ticks land on the same percent.
				if(adData.trackingevents.containsKey(String.valueOf(currentPercent)) && 
								!adData.trackingevents.get(String.valueOf(currentPercent)).send && !String.valueOf(currentPercent).equalsIgnoreCase("100")){
					GenericAdData.sendTracker(adData.trackingevents.get(String.valueOf(currentPercent)).trackUrl, ctx);					
					adData.trackingevents.get(String.valueOf(currentPercent)).send = true;					
				}				
				
				if(adData.secondaryTrackingevents.containsKey(String.valueOf(currentPercent)) && 
						!adData.secondaryTrackingevents.get(String.valueOf(currentPercent)).send && !String.valueOf(currentPercent).equalsIgnoreCase("100")){
					GenericAdData.sendTracker(adData.secondaryTrackingevents.get(String.valueOf(currentPercent)).trackUrl, ctx);
					adData.secondaryTrackingevents.get(String.valueOf(currentPercent)).send = true;					
				}						
			} 
			@Override
			public void onFinish() {
			}                               
		};
		mTrackerTimer.start();			
	}
	
	/**
	 * Cancels and clears the shared timer. Calling it when none is running does nothing.
	 */
	public static void trackerTimerStop(){
		if(mTrackerTimer != null){
			mTrackerTimer.cancel();
			mTrackerTimer = null;
		}
	}	
}
