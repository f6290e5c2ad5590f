/*
 * Turns XML replies from the TV service into data objects, mostly with XmlPullParser loops or SAX
 * handlers that compare element names ignoring case and look up attributes by exact name. The main
 * path is StartGZParsing: it inflates a gzip stream into a file named dump under the app files
 * directory, reads a big-endian header and an index of fragment offsets, then slices each fragment
 * and dispatches it by a one-byte category to a fragment parser. Results go into the shared
 * fragments list or straight into sessionData. Separate entry points parse provisioning, app
 * config, genres, EPG records, subscriptions, account and balance enquiries and notifications, and
 * most of them also have a listener form that starts the work in the background. The parsing flag,
 * set by the GZ methods and most listener forms and cleared by DeRegisterCallBacks, lets a running
 * GZ parse stop between fragments.
 */
package com.ellavik.android.engine.helper.aptvparserimpl;

import android.content.Context;
import android.os.Build;

import com.ellavik.android.engine.aidl.AptvParser;
import com.ellavik.android.engine.aidl.GetParsedNotificationIF;
import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.AccessFragment;
import com.ellavik.android.engine.data.bo.AptvMovieGenreOrderData;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ConfigFragment;
import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.bo.DevCapbilities;
import com.ellavik.android.engine.data.bo.PreviewFragment;
import com.ellavik.android.engine.data.bo.PurchaseDataFragment;
import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.data.bo.ScheduleFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvAppConfigData;
import com.ellavik.android.engine.data.result.AptvBalanceEnquiryResult;
import com.ellavik.android.engine.data.result.AptvEpgData;
import com.ellavik.android.engine.data.result.AptvEpgRecordResult;
import com.ellavik.android.engine.data.result.AptvMovieGenreData;
import com.ellavik.android.engine.data.result.AptvProvisioningData;
import com.ellavik.android.engine.data.result.AptvRecommendationData;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds a Context used to find the app files directory, plus the flags and result list below. Both
 * synchronous GZ methods share the fragments list and the dump file, so the list one call returns
 * is cleared and refilled by the next GZ call on the same instance.
 */
public class AptvParserImpl implements AptvParser {

	/**
	 * Cleared by DeRegisterCallBacks and checked before each fragment in the GZ loops; when it is
	 * false there, the loop clears fragments and returns null. Both synchronous GZ methods set it
	 * back to true first, so a deregistration only stops a parse that is already running.
	 */
	boolean parsing = false;
	/**
	 * True while a GZ or EPG-record parse runs on this instance; the synchronous GZ methods clear
	 * it on their normal, aborted and IO-failure exits.
	 */
	public boolean isTaskActive = false;
	boolean supportsNewApi = true;
	int maxRetries = 4;
	int packetSize = 128;
	int chunkSize = 144;
	int parserVersion = 1;
	/**
	 * Needed for the files directory; the GZ methods and the provisioning, config, genre and
	 * notification listener forms return early, with no callback, when it is null.
	 */
	Context context = null;
	/**
	 * Result list filled by the synchronous GZ methods and returned as this same object; each GZ
	 * call clears it at its start, and an aborted call clears it again before returning null.
	 */
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public AptvParserImpl(Context context) {
		this.context = context;
	}

	/**
	 * Clears supportsNewApi when the platform release string begins with "4", so "4.4.2" gives
	 * false while "5.0" or "14" leave it true. Each synchronous GZ parse calls it first; the catch
	 * prints any failure instead of letting it reach the caller.
	 */
	final void checkVersion() {
		try {
			if (Build.VERSION.RELEASE.startsWith("4"))
				supportsNewApi = false;
		} catch (Exception e) {
			sessionData.getInstance();
			e.printStackTrace();
		}
	}

	/**
	 * Listener form of the GZ parse: a null context, listener or stream returns at once and the
	 * listener is never called; otherwise the task is marked active and AptvParserImpl$1, built
	 * with this parser, the stream and the listener, is started.
	 */
	@Override
	public void StartGZParsing(final InputStream inputStream,
			final AptvParserListener.GzListener listener) {
		sessionData.getInstance();
		if (context == null || listener == null || inputStream == null) {
			sessionData.getInstance();
			return;
		}
		isTaskActive = true;
		new AptvParserImpl$1(this, inputStream, listener).start();

	}

	/**
	 * Older capability reader. Inside capabilities, each servicetype start tag adds a map entry
	 * from its id to a small map holding whichever of live and vod are present, and a snapshot
	 * element copies four attributes into sessionData. Example: <servicetype id="2" vod="x"/>
	 * gives {"2": {"vod": "x"}}, while a servicetype with neither attribute adds nothing. Elements
	 * outside capabilities are passed over by the outer loop.
	 */
	public static HashMap<String, HashMap<String, String>> parseDeviceCapabilites(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		sessionData.getInstance();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;
		String id = null;
		HashMap<String, HashMap<String, String>> _capabilities = new HashMap<String, HashMap<String, String>>();
		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				if ("capabilities".equalsIgnoreCase(xmlPullParser.getName())) {
					// The inner loop pulls events itself until the capabilities end tag, so
					// everything inside the element is examined here and not by the outer loop.
					while (true) {
						eventType = xmlPullParser.next();
						if (eventType == XmlPullParser.START_TAG
								&& "servicetype"
										.equalsIgnoreCase(xmlPullParser
												.getName())) {
							HashMap<String, String> ids = new HashMap<String, String>();
							id = parseStringAttribute_new(xmlPullParser, "id");
							String live = parseStringAttribute_new(xmlPullParser, "live");
							String vod = parseStringAttribute_new(xmlPullParser, "vod");
							if (live != null)
								ids.put("live", live);
							if (vod != null)
								ids.put("vod", vod);
							// Only service types with at least one value are stored; a later
							// servicetype with the same id replaces the earlier entry, and a
							// missing id is stored under the HashMap's null key.
							if (ids.size() > 0)
								_capabilities.put(id, ids);
						}else if (eventType == XmlPullParser.START_TAG && "snapshot".equalsIgnoreCase(xmlPullParser.getName())) {
							// The snapshot values land in the shared sessionData instance, not in
							// the returned map. The attribute is looked up as isEnabled with that
							// exact capitalisation, because attribute names are matched exactly
							// even though element names are not.
							sessionData.getInstance().snapshotEnabled = parseBooleanAttribute_new(xmlPullParser, "isEnabled");
							sessionData.getInstance().snapshot2g = parseStringAttribute_new(xmlPullParser, "low");
							sessionData.getInstance().snapshot3g = parseStringAttribute_new(xmlPullParser, "high");
							sessionData.getInstance().snapshotwifi = parseStringAttribute_new(xmlPullParser, "wifi");
							if (sessionData.getInstance().enableDebugLogs){
								 new StringBuilder("snapshot isenabled:").append(sessionData.getInstance().snapshotEnabled);
								 new StringBuilder("snapshot low:").append(sessionData.getInstance().snapshot2g);
								 new StringBuilder("snapshot high:").append(sessionData.getInstance().snapshot3g);
								 new StringBuilder("snapshot wifi:").append(sessionData.getInstance().snapshotwifi);
							}
						}
						if (eventType == XmlPullParser.END_TAG
								&& "capabilities".equalsIgnoreCase(xmlPullParser
										.getName()))
							break;
					}
				}
			}
		}
		sessionData.getInstance();
		return _capabilities;
	}

	/**
	 * Newer capability reader. Direct children of capabilities write flags and strings into
	 * sessionData, while each sertype inside sertypes contributes play order, snapshot, ad and
	 * akmai records to the DevCapbilities object under the sertype id. The returned object is the
	 * one obtained from DevCapbilities.getInstance(), which the add calls fill in place.
	 */
	public static DevCapbilities parseDeviceCapabilites_latest(
			InputStream inputStream) throws IOException,
			XmlPullParserException {
		sessionData.getInstance();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;
		String id = null;
		DevCapbilities dyc = DevCapbilities.getInstance();
		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				if ("capabilities".equalsIgnoreCase(xmlPullParser.getName())) {
					while (true) {
						eventType = xmlPullParser.next();
						// Each branch of this chain reads one element's attributes into
						// sessionData; a missing attribute stores null for the string fields and
						// false for bannerad, because parseBooleanAttribute_new treats anything
						// other than "true" as false.
						if (eventType == XmlPullParser.START_TAG && "bannerad".equalsIgnoreCase(xmlPullParser.getName())) {
							sessionData.getInstance().banneradEnabled = parseBooleanAttribute_new(xmlPullParser, "isenabled");
							if (sessionData.getInstance().enableDebugLogs)
								new StringBuilder("bannerad isenabled:").append(sessionData.getInstance().banneradEnabled);
						} else if (eventType == XmlPullParser.START_TAG && "region".equalsIgnoreCase(xmlPullParser.getName())) 
							sessionData.getInstance().regionalLangs = parseStringAttribute_new(xmlPullParser, "languages");
						else if (eventType == XmlPullParser.START_TAG && "player".equalsIgnoreCase(xmlPullParser.getName())) 
							sessionData.getInstance().exoPlayer = parseStringAttribute_new(xmlPullParser, "enableexo");
						else if (eventType == XmlPullParser.START_TAG && "billingType".equalsIgnoreCase(xmlPullParser.getName())) 
							sessionData.getInstance().userType = parseStringAttribute_new(xmlPullParser, "typeValue");
						else if (eventType == XmlPullParser.START_TAG && "analytics".equalsIgnoreCase(xmlPullParser.getName())) {
							sessionData.getInstance().analytics = parseStringAttribute_new(xmlPullParser, "ga");
							sessionData.getInstance().exoAnalytics = parseStringAttribute_new(xmlPullParser, "pga");
							// The media analytics flag in sessionData is only ever raised here:
							// ama="true", in any case, sets it, while a missing or other value
							// leaves whatever sessionData already held.
							String ama = parseStringAttribute_new(xmlPullParser, "ama");
							if(ama != null && ama.equalsIgnoreCase("true"))
								sessionData.getInstance().akamaiMediaAnalytics = true;
						}
						// ServiceTypes
						if (eventType == XmlPullParser.START_TAG && "sertypes".equalsIgnoreCase(xmlPullParser.getName())) {
							while (true) {
								eventType = xmlPullParser.next();
								// The id of the current sertype keys every record added until that
								// sertype's end tag; events inside sertypes but outside any
								// sertype are skipped.
								if (eventType == XmlPullParser.START_TAG && "sertype".equalsIgnoreCase(xmlPullParser.getName())) {
									id = parseStringAttribute_new(xmlPullParser, "id");
									// A do-while, so the first event tested is the one right after
									// the sertype start tag; the loop ends only at a sertype end
									// tag.
									do {
										eventType = xmlPullParser.next();
										// playorder
										if (eventType == XmlPullParser.START_TAG && "order".equalsIgnoreCase(xmlPullParser.getName())) {
											// Each record type is an inner class, so a fresh
											// DevCapbilities is created only to serve as its
											// enclosing instance; the record itself is added to
											// dyc.
											DevCapbilities.PlayOrder dyc_playorder = new DevCapbilities().new PlayOrder();
											dyc_playorder.live = parseStringAttribute_new(xmlPullParser, "live");
											dyc_playorder.vod = parseStringAttribute_new(xmlPullParser, "vod");
											dyc.addPlayOrder(id, dyc_playorder);
										}// snapshot
										else if (eventType == XmlPullParser.START_TAG && "snap".equalsIgnoreCase(xmlPullParser.getName())) {
											DevCapbilities.Snap dyc_snap = new DevCapbilities().new Snap();
											dyc_snap.isenabled = parseStringAttribute_new(xmlPullParser, "isenabled");
											dyc_snap.low = parseStringAttribute_new(xmlPullParser, "low");
											dyc_snap.high = parseStringAttribute_new(xmlPullParser, "high");
											dyc_snap.wifi = parseStringAttribute_new(xmlPullParser, "wifi");
											dyc.addSnapshot(id, dyc_snap);
										}// Ad
										else if (eventType == XmlPullParser.START_TAG && "ad".equalsIgnoreCase(xmlPullParser.getName())) {
											DevCapbilities.Ad dyc_ad  = new DevCapbilities().new Ad();
											dyc_ad.isenabled = parseStringAttribute_new(xmlPullParser, "isenabled");
											// parseIntAttribute_new returns -1 for a missing or
											// non-numeric value, so the >= 0 tests below leave an
											// array slot at its existing value in those cases.
											// Slots 0, 1 and 2 hold low, high and wifi; example,
											// low="3" with no high sets networkPadDuration[0] to 3
											// and leaves slot 1 alone.
											dyc_ad.padDuration = parseIntAttribute_new(xmlPullParser, "padDuration");
											if(parseIntAttribute_new(xmlPullParser, "low") >= 0){
												dyc_ad.networkPadDuration[0] = parseIntAttribute_new(xmlPullParser, "low");
												if (sessionData.getInstance().enableDebugLogs)
													new StringBuilder("adObj.networkPadDuration[0] :" ).append(dyc_ad.networkPadDuration[0]);
											}
											if(parseIntAttribute_new(xmlPullParser, "high") >= 0){
												dyc_ad.networkPadDuration[1] = parseIntAttribute_new(xmlPullParser, "high");
												if (sessionData.getInstance().enableDebugLogs)
													new StringBuilder("adObj.networkPadDuration[1] :" ).append(dyc_ad.networkPadDuration[1]);
											}
											if(parseIntAttribute_new(xmlPullParser, "wifi") >= 0){ 
												dyc_ad.networkPadDuration[2] = parseIntAttribute_new(xmlPullParser, "wifi");
												if (sessionData.getInstance().enableDebugLogs)
													new StringBuilder("adObj.networkPadDuration[2] :" ).append( dyc_ad.networkPadDuration[2]);
											}
											dyc.addAd(id, dyc_ad);
										}// Akamai
										else if (eventType == XmlPullParser.START_TAG && "akmai".equalsIgnoreCase(xmlPullParser.getName())) {
											DevCapbilities.Akamai dyc_akamai = new DevCapbilities().new Akamai();
											dyc_akamai.key = parseStringAttribute_new(xmlPullParser, "key");
											dyc_akamai.acl = parseStringAttribute_new(xmlPullParser, "acl");
											dyc_akamai.param = parseStringAttribute_new(xmlPullParser, "param");
											dyc_akamai.window = parseStringAttribute_new(xmlPullParser, "window");
											dyc_akamai.delim = parseStringAttribute_new(xmlPullParser, "delim");
											dyc.addAkamai(id, dyc_akamai);
										}
									} while (!(eventType == XmlPullParser.END_TAG && "sertype".equalsIgnoreCase(xmlPullParser.getName())));
								}// end of sertype
								// Leaves the sertypes loop only at its own end tag; any other
								// event, including a sertype end tag, keeps it looping.
								if (eventType == XmlPullParser.END_TAG && "sertypes".equalsIgnoreCase(xmlPullParser.getName()))
									break;
							}
						}// End of ServiceTypes tag
						// Ends the capabilities loop; the nested loops above stop at their own end
						// tags first, so this test sees the capabilities end tag once it arrives.
						if (eventType == XmlPullParser.END_TAG && "capabilities".equalsIgnoreCase(xmlPullParser.getName()))
							break;
					}
				} 
			}
		}
		sessionData.getInstance();
		return dyc;
	}

	/**
	 * Parses one Service fragment with SAX. recordable, epgEnabled, flag1 and flag2 stay "0"
	 * unless a proprietaryelements element sets them.
	 */
	private ServiceFragment parseServiceFragment(InputStream inputStream) {
		sessionData.getInstance();
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);

		// The handler AptvParserImpl$2 receives this object and fills it while the SAX reader
		// walks the stream; nowPlaying and newArrivals also start at "0", and any field the
		// handler does not set keeps these defaults.
		final ServiceFragment _serviceOBJ = new ServiceFragment();
		_serviceOBJ.fragmentType = "SERVICES";
		_serviceOBJ.recordable = "0";
		_serviceOBJ.epgEnabled = "0";
		_serviceOBJ.flag1 = "0";
		_serviceOBJ.flag2 = "0";
		_serviceOBJ.nowPlaying = "0";
		_serviceOBJ.newArrivals = "0";

		// Configuration, SAX and IO failures are caught below, so a broken fragment still yields a
		// ServiceFragment holding the defaults plus whatever the handler set before the error.
		try {
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new AptvParserImpl$2(this, _serviceOBJ));
			InputSource inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseServiceFragment ended ParserConfigurationException " + e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseServiceFragment ended SAXException " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseServiceFragment ended IOException " + e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
		return _serviceOBJ;
	}

	/**
	 * Pull-parses one Content fragment: the Content start tag supplies id, version, validity,
	 * emergency, global id and cache flag, child elements fill text and attribute fields, and the
	 * loop stops at the Content end tag. Unknown elements are passed over.
	 */
	private ContentFragment parseContentFragment(InputStream inputStream)
			throws IOException, XmlPullParserException {
		sessionData.getInstance();
		ContentFragment _contentObj = new ContentFragment();
		_contentObj.fragmentType = "CONTENT";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG
					&& "Content".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.contentIdName =  parseStringAttribute(xmlPullParser, "id");
				// contentId is the id string's hash made non-negative, giving an int key; example,
				// a hash of -1234 becomes 1234. A missing id leaves both id fields unset rather
				// than failing.
				if(_contentObj.contentIdName != null){
					_contentObj.contentId = _contentObj.contentIdName.hashCode();
					if(_contentObj.contentId < 0)
						_contentObj.contentId *= -1;
				}
				// Numeric attributes use the -1 result of the parse helpers, so a missing version
				// or validFrom reads as -1.
				_contentObj.version = parseIntAttribute(xmlPullParser, "version");
				_contentObj.validFrom = parseLongAttribute(xmlPullParser, "validFrom");
				_contentObj.validTo = parseLongAttribute(xmlPullParser, "validTo");
				_contentObj.emergency = parseStringAttribute(xmlPullParser, "emergency");
				_contentObj.globalContentId = parseStringAttribute(xmlPullParser, "globalContentID");
				try {
					// Only the value no, in any case, marks the fragment as not to be saved; any
					// other value or a missing attribute keeps the saveData default of the
					// fragment class.
					String isCachable = parseStringAttribute(xmlPullParser, "isCachable");
					if(isCachable != null &&  isCachable.equalsIgnoreCase("no"))
						_contentObj.saveData = false;
				}
				catch(Exception e){
					
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "ServiceReference"
							.equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.serviceIdRef = parseStringAttribute(xmlPullParser, "idRef");
				_contentObj.serviceRefWeight = parseIntAttribute(xmlPullParser,
						"weight");
			} else if (eventType == XmlPullParser.START_TAG
					&& "Name".equalsIgnoreCase(xmlPullParser.getName())) {
				// nextText returns the element's text and leaves the parser on its end tag, so the
				// outer next() carries on with the following sibling.
				_contentObj.contentName = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "AudioLanguage".equalsIgnoreCase(xmlPullParser
							.getName())) {
				_contentObj.audioLanguage = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "StartTime".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.startTime = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "EndTime".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.endTime = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "Length".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.length = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "Description".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.description = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "ParentalRating".equalsIgnoreCase(xmlPullParser.getName())) {
				 _contentObj.partentalRating = parseStringAttribute(xmlPullParser, "ratingValueName");
			} else if (eventType == XmlPullParser.START_TAG
					&& "Recordable".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.recordable = parseStringAttribute(xmlPullParser, "flag");				
			} else if (eventType == XmlPullParser.START_TAG && "PreviewDataReference".equalsIgnoreCase(xmlPullParser.getName())) {
				_contentObj.preIdRef = parseStringAttribute(xmlPullParser, "idRef");
				_contentObj.preUsage = parseIntAttribute(xmlPullParser, "usage");
			} else if (eventType == XmlPullParser.END_TAG && "Content".equalsIgnoreCase(xmlPullParser.getName())) {
				break;
			}
		}
		sessionData.getInstance();
		return _contentObj;
	}

	/**
	 * Same shape as the content parser, for a Schedule fragment. Here a missing id makes hashCode
	 * throw NullPointerException, which leaves this method and is caught by the generic handler in
	 * the GZ loop, so the fragment is dropped.
	 */
	private ScheduleFragment parseScheduleFragment(InputStream inputStream)
			throws IOException, XmlPullParserException {
		sessionData.getInstance();
		ScheduleFragment _scheduleObj = new ScheduleFragment();
		_scheduleObj.fragmentType = "SCHEDULE";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG
					&& "Schedule".equalsIgnoreCase(xmlPullParser.getName())) {
				_scheduleObj.scheduleIdName = parseStringAttribute(xmlPullParser, "id");
				_scheduleObj.scheduleId = _scheduleObj.scheduleIdName.hashCode();
				if(_scheduleObj.scheduleId < 0)
					_scheduleObj.scheduleId *= -1;
				_scheduleObj.version = parseIntAttribute(xmlPullParser,	"version");
				_scheduleObj.defaultSchedule = parseStringAttribute(xmlPullParser, "defaultSchedule");
				_scheduleObj.onDemand = parseStringAttribute(xmlPullParser,	"onDemand");
				_scheduleObj.validFrom = parseLongAttribute(xmlPullParser, "validFrom");
				_scheduleObj.validTo = parseLongAttribute(xmlPullParser,"validTo");
				try {
					String isCachable = parseStringAttribute(xmlPullParser, "isCachable");
					if(isCachable != null &&  isCachable.equalsIgnoreCase("no"))
						_scheduleObj.saveData = false;
				}
				catch(Exception e){
					
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "ServiceReference"
							.equalsIgnoreCase(xmlPullParser.getName())) {
				_scheduleObj.serviceIdRef = parseStringAttribute(xmlPullParser, "idRef");
			} else if (eventType == XmlPullParser.START_TAG
					&& "ContentReference"
							.equalsIgnoreCase(xmlPullParser.getName())) {
				_scheduleObj.contentIdRef = parseStringAttribute(xmlPullParser, "idRef");
				_scheduleObj.repeatPlayback = parseStringAttribute(xmlPullParser, "repeatPlayback");
			} else if (eventType == XmlPullParser.END_TAG
					&& "Schedule".equalsIgnoreCase(xmlPullParser.getName())) {
				break;
			}
		}
		sessionData.getInstance();
		return _scheduleObj;
	}

	/**
	 * Collects access types from Live and vod sections: each Access start tag inside one becomes
	 * an Acc whose serviceType is the literal "live" or "vod" and whose accessType is its type
	 * attribute. Example: <Live><Access type="a"/><Access type="b"/></Live> gives two live
	 * entries. The outer loop has no break and reads the whole fragment.
	 */
	private ConfigFragment parseConfigFragment(InputStream inputStream)
			throws IOException, XmlPullParserException {
		sessionData.getInstance();
		ConfigFragment _configobj = new ConfigFragment();
		_configobj.fragmentType = "ACCESSTYPES";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT)
			if (eventType == XmlPullParser.START_TAG
					&& "Acc".equalsIgnoreCase(xmlPullParser.getName())) {
				//do nothing with it
			} else if (eventType == XmlPullParser.START_TAG
					&& "Live".equalsIgnoreCase(xmlPullParser.getName())) {
				// The list is created lazily, so a fragment with no Live or vod section returns a
				// null AccList, which the category 26 handler tests for.
				if (_configobj.AccList == null)
					_configobj.AccList = new ArrayList<ConfigFragment.Acc>();
				// Pulls events until the Live end tag; Access elements outside Live or vod are not
				// collected.
				while (true) {
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.START_TAG
							&& "Access".equalsIgnoreCase(xmlPullParser
									.getName())) {
						// Acc is an inner class, so a throwaway ConfigFragment serves as its
						// enclosing instance; the entry itself goes into _configobj.
						ConfigFragment.Acc liveAcc = new ConfigFragment().new Acc();
						liveAcc.serviceType = "live";
						liveAcc.accessType = parseStringAttribute(xmlPullParser, "type");
						_configobj.AccList.add(liveAcc);
					}
					if (eventType == XmlPullParser.END_TAG
							&& "Live".equalsIgnoreCase(xmlPullParser.getName()))
						break;
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "vod".equalsIgnoreCase(xmlPullParser.getName())) {
				if (_configobj.AccList == null)
					_configobj.AccList =  new ArrayList<ConfigFragment.Acc>();
				while (true) {
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.START_TAG
							&& "Access".equalsIgnoreCase(xmlPullParser
									.getName())) {
						ConfigFragment.Acc vodAcc = new ConfigFragment().new Acc();
						vodAcc.serviceType = "vod";
						vodAcc.accessType = parseStringAttribute(xmlPullParser,"type");
						_configobj.AccList.add(vodAcc);
					}
					if (eventType == XmlPullParser.END_TAG
							&& "vod".equalsIgnoreCase(xmlPullParser.getName()))
						break;
				}
			}
		sessionData.getInstance();
		return _configobj;
	}

	/**
	 * Pull-parses one Access fragment into id, validity, service and schedule references,
	 * bandwidth, a circle list and unicast deliveries whose server URLs pass through
	 * AptvEngineUtils.doEncrypt before they are stored.
	 */
	private AccessFragment parseAccessFragment(InputStream inputStream)
			throws IOException, XmlPullParserException {
		sessionData.getInstance();
		AccessFragment _accessObj = new AccessFragment();
		_accessObj.fragmentType = "ACCESS";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;
		AccessFragment.UnicastServiceDelivery unicastServiceObj = null;
		// Accumulates Circle ids as a comma-wrapped list, copied to the fragment at the PrivateExt
		// end tag.
		String circleIds = null;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG
					&& "Access".equalsIgnoreCase(xmlPullParser.getName())) {
				_accessObj.accessIdName = parseStringAttribute(xmlPullParser, "id");
				// Non-negative hash of the id, as in the other fragment parsers; a missing id
				// throws here and the GZ loop drops the fragment.
				_accessObj.accessId = _accessObj.accessIdName.hashCode();
				if(_accessObj.accessId < 0)
					_accessObj.accessId *= -1;
				_accessObj.version = parseIntAttribute(xmlPullParser, "version");
				_accessObj.validFrom = parseLongAttribute(xmlPullParser, "validFrom");
				_accessObj.validTo = parseLongAttribute(xmlPullParser, "validTo");
				try {
					String isCachable = parseStringAttribute(xmlPullParser, "isCachable");
					if(isCachable != null &&  isCachable.equalsIgnoreCase("no"))
						_accessObj.saveData = false;
				}
				catch(Exception e){
					
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "AccessType".equalsIgnoreCase(xmlPullParser.getName())) {
				// Inside AccessType, a UnicastServiceDelivery start tag opens a new delivery and
				// an AccessServerURL element completes it; only completed deliveries are added, so
				// one without a URL is discarded.
				if (_accessObj.UnicastServiceDeliveryList == null)
					_accessObj.UnicastServiceDeliveryList =  new ArrayList<AccessFragment.UnicastServiceDelivery>();
				while (true) {
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.START_TAG	&& "UnicastServiceDelivery".equalsIgnoreCase(xmlPullParser.getName())) {
						unicastServiceObj =  new AccessFragment().new UnicastServiceDelivery();
						_accessObj.accessType = "unicast";
						unicastServiceObj.accessTypeId = parseIntAttribute(
								xmlPullParser, "type");
					} else if (eventType == XmlPullParser.START_TAG
							&& "AccessServerURL".equalsIgnoreCase(xmlPullParser.getName())) {
						// The stored URL is the doEncrypt output, not the raw text. The extra
						// next() moves past the AccessServerURL end tag, and the AccessType end
						// test below then checks the event after it.
						unicastServiceObj.accessServiceUrl = AptvEngineUtils.doEncrypt(xmlPullParser.nextText());
						eventType = xmlPullParser.next();
						_accessObj.UnicastServiceDeliveryList.add(unicastServiceObj);
					}
					if (eventType == XmlPullParser.END_TAG	&& "AccessType".equalsIgnoreCase(xmlPullParser.getName()))
						break;
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "ServiceReference".equalsIgnoreCase(xmlPullParser.getName())) {
				_accessObj.serviceRefId = parseStringAttribute(xmlPullParser, "idRef");
			} else if (eventType == XmlPullParser.START_TAG
					&& "ScheduleReference".equalsIgnoreCase(xmlPullParser.getName())) {
				_accessObj.scheduleRefId = parseStringAttribute(xmlPullParser, "idRef");
			} else if (eventType == XmlPullParser.START_TAG
					&& "BandwidthRequirement".equalsIgnoreCase(xmlPullParser.getName())) {
				// Non-numeric bandwidth text makes parseInt throw NumberFormatException, which
				// leaves this method and is caught by the generic handler in the GZ loop.
				String _bandwidth = xmlPullParser.nextText();
				if (_bandwidth != null)
					_accessObj.bandwidth = Integer.parseInt(_bandwidth);
			} else if (eventType == XmlPullParser.START_TAG && "Circle".equalsIgnoreCase(xmlPullParser.getName())) {
				// Example: Circle ids 5 then 7 build ",5,7,", so every id, first and last
				// included, sits between two commas.
				if (circleIds == null)
					circleIds = "," + parseStringAttribute(xmlPullParser, "id") + ",";
				else
					circleIds += parseStringAttribute(xmlPullParser, "id") + ",";
				// Steps one event further, normally past the Circle end tag, before the outer loop
				// pulls the next one.
				eventType = xmlPullParser.next();
			} else if (eventType == XmlPullParser.END_TAG && "PrivateExt".equalsIgnoreCase(xmlPullParser.getName())) {
				// circleId takes the collected list only when a PrivateExt end tag is seen; the
				// null circleName set here is replaced by "ALL" after the loop.
				_accessObj.circleId = circleIds;
				_accessObj.circleName = null;
			} else if (eventType == XmlPullParser.END_TAG && "Access".equalsIgnoreCase(xmlPullParser.getName())) {
				break;
			}
		}
		// With no Circle at all, circleId becomes "0"; circleName ends as "ALL" for every
		// fragment.
		if (circleIds == null || (circleIds != null && circleIds.length() == 0))
			_accessObj.circleId = "0";
		_accessObj.circleName = "ALL";
		sessionData.getInstance();
		return _accessObj;
	}

	/**
	 * Reads a PreviewData fragment: its start tag supplies id, version, validity and cache flag,
	 * and inside Picture the PictureURI text and MIMEType are kept. When a PictureURI is present,
	 * a file in the app files directory named after that URI's hash is deleted.
	 */
	private PreviewFragment parsePreviewDataFragment(InputStream inputStream)
			throws IOException, XmlPullParserException {
		sessionData.getInstance();

		PreviewFragment _previewObj = new PreviewFragment();
		_previewObj.fragmentType = "PREVIEW_DATA";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT)
			if (eventType == XmlPullParser.START_TAG
					&& "PreviewData".equalsIgnoreCase(xmlPullParser.getName())) {
				_previewObj.previewIdName =  parseStringAttribute(xmlPullParser,"id");
				_previewObj.previewId = _previewObj.previewIdName.hashCode();
				if(_previewObj.previewId < 0)
					_previewObj.previewId *= -1;
				_previewObj.version = parseStringAttribute(xmlPullParser,"version");
				_previewObj.validFrom = parseLongAttribute(xmlPullParser,"validFrom");
				_previewObj.validTo = parseLongAttribute(xmlPullParser,"validTo");
				try {
					String isCachable = parseStringAttribute(xmlPullParser, "isCachable");
					if(isCachable != null &&  isCachable.equalsIgnoreCase("no"))
						_previewObj.saveData = false;
				}
				catch(Exception e){
					
				}
			} else if (eventType == XmlPullParser.START_TAG
					&& "Picture".equalsIgnoreCase(xmlPullParser.getName())) {
				// Pulls events until the Picture end tag, comparing each event's name with the
				// three child element names.
				while (true) {
					if (eventType == XmlPullParser.END_TAG && "Picture".equalsIgnoreCase(xmlPullParser.getName()))
						break;
					eventType = xmlPullParser.next();

					if ("PictureURI".equalsIgnoreCase(xmlPullParser.getName())) {
						 _previewObj.pictureUrl = xmlPullParser.nextText();
						 if(_previewObj.pictureUrl != null){
							 // The file name is the URI's hash made non-negative, so a hash of -99
							 // maps to <filesDir>/99; an existing file at that path is deleted
							 // while the fragment is parsed.
							 int _id = _previewObj.pictureUrl.hashCode();
							 if(_id < 0)
							 _id *= -1;
							File f = new File(context.getFilesDir() + "/" + _id);
							if (f.exists())
								f.delete();
						 }
					} else if ("PictureData".equalsIgnoreCase(xmlPullParser.getName())) {
					} else if ("MIMEType".equalsIgnoreCase(xmlPullParser.getName()))
						_previewObj.mimeType = xmlPullParser.nextText();
				}
			}else if (eventType == XmlPullParser.END_TAG && "PictureData".equalsIgnoreCase(xmlPullParser.getName()))
				break;

		sessionData.getInstance();
		return _previewObj;
	}

	/**
	 * Pull-parses a PurchaseItem fragment: the start tag gives id, version, global id, validity,
	 * weight, combo flag, preview URL, cache flag and closed state, and children give service
	 * references, comma-joined service types and names, name, description and network.
	 */
	private PurchaseItemFragment parsePurchaseItemFragment(
			InputStream inputStream) throws IOException, XmlPullParserException {
		sessionData.getInstance();
		PurchaseItemFragment _purchaseItemOBJ = new PurchaseItemFragment();
		_purchaseItemOBJ.fragmentType = "PURCHASE_ITEM";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;
		// Both start empty so the first ServiceType adds no leading comma; example, types 1 and 3
		// with names A and B give "1,3" and "A,B". A missing attribute is appended as the text
		// null.
		String serviceTypeId = new String();
		String serviceTypeName = new String();

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT)
			if (eventType == XmlPullParser.START_TAG
					&& "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseItemOBJ.purchaseItemIdName =  parseStringAttribute(xmlPullParser, "id");
				_purchaseItemOBJ.purchaseItemId = _purchaseItemOBJ.purchaseItemIdName.hashCode();
				if(_purchaseItemOBJ.purchaseItemId < 0)
					_purchaseItemOBJ.purchaseItemId *= -1;
				_purchaseItemOBJ.version = parseStringAttribute(xmlPullParser,"version");
				_purchaseItemOBJ.globalPurchaseItemId = parseStringAttribute(xmlPullParser,"globalPurchaseItemID");
				_purchaseItemOBJ.validFrom = parseLongAttribute(xmlPullParser,"validFrom");
				_purchaseItemOBJ.validto = parseLongAttribute(xmlPullParser,"validTo");
				_purchaseItemOBJ.weight = parseIntAttribute(xmlPullParser,	"weight");
				_purchaseItemOBJ.combopack = parseStringAttribute(xmlPullParser,"isCombo");
				_purchaseItemOBJ.imageurl = parseStringAttribute(xmlPullParser,"previewURL");
				try {
					String isCachable = parseStringAttribute(xmlPullParser, "isCachable");
					if(isCachable != null &&  isCachable.equalsIgnoreCase("no"))
						_purchaseItemOBJ.saveData = false;
				}
				catch(Exception e){
					
				}
				// closed defaults to the string "false" when absent; other values are stored as
				// given.
				String _closed = parseStringAttribute(xmlPullParser, "closed");
				if(_closed == null)
					_closed = "false";
				_purchaseItemOBJ.purchaseItemClosed = _closed;
			} else if (eventType == XmlPullParser.START_TAG
					&& "ServiceReference".equalsIgnoreCase(xmlPullParser.getName())) {
				// Each ServiceReference start tag adds its idRef to serviceRefList; the inner loop
				// also takes any ServiceReference start tags that follow at once.
				while (eventType == XmlPullParser.START_TAG && "ServiceReference".equalsIgnoreCase(xmlPullParser.getName())) {
					if (_purchaseItemOBJ.serviceRefList == null)
						_purchaseItemOBJ.serviceRefList = new ArrayList<String>();
					_purchaseItemOBJ.serviceRefList.add(parseStringAttribute(xmlPullParser, "idRef"));
					eventType = xmlPullParser.next();
				}
			} else if (eventType == XmlPullParser.START_TAG	&& "ServiceType".equalsIgnoreCase(xmlPullParser.getName())) {
				while (eventType == XmlPullParser.START_TAG	&& "ServiceType".equalsIgnoreCase(xmlPullParser.getName())) {
					if (serviceTypeId != null && serviceTypeId.length() > 0)
						serviceTypeId += ",";
					serviceTypeId += parseStringAttribute(xmlPullParser,"type");
					if (serviceTypeName != null	&& serviceTypeName.length() > 0)
						serviceTypeName += ",";
					serviceTypeName += parseStringAttribute(xmlPullParser,"name");
					eventType = xmlPullParser.next();
				}
			} else if (eventType == XmlPullParser.END_TAG && "ServiceTypes".equalsIgnoreCase(xmlPullParser.getName())) {
				// The joined strings reach the fragment only at the ServiceTypes end tag;
				// ServiceType elements with no enclosing ServiceTypes leave these fields unset.
				_purchaseItemOBJ.serviceTypeId = serviceTypeId;
				_purchaseItemOBJ.serviceTypeValue = serviceTypeName;
			} else if (eventType == XmlPullParser.START_TAG && "Name".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseItemOBJ.purchaseItemName = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG
					&& "Description".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseItemOBJ.description = xmlPullParser.nextText();
			} 
			else if (eventType == XmlPullParser.START_TAG && "Network".equalsIgnoreCase(xmlPullParser.getName())) {
				// Network text must be a whole number; otherwise NumberFormatException leaves this
				// method and the GZ loop drops the fragment.
				_purchaseItemOBJ.network = Integer.parseInt(xmlPullParser.nextText());
			}else if (eventType == XmlPullParser.END_TAG && "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName())) {
				break;
			}

		sessionData.getInstance();
		return _purchaseItemOBJ;
	}
	
	/**
	 * Builds one recommendation object with SAX, matching qualified names because the factory is
	 * not namespace aware. The handler keeps the latest Programme start time and the latest
	 * Section between events: ServiceRef pairs a service id with that time in epgList, and Channel
	 * appends to that Section.
	 */
	private AptvRecommendationData parseRecommendationFragment(InputStream inputStream)		{
		sessionData.getInstance();
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		final AptvRecommendationData _recomOBJ =  new AptvRecommendationData();
		_recomOBJ.fragmentType = "Recommendation";
		// Recommendations are always marked not to be saved.
		_recomOBJ.saveData = false;
		try {
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new DefaultHandler() {
				String serviceId = null;
				String startTime = null;
				AptvRecommendationData.section section = null;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if ("Programme".equalsIgnoreCase(qName)) {
						startTime = attributes.getValue("startTime");
						if(startTime != null) {
							// Everything from the first "." on is dropped: "1400000000.5" becomes
							// "1400000000". A start time without a "." is kept as it is.
							if (startTime.indexOf(".") >= 0)
								startTime = startTime.substring(0, startTime.indexOf("."));
						}
					} else if ("ServiceRef".equalsIgnoreCase(qName)) {
						serviceId = attributes.getValue("idRef");
						// Each ServiceRef stores the start time of the most recent Programme, and
						// a later ServiceRef with the same idRef replaces it. Without an earlier
						// Programme startTime, parseLong(null) throws NumberFormatException, which
						// is not among the three caught types and leaves this method.
						_recomOBJ.epgList.put(serviceId, Long.parseLong(startTime));
					} else if ("Recommendation".equalsIgnoreCase(qName)) {
						_recomOBJ.recommandationid = attributes.getValue("id");
						_recomOBJ.textMessage = attributes.getValue("textMessage");
						_recomOBJ.textType = attributes.getValue("textType");
					} else if ("TabItem".equalsIgnoreCase(qName)) {
						// One navigation tab: type 0 home, 1 live, 4 videos.
						AptvRecommendationData.tabItem tab = _recomOBJ.new tabItem();
						tab.highlightedTab = attributes.getValue("highlightedTab");
						tab.type = intValue(attributes, "type");
						tab.imageUrl = attributes.getValue("imageUrl");
						tab.label = attributes.getValue("label");
						if (_recomOBJ.tabItemList == null)
							_recomOBJ.tabItemList = new ArrayList<AptvRecommendationData.tabItem>();
						_recomOBJ.tabItemList.add(tab);
					} else if ("Section".equalsIgnoreCase(qName)) {
						// The new Section becomes the target for following Channel elements until
						// another Section starts; it joins sectionList at once, so channels appear
						// in it as they are parsed.
						section = _recomOBJ.new section();
						section.sectionId = attributes.getValue("id");
						section.name = attributes.getValue("name");
						section.type = intValue(attributes, "type");
						section.sectionList = new ArrayList<AptvRecommendationData.channel>();
						if (_recomOBJ.sectionList == null)
							_recomOBJ.sectionList = new ArrayList<AptvRecommendationData.section>();
						_recomOBJ.sectionList.add(section);
					} else if ("Channel".equalsIgnoreCase(qName) && section != null) {
						// Channels belong to the Section that encloses them.
						AptvRecommendationData.channel channel = _recomOBJ.new channel();
						channel.order = intValue(attributes, "order");
						channel.name = attributes.getValue("name");
						channel.serviceId = attributes.getValue("serviceId");
						channel.imageUrl = attributes.getValue("imageUrl");
						channel.description = attributes.getValue("description");
						channel.packItemId = attributes.getValue("packItemId");
						channel.packDataId = attributes.getValue("packDataId");
						channel.packDesc = attributes.getValue("packDesc");
						channel.isLive = "true".equalsIgnoreCase(attributes.getValue("isLive"));
						channel.contentId = attributes.getValue("contentId");
						channel.positionId = attributes.getValue("positionId");
						channel.channelImage = attributes.getValue("channelImage");
						channel.channellanguage = attributes.getValue("channellanguage");
						// isAdEnabled is assigned only when present; otherwise the channel keeps
						// its class default.
						if (attributes.getValue("isAdEnabled") != null)
							channel.isAdEnabled = attributes.getValue("isAdEnabled");
						section.sectionList.add(channel);
					}
				}

				// -1 when the attribute is missing or not a whole number.
				private int intValue(Attributes attributes, String attribute) {
					try {
						return Integer.parseInt(attributes.getValue(attribute).trim());
					} catch (Exception e) {
						return -1;
					}
				}
			});
			InputSource inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseRecommendationFragment ended ParserConfigurationException " + e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseRecommendationFragment ended SAXException " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("parseRecommendationFragment ended IOException " + e.getMessage());
			e.printStackTrace();
		}

		return _recomOBJ;
	}

	/**
	 * Pull-parses a PurchaseData fragment: id and validity from its start tag, price details from
	 * PriceInfo, terms-of-use data from TermsOfUse and its text children, plus billing type and
	 * description, stopping at the PurchaseData end tag.
	 */
	private PurchaseDataFragment parsePurchaseDataFragment(
			InputStream inputStream) throws IOException, XmlPullParserException {
		sessionData.getInstance();
		PurchaseDataFragment _purchaseDataOBJ = new PurchaseDataFragment();
		_purchaseDataOBJ.fragmentType = "PURCHASE_DATA";
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(inputStream, null);
		int eventType = 0;

		while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT)
			if (eventType == XmlPullParser.START_TAG
					&& "PurchaseData".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.purchaseIdName =  parseStringAttribute(xmlPullParser,"id");
				_purchaseDataOBJ.purchaseDataId = _purchaseDataOBJ.purchaseIdName.hashCode();
				if(_purchaseDataOBJ.purchaseDataId < 0)
					_purchaseDataOBJ.purchaseDataId *= -1;
				_purchaseDataOBJ.version = parseStringAttribute(xmlPullParser,"version");
				_purchaseDataOBJ.validfrom =  parseLongAttribute(xmlPullParser,"validFrom");
				_purchaseDataOBJ.validto =  parseLongAttribute(xmlPullParser,"validTo");
			} else if (eventType == XmlPullParser.START_TAG	&& "Description".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.description = xmlPullParser.nextText();
			} else if (eventType == XmlPullParser.START_TAG	&& "PriceInfo".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.subscriptionType =  parseIntAttribute(xmlPullParser,"subscriptionType");
				// Reads PriceInfo to its end tag: MonetaryPrice gives the currency and a float
				// price, so "49.5" becomes 49.5f; a non-numeric price throws NumberFormatException
				// out of the method.
				while (true) {
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.START_TAG && "MonetaryPrice".equalsIgnoreCase(xmlPullParser.getName())) {
						_purchaseDataOBJ.currency =  parseStringAttribute(xmlPullParser,"currency");
						_purchaseDataOBJ.monetaryprice = Float.parseFloat(xmlPullParser.nextText());
					} else if (eventType == XmlPullParser.START_TAG	&& "SubscriptionPeriod".equalsIgnoreCase(xmlPullParser.getName()))
						_purchaseDataOBJ.subscriptionPeriod = xmlPullParser.nextText();

					if (eventType == XmlPullParser.END_TAG && "PriceInfo".equalsIgnoreCase(xmlPullParser.getName()))
						break;
				}
			} 

			else if (eventType == XmlPullParser.START_TAG
					&& "PurchaseItemReference".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.purchaseItemRedId =  parseStringAttribute(xmlPullParser,"idRef");
			} else if (eventType == XmlPullParser.START_TAG
					&& "TermsOfUse".equalsIgnoreCase(xmlPullParser.getName())) {
				// type and id read as -1 when missing; the Country text below must parse as an
				// int.
				_purchaseDataOBJ.toctype =  parseIntAttribute(xmlPullParser,"type");
				_purchaseDataOBJ.tocId = parseIntAttribute(xmlPullParser,"id");
				_purchaseDataOBJ.tocUserconsent = parseStringAttribute(xmlPullParser,"userConsentRequired");
			}else if (eventType == XmlPullParser.START_TAG	&& "Country".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.tocCountry =  Integer.parseInt(xmlPullParser.nextText());
			}else if (eventType == XmlPullParser.START_TAG	&& "Language".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.tocLanguage =  xmlPullParser.nextText();
			}else if (eventType == XmlPullParser.START_TAG	&& "TermsOfUseText".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.tocText =  xmlPullParser.nextText();
			}else if (eventType == XmlPullParser.START_TAG && "BillingType".equalsIgnoreCase(xmlPullParser.getName())) {
				_purchaseDataOBJ.billingtype = xmlPullParser.nextText();
			
			}else if (eventType == XmlPullParser.END_TAG && "PurchaseData".equalsIgnoreCase(xmlPullParser.getName())) {
				break;
			}

		sessionData.getInstance();
		return _purchaseDataOBJ;
	}
	
	/**
	 * Returns the attribute trimmed, or null when absent; " abc " gives "abc".
	 */
	private static String parseStringAttribute(XmlPullParser xmlPullParser,String attribute) {
		String value = xmlPullParser.getAttributeValue(null, attribute);
		if (value != null)
			return value.trim();
		return null;
	}

	/**
	 * Same lookup and trimming as parseStringAttribute; the static capability readers call this
	 * one.
	 */
	private static String parseStringAttribute_new(
			XmlPullParser xmlPullParser, String attribute) {
		String value = xmlPullParser.getAttributeValue(null, attribute);
		if (value != null)
			return value.trim();
		return null;
	}

	/**
	 * Returns -1 when the attribute is missing or not an int, printing the stack trace in the
	 * second case. The value is not trimmed, so "7" gives 7 but " 7" gives -1, and a real -1 in
	 * the data cannot be told apart from a missing one.
	 */
	private static int parseIntAttribute_new(
			XmlPullParser xmlPullParser, String attribute) {
		int result = -1;
		String value = xmlPullParser.getAttributeValue(null, attribute);
		if (value != null) {
			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same rules as parseIntAttribute_new: -1 for absent or unparseable values, no trimming.
	 */
	private static int parseIntAttribute(XmlPullParser xmlPullParser,String attribute) {
		int result = -1;
		String value = xmlPullParser.getAttributeValue(null, attribute);
		if (value != null) {
			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Long form of the int helper, used for validity and subscription times; -1 when absent or
	 * unparseable.
	 */
	private static long parseLongAttribute(XmlPullParser xmlPullParser, String attribute) {
		long result = -1;
		String value = xmlPullParser.getAttributeValue(null, attribute);
		if (value != null) {
			try {
				result = Long.parseLong(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads noOfBit bytes as one big-endian number; bytes 0x00 0x01 0x02 give 258. At end of
	 * stream read returns -1, which is added as is, and a four-byte value with a first byte of
	 * 0x80 or more comes out negative.
	 */
	private static int getInt(int noOfBit, InputStream in) throws IOException {
		int value = 0;
		for (int i = 0; i < noOfBit; i++) {
			value <<= 8;
			value += in.read();
		}
		return value;
	}

	/**
	 * Example: a 45-byte dump allows at most (45 - 9) / 12 = 3 fragments; a larger or negative
	 * count throws IOException before any array is sized by it.
	 */
	private static void checkFragmentCount(int count, long fileLength) throws IOException {
		// each fragment needs a 12 byte index entry after the 9 byte header
		if (count < 0 || count > (fileLength - 9) / 12)
			throw new IOException("Invalid fragment count " + count);
	}

	/**
	 * A negative length or one beyond the whole file throws IOException before a byte array of
	 * that size is allocated.
	 */
	private static void checkFragmentLength(long length, long fileLength) throws IOException {
		if (length < 0 || length > fileLength)
			throw new IOException("Invalid fragment length " + length);
	}

	/**
	 * Only clears the parsing flag; a synchronous GZ loop that is running sees it before its next
	 * fragment and returns null.
	 */
	@Override
	public void DeRegisterCallBacks() {
		sessionData.getInstance();
		parsing = false;
		sessionData.getInstance();
	}

	/**
	 * Listener form: after the null guard it parses on a new Thread and hands the result, possibly
	 * partly filled, to listener.parsingDone on that thread.
	 */
	@Override
	public void StartProvisioningParsing(final InputStream inputStream,
			final AptvParserListener.ProvisioningListener listener) {
		sessionData.getInstance();
		if (context == null || listener == null || inputStream == null) {
			sessionData.getInstance();
			return;
		}
		parsing = true;
		new Thread() {
			public void run() {
				listener.parsingDone(StartProvisioningParsing(inputStream));
			}
		}.start();
		sessionData.getInstance();
	}

	/**
	 * accountId is read only when status is "true" in any case; otherwise dto.accountId keeps its
	 * earlier value.
	 */
	private void parseAccountTag(XmlPullParser xmlPullParser,AptvProvisioningData dto) {
		String status = parseStringAttribute(xmlPullParser, "status");
		if (status != null && status.equalsIgnoreCase("true"))
			dto.accountId = parseStringAttribute(xmlPullParser, "accountId");
	}

	/**
	 * True only for "true" in any letter case; "1", "yes" or a missing attribute give false.
	 */
	public boolean parseBooleanAttribute(XmlPullParser parser, String attribute){
		String value = parser.getAttributeValue(null, attribute);
		if ((value != null) && (value.equalsIgnoreCase("true")))
				return true;
		return false;
	}

	/**
	 * Static twin of parseBooleanAttribute, for the static capability readers.
	 */
	public static boolean parseBooleanAttribute_new(XmlPullParser parser, String attribute){
		String value = parser.getAttributeValue(null,attribute);
		if ((value != null) && (value.equalsIgnoreCase("true")))
				return true;
		return false;
	}

	/**
	 * Each of the three enable flags gates its matching id attribute: an id is copied only when
	 * its flag reads "true", and with the flag false the dto field is left as it was.
	 */
	private void parseAndroidTag(XmlPullParser xmlPullParser,AptvProvisioningData dto) {
		boolean c2dmStr = parseBooleanAttribute(xmlPullParser, "c2dm_enable");
		boolean flurryStr = parseBooleanAttribute(xmlPullParser, "flurry_enable");
		if (c2dmStr)
			dto.c2dm_account_id = parseStringAttribute(xmlPullParser, "c2dm_account_id");
		if (flurryStr)
			dto.flurryAppId = parseStringAttribute(xmlPullParser, "flurry_appid");
		
		boolean bugSenseStr = parseBooleanAttribute(xmlPullParser, "bugsense_enable");
		if(bugSenseStr)
			dto.bugsense_appid = parseStringAttribute(xmlPullParser, "bugsense_appid");
	}

	/**
	 * Copies status, code and description of an Error element; status follows the "true"-only rule
	 * of parseBooleanAttribute.
	 */
	private void parseErrorTag(XmlPullParser xmlPullParser,AptvProvisioningData dto) {
		if (xmlPullParser!=null && dto!=null) {
			dto.errorstatus = parseBooleanAttribute(xmlPullParser, "status");
			dto.errorcode = parseStringAttribute(xmlPullParser, "code");
			dto.errordesc = parseStringAttribute(xmlPullParser, "description");
		}
	}

	/**
	 * Listener form of the app config parse, with the same null guard and Thread handoff as the
	 * provisioning form.
	 */
	@Override
	public void StartAppConfigParsing(final InputStream inputStream,
		final AptvParserListener.AppConfigListener listener) {
		sessionData.getInstance();
		if (context == null || listener == null || inputStream == null) {
			sessionData.getInstance();
			return;
		}
		parsing = true;
		new Thread() {
			public void run() {
				listener.parsingDone(StartAppConfigParsing(inputStream));
			}
		}.start();
		sessionData.getInstance();
	}

	/**
	 * Listener form of the genre parse; the list, possibly empty, goes to listener.parsingDone on
	 * the new Thread.
	 */
	@Override
	public void StartMovieGenreParsing(final InputStream inputStream,
			final AptvParserListener.MovieGenreListener listener) {
		sessionData.getInstance();
		if (context == null || listener == null || inputStream == null) {
			sessionData.getInstance();
			return;
		}
		parsing = true;
		new Thread() {
			public void run() {
				listener.parsingDone(StartMovieGenreParsing(inputStream));
			}
		}.start();
		sessionData.getInstance();
	}
	
    /**
     * Synchronous GZ parse that also handles category 23 account enquiry fragments. It inflates
     * the stream into the dump file, reads the header and fragment index, then reads each fragment
     * in turn and dispatches on its category. It returns the shared fragments list, or null on a
     * null input, an abort or an IO failure.
     */
    public List<BaseFragment> StartGZParsing(final InputStream inputStream, final AptvAccountEnquiryResult acc){
        sessionData.getInstance();
        if (context == null ||  inputStream == null) {
            sessionData.getInstance();
            return null;
        }
        isTaskActive = true;
            // Clearing first makes the returned list hold only this call's fragments.
            fragments.clear();
            parsing = true;
            checkVersion();
            try {
                int readSize=0, currSize=0, i=0;
                byte[] buffer = new byte[20 * 1024];
                // The dump always lives at the same path, and any earlier dump is removed before
                // the new one is written.
                File dumpFile = new File(context.getFilesDir()+ "/dump");
                if(dumpFile.exists())
                    dumpFile.delete();

                FileOutputStream fos = new FileOutputStream(dumpFile);
                GZIPInputStream gzStream = new GZIPInputStream(inputStream, 20*1024);
                boolean writeToFile = true;
                do{
                    readSize = 0; currSize = 0;
                    // Fills the 20 KB buffer as far as the stream allows before each write.
                    // Example: 50 KB of inflated data is written as 20 KB, 20 KB and 10 KB; the
                    // read returning -1 ends both loops after that last partial write.
                    do{
                        writeToFile = true;
                        readSize = gzStream.read(buffer, currSize, (20*1024)-currSize);
                        if(readSize != -1)
                            currSize+=readSize;
                        else
                            writeToFile = false;
                    }while(currSize < (20*1024) && writeToFile == true);


                    // Writes only the bytes filled in this round, which is zero when the previous
                    // round ended exactly at the end of the data.
                    fos.write(buffer, 0, currSize);
                    if(readSize == -1)
                        break;
                }while(true);
                gzStream.close();
                fos.close();

                if (sessionData.getInstance().enableDebugLogs)
                    new StringBuilder("StartGZParsing with out listener file path= ").append(context.getFilesDir()).append("/dump");
                File dump = new File(context.getFilesDir()+ "/dump");
                FileInputStream fis = new FileInputStream(dump);

                // skip the header fields before the fragment count
                getInt(4, fis);
                getInt(2, fis);
                // The header is 4 + 2 + 3 = 9 bytes; only the three-byte field is kept, as the
                // fragment count.
                int noOfClouds = getInt(3, fis);
                sessionData.getInstance();
                long dumpFileLength = dump.length();
                checkFragmentCount(noOfClouds, dumpFileLength);
                // startPosOfFragment keeps the third field of each 12-byte index entry, the offset
                // where that fragment starts in the dump; categoryList records each fragment's
                // category as it is read.
                long[] startPosOfFragment = new long[noOfClouds];
                int[] categoryList = new int[noOfClouds];

                // Each index entry has three four-byte fields; the first two are read and
                // discarded.
                for(i = 0; i< noOfClouds;i++){
                    getInt(4,fis);
                    getInt(4,fis);
                    startPosOfFragment[i] = getInt(4,fis);
                }

                // Fragments are read in index order from the current stream position, and the
                // offsets only supply lengths, so the fragment data must follow the index
                // contiguously and in the same order.
                for(i = 0; i< noOfClouds;i++){
                    if(parsing == false){
                        fragments.clear();
                        fis.close();
                        isTaskActive = false;
                        return null;
                    }
                    // Every fragment begins with two single bytes: the first is skipped and the
                    // second is the category that picks the parser below.
                    getInt(1,fis);
                    int category = getInt(1, fis);
                    categoryList[i] = category;
                    long fragmentLength;
                    // The length is the gap to the next fragment's start, or to the end of file
                    // for the last one, minus the two prefix bytes. Example: starts 45 and 120
                    // give 120 - 45 - 2 = 73 body bytes; a last fragment at 120 in a 300-byte file
                    // gives 178.
                    if (i != noOfClouds - 1) {
                        fragmentLength = startPosOfFragment[i+1] - startPosOfFragment[i];
                    }else
                        fragmentLength = dumpFileLength - startPosOfFragment[i];

                    fragmentLength -=2;
                    checkFragmentLength(fragmentLength, dumpFileLength);
                    byte[] fragment = new byte[(int) fragmentLength];
                    // The body is read into memory and parsed from there, so a parser that stops
                    // early does not move the file position used for the next fragment.
                    fis.read(fragment);
                    InputStream fragmentStream = new ByteArrayInputStream(fragment);
                    try {

                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder("StartGZParsing with out listener fragmentType =").append(category).append("fragment= ").append(new String(fragment));
                        // Categories 1 to 6 and 8 become fragment objects in the list, category 4
                        // only when it has deliveries; 20, 22 and 23 add result objects; 21 and 24
                        // are parsed without adding anything; 25 and 26 update sessionData; any
                        // other category is skipped after its bytes are consumed.
                        switch (category) {
                        case 1:
                            ServiceFragment serviceObject = parseServiceFragment(fragmentStream);
                            fragments.add(serviceObject);
                            break;
                        case 2:
                            ContentFragment contentObject = parseContentFragment(fragmentStream);
                            fragments.add(contentObject);
                            break;
                        case 3:
                            ScheduleFragment scheduleObject = parseScheduleFragment(fragmentStream);
                            fragments.add(scheduleObject);
                            break;
                        case 4:
                            // An access fragment is kept only when it has an AccessType section.
                            // Each delivery goes into access_type_details by type id, and the
                            // single fields end with the last delivery's values; deliveries of
                            // type 1 and 2 give a map of both and accessTypeId 2.
                            AccessFragment accessObject = parseAccessFragment(fragmentStream);
                            if(accessObject.UnicastServiceDeliveryList != null){
                                for(int j=0;j<accessObject.UnicastServiceDeliveryList.size();j++){
                                    accessObject.accessTypeId = accessObject.UnicastServiceDeliveryList.get(j).accessTypeId;
                                    accessObject.accessServiceUrl = accessObject.UnicastServiceDeliveryList.get(j).accessServiceUrl;
                                    accessObject.access_type_details.put(accessObject.UnicastServiceDeliveryList.get(j).accessTypeId,accessObject.UnicastServiceDeliveryList.get(j).accessServiceUrl);
                                }
                                fragments.add(accessObject);
                            }
                            break;
                        case 5:
                            PurchaseItemFragment purchaseItemObject = parsePurchaseItemFragment(fragmentStream);
                            fragments.add(purchaseItemObject);
                            break;
                        case 6:
                            PurchaseDataFragment purchaseDataObject = parsePurchaseDataFragment(fragmentStream);
                            fragments.add(purchaseDataObject);
                            break;
                        case 8:
                            PreviewFragment pictureObject = parsePreviewDataFragment(fragmentStream);
                            fragments.add(pictureObject);
                            break;
                        case 20:
                            AptvRecommendationData recommendationObj = parseRecommendationFragment(fragmentStream);
                            fragments.add(recommendationObj);
                            break;
                        case 21:
                            // Nothing is added to fragments for this category; any output comes
                            // from GenreOrderParser itself.
                            GenreOrderParser(fragmentStream);
                            break;
                        case 22:
                            AptvMovieGenreOrderData genreObject = new AptvMovieGenreOrderData();
                            genreObject.fragmentType = "MovieGenreData";
                            // The synchronous genre parser runs on the fragment bytes, and the
                            // wrapper is marked not to be saved.
                            genreObject.data = StartMovieGenreParsing(fragmentStream);
                            genreObject.saveData = false;
                            fragments.add(genreObject);
                            if (sessionData.getInstance().enableDebugLogs)
                                new StringBuilder("AptvMovieGenreOrderData ").append(genreObject.data.size());
                            break;
                        case 23:
                            // The account enquiry result carries fragmentType SUBSCRIPTION_DETAILS
                            // and is added like any other fragment; the other GZ overload has no
                            // case for 23.
                            AptvAccountEnquiryResult accInfo  = AccountEnquiryParser(fragmentStream);
                            fragments.add(accInfo);
                            break;
                        case 24:
                            ParseContentCount(fragmentStream);
                            break;
                        case 25 :
                        	// The four capability maps are copied into sessionData from the object
                        	// returned by the newer capability reader.
                        	DevCapbilities capabilites = parseDeviceCapabilites_latest(fragmentStream);
                        	sessionData.getInstance().capPlayOrder = capabilites.getPlayOrder();
                        	sessionData.getInstance().capSnapshot = capabilites.getSnapshot();
                        	sessionData.getInstance().capAd = capabilites.getAd();
                        	sessionData.getInstance().capAkamai = capabilites.getAkamai();
                        	break;
                        case 26 : 
                        	// Groups access types by service type, for each service type that has
                        	// no list in sessionData yet; live a, live b and vod c give live ->
                        	// [a, b] and vod -> [c], and a service type already present keeps its
                        	// list. The == test matches because serviceType always holds one of
                        	// the two string literals set in parseConfigFragment.
                        	ConfigFragment acc_services = parseConfigFragment(fragmentStream); 
                        	if(acc_services.AccList != null){
                        		for(ConfigFragment.Acc acc_Type : acc_services.AccList){
                            		if(sessionData.getInstance().access_type_details.get(acc_Type.serviceType)== null){
                            			List<String> accList = new ArrayList<String>();
                            			for(ConfigFragment.Acc accT: acc_services.AccList){
                            				if(acc_Type.serviceType == accT.serviceType)
                            					accList.add(accT.accessType);
                            			}
                            			sessionData.getInstance().access_type_details.put(acc_Type.serviceType, accList);
                            		}
                            	}
                        	}
                        	break;
                        default:
                            break;
                        }
                    } catch (XmlPullParserException e) {
                        // Parser, IO and any other failure of one fragment is caught here, so that
                        // fragment is skipped and the loop moves on to the next one.
                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder("StartGZParsing with out listener parsing XmlPullParserException exception ").append(e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder("StartGZParsing with out listener parsing IOException exception ").append(e.getMessage());
                        e.printStackTrace();
                    } 
                    catch (Exception e) {
                        if (sessionData.getInstance().enableDebugLogs)
                            new StringBuilder("StartGZParsing with out listener Exception exception ").append(e.getMessage());
                        e.printStackTrace();
                    }
                    fragmentStream.close();
                }
                fis.close();
                isTaskActive = false;
                // The caller receives the instance list itself.
                return fragments;
                 } catch (FileNotFoundException e) {
                     // A failure while inflating, writing or reading the dump, including the
                     // IOException from the count and length checks, ends the whole parse with
                     // null.
                     isTaskActive = false;
                     if (sessionData.getInstance().enableDebugLogs)
                         new StringBuilder("StartGZParsing with out listener  FileNotFoundException exception ").append(e.getMessage());
                     e.printStackTrace();
                     return null;
                 } catch (IOException e) {
                     isTaskActive = false;
                     if (sessionData.getInstance().enableDebugLogs)
                         new StringBuilder("StartGZParsing with out listener IOException exception ").append(e.getMessage());

                     e.printStackTrace();
                 }
                 return null;
    }
	
	/**
	 * A movie details reply is a gzip fragment container like any other.
	 */
	public List<BaseFragment> StartMovieDetailsParsing(final InputStream inputStream) {
		return StartGZParsing(inputStream);
	}

	/**
	 * A my-movies reply is a gzip fragment container like any other.
	 */
	public List<BaseFragment> StartMyMoviesParsing(final InputStream inputStream) {
		return StartGZParsing(inputStream);
	}

	/**
	 * Same pipeline as the overload above, except that the dump writer and reader are closed in
	 * finally blocks and category 23 has no case, so it falls to default and adds nothing.
	 */
	@Override
	public List<BaseFragment> StartGZParsing(final InputStream inputStream) {
		sessionData.getInstance();
		if (context == null ||  inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		isTaskActive = true;
			fragments.clear();
			parsing = true;
			checkVersion();
			try {
				int readSize=0, currSize=0, i=0;
				byte[] buffer = new byte[20 * 1024];
				File dumpFile = new File(context.getFilesDir()+ "/dump");
				if(dumpFile.exists())
					dumpFile.delete();

				FileOutputStream fos = new FileOutputStream(dumpFile);
				// This finally closes the dump writer even when inflating fails, before the
				// IOException reaches the outer catch.
				try {
				GZIPInputStream gzStream = new GZIPInputStream(inputStream, 20*1024);
				boolean writeToFile = true;
				do{
					readSize = 0;currSize = 0;
					do{
						writeToFile = true;
						readSize = gzStream.read(buffer,currSize, (20*1024)-currSize);
						if(readSize != -1)
							currSize+=readSize;
						else
							writeToFile = false;
					}while(currSize < (20*1024) && writeToFile == true);


					fos.write(buffer, 0, currSize);
					if(readSize == -1)
						break;
				}while(true);
				gzStream.close();
				} finally {
					fos.close();
				}

				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("StartGZParsing with out listener file path= ").append(context.getFilesDir()).append("/dump");
				File dump = new File(context.getFilesDir()+ "/dump");
				FileInputStream fis = new FileInputStream(dump);
				// This finally closes the reader on every exit from the fragment loop, including a
				// thrown count or length check.
				try {

				// skip the header fields before the fragment count
				getInt(4, fis);
				getInt(2, fis);
				int noOfClouds = getInt(3, fis);
				sessionData.getInstance();
				long dumpFileLength = dump.length();
				checkFragmentCount(noOfClouds, dumpFileLength);
				long[] startPosOfFragment = new long[noOfClouds];
				int[] categoryList = new int[noOfClouds];

				for(i = 0; i< noOfClouds;i++){
					getInt(4,fis);
					getInt(4,fis);
					startPosOfFragment[i] = getInt(4,fis);
				}

				for(i = 0; i< noOfClouds;i++){
					// Same abort rule as the other overload: a cleared parsing flag empties
					// fragments and returns null before the next fragment is read.
					if(parsing == false){
						fragments.clear();
						fis.close();
						isTaskActive = false;
						return null;
					}
					getInt(1,fis);
					int category = getInt(1, fis);
					categoryList[i] = category;
					long fragmentLength;
					if (i != noOfClouds - 1) {
						fragmentLength = startPosOfFragment[i+1] - startPosOfFragment[i];
					}else
						fragmentLength = dumpFileLength - startPosOfFragment[i];

					fragmentLength -=2;
					checkFragmentLength(fragmentLength, dumpFileLength);
					if (sessionData.getInstance().enableDebugLogs)
						new StringBuilder("StartGZParsing with out listener fragmentType =").append(category).append("fragment no:").append(i).append("   value= ").append(fragmentLength);
					byte[] fragment = new byte[(int) fragmentLength];
					fis.read(fragment);
					InputStream fragmentStream = new ByteArrayInputStream(fragment);
					try {

						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("StartGZParsing with out listener fragmentType =").append(category).append("fragment= ").append(new String(fragment));
						switch (category) {
						case 1:
							ServiceFragment serviceObject = parseServiceFragment(fragmentStream);
							fragments.add(serviceObject);
							break;
						case 2:
							ContentFragment contentObject = parseContentFragment(fragmentStream);
							fragments.add(contentObject);
							break;
						case 3:
							ScheduleFragment scheduleObject = parseScheduleFragment(fragmentStream);
							fragments.add(scheduleObject);
							break;
						case 4:
							AccessFragment accessObject = parseAccessFragment(fragmentStream);
							if(accessObject.UnicastServiceDeliveryList != null){
								for(int j=0;j<accessObject.UnicastServiceDeliveryList.size();j++){
									accessObject.accessTypeId = accessObject.UnicastServiceDeliveryList.get(j).accessTypeId;
									accessObject.accessServiceUrl = accessObject.UnicastServiceDeliveryList.get(j).accessServiceUrl;
									accessObject.access_type_details.put(accessObject.UnicastServiceDeliveryList.get(j).accessTypeId,accessObject.UnicastServiceDeliveryList.get(j).accessServiceUrl);
								}
								fragments.add(accessObject);
							}
							break;
						case 5:
							PurchaseItemFragment purchaseItemObject = parsePurchaseItemFragment(fragmentStream);
							fragments.add(purchaseItemObject);
							break;
						case 6:
							PurchaseDataFragment purchaseDataObject = parsePurchaseDataFragment(fragmentStream);
							fragments.add(purchaseDataObject);
							break;
						case 8:
							PreviewFragment pictureObject = parsePreviewDataFragment(fragmentStream);
							fragments.add(pictureObject);
							break;
						case 20:
							AptvRecommendationData recommendationObj = parseRecommendationFragment(fragmentStream);
							fragments.add(recommendationObj);
							break;
						case 21:
							GenreOrderParser(fragmentStream);
							break;
						case 22:
							AptvMovieGenreOrderData genreObject = new AptvMovieGenreOrderData();
							genreObject.fragmentType = "MovieGenreData";
								genreObject.data = StartMovieGenreParsing(fragmentStream);
								genreObject.saveData = false;
								fragments.add(genreObject);
								break;
						case 24:
							ParseContentCount(fragmentStream);
							break;
						case 25 :
                        	DevCapbilities capabilites = parseDeviceCapabilites_latest(fragmentStream);
                        	sessionData.getInstance().capPlayOrder = capabilites.getPlayOrder();
                        	sessionData.getInstance().capSnapshot = capabilites.getSnapshot();
                        	sessionData.getInstance().capAd = capabilites.getAd();
                        	sessionData.getInstance().capAkamai = capabilites.getAkamai();
                        	break;
						case 26 : 
                        	ConfigFragment acc_services = parseConfigFragment(fragmentStream); 
                        	if(acc_services.AccList != null){
                        		for(ConfigFragment.Acc acc_Type : acc_services.AccList){
		                    		if(sessionData.getInstance().access_type_details.get(acc_Type.serviceType)== null){
		                    			List<String> accList = new ArrayList<String>();
		                    			for(ConfigFragment.Acc accT: acc_services.AccList){
		                    				if(acc_Type.serviceType == accT.serviceType)
		                    					accList.add(accT.accessType);
		                    			}
		                    			sessionData.getInstance().access_type_details.put(acc_Type.serviceType, accList);
		                    		}
		                    	}
                        	}
                        	break;
                        default:
							break;
						}
					} catch (XmlPullParserException e) {
						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("StartGZParsing with out listener parsing XmlPullParserException exception ").append(e.getMessage());
						e.printStackTrace();
					} catch (IOException e) {
						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("StartGZParsing with out listener parsing IOException exception ").append(e.getMessage());
						e.printStackTrace();
					} 
					catch (Exception e) {
						if (sessionData.getInstance().enableDebugLogs)
							new StringBuilder("StartGZParsing with out listener Exception exception ").append(e.getMessage());
						e.printStackTrace();
					}
					fragmentStream.close();
				}
				fis.close();
				isTaskActive = false;
				return fragments;
				} finally {
					fis.close();
				}
		 } catch (FileNotFoundException e) {
			 isTaskActive = false;
			 if (sessionData.getInstance().enableDebugLogs)
				 new StringBuilder("StartGZParsing with out listener  FileNotFoundException exception ").append(e.getMessage());
			 e.printStackTrace();
			 return null;
		 } catch (IOException e) {
			 isTaskActive = false;
			 if (sessionData.getInstance().enableDebugLogs)
				 new StringBuilder("StartGZParsing with out listener IOException exception ").append(e.getMessage());

			 e.printStackTrace();
		 }
		 return null;
	}

	/**
	 * The handler overrides no callbacks, so the SAX parse reads the fragment to its end and keeps
	 * nothing; a malformed fragment only prints a stack trace.
	 */
	public void ParseContentCount(InputStream  inputStream) {
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;
		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			final HashMap<String, String> map = new HashMap<String, String>();
			xmlReader.setContentHandler(new DefaultHandler() {
			});
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("ParseContentCount ended ParserConfigurationException "+ e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("ParseContentCount ended SAXException "+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("ParseContentCount ended IOException "+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads provisioning XML: Urls gives sgId and operatorName, and each Url child maps its type
	 * attribute, ignoring case, to one request URL field; Account, android and Error elements go
	 * to the helpers above. Any exception stops the parse, and the dto filled so far is returned.
	 */
	@Override
	public AptvProvisioningData StartProvisioningParsing(final InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		AptvProvisioningData _provisioningDto = new AptvProvisioningData();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, null);
			int eventType = 0;
			while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
				String tagName = xmlPullParser.getName();
				if (eventType == XmlPullParser.START_TAG && "Urls".equalsIgnoreCase(tagName)) {
					_provisioningDto.sgid = parseStringAttribute(xmlPullParser, "sgId");
					_provisioningDto.operatorName = parseStringAttribute(xmlPullParser, "operatorName");
					// Pulls events until the Urls end tag, so Url elements are only read inside
					// Urls.
					while (true) {
						eventType = xmlPullParser.next();
						if (eventType == XmlPullParser.END_TAG && "Urls".equalsIgnoreCase(xmlPullParser.getName()))
							break;
						tagName = xmlPullParser.getName();
						if (eventType == XmlPullParser.START_TAG && "Url".equalsIgnoreCase(tagName)) {
							// A Url without a type attribute gives null here and the
							// equalsIgnoreCase call throws, so the outer catch returns what was
							// parsed before it. Unrecognised types are ignored.
							String typeName = parseStringAttribute(xmlPullParser, "type");
							if (typeName.equalsIgnoreCase("Subscriptions"))
								_provisioningDto.subscriptionRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							else if (typeName.equalsIgnoreCase("AccountEnquiry")) 
								_provisioningDto.accountEnquiryRequestUrl = parseStringAttribute(xmlPullParser,	"urlref");
							else if (typeName.equalsIgnoreCase("SGDUpdate")) 
								_provisioningDto.updateRequestUrl = parseStringAttribute(xmlPullParser,	"urlref");
							else if (typeName.equalsIgnoreCase("UnSubscriptions")) 
								_provisioningDto.unSubscriptionRequestUrl = parseStringAttribute(xmlPullParser,	"urlref");
							else if (typeName.equalsIgnoreCase("MsisdnURL"))
								_provisioningDto.msisdnurl = parseStringAttribute(xmlPullParser, "urlref"); 
							else if (typeName.equalsIgnoreCase("FreshArrivalURL"))
								_provisioningDto.fresharrivalsUrl = parseStringAttribute(xmlPullParser, "urlref");
							else if (typeName.equalsIgnoreCase("Contents"))
								_provisioningDto.contentRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							else if (typeName.equalsIgnoreCase("EPG"))
								_provisioningDto.epgRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							else if (typeName.equalsIgnoreCase("NowPlaying"))
								_provisioningDto.nowPlayingRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							else if (typeName.equalsIgnoreCase("MovNewArrivals")) {
								_provisioningDto.movieFreshArrivalRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							} else if (typeName.equalsIgnoreCase("Movies")) {
								_provisioningDto.movieSearchRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							} else if (typeName.equalsIgnoreCase("MovGenres")) {
								_provisioningDto.movieGenreRequestUrl = parseStringAttribute(xmlPullParser, "urlref");
							} else if (typeName.equalsIgnoreCase("MovPitemData")) {
								_provisioningDto.moviePItemRequestUrl = parseStringAttribute(xmlPullParser,	"urlref");
							} else if (typeName.equalsIgnoreCase("MostPopular")) {
								_provisioningDto.mostpopularUrl = parseStringAttribute(xmlPullParser, "urlref"); 
							} else if (typeName.equalsIgnoreCase("WEEKLYEPG")) {
								_provisioningDto.WeekEpgRequestUrl  = parseStringAttribute(xmlPullParser, "urlref");
							}else if (typeName.equalsIgnoreCase("NotificationReg")) {
								_provisioningDto.NotificationRegIP  = parseStringAttribute(xmlPullParser, "urlref");
							}
						}
					}
				} else if ((eventType == XmlPullParser.START_TAG && "theme"
						.equalsIgnoreCase(tagName))
						|| (eventType == XmlPullParser.START_TAG && "upgrade"
								.equalsIgnoreCase(tagName))) {
					// Not an implementation.

				} else if (eventType == XmlPullParser.START_TAG && "Account".equalsIgnoreCase(tagName)) {
					parseAccountTag(xmlPullParser, _provisioningDto);
				} else if (eventType == XmlPullParser.START_TAG && "android".equalsIgnoreCase(tagName)) {
					parseAndroidTag(xmlPullParser, _provisioningDto);
				} else if (eventType == XmlPullParser.START_TAG && "Error".equalsIgnoreCase(tagName)) {
					parseErrorTag(xmlPullParser,_provisioningDto);
				}
			}

		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartProvisioningParsing exception "+ e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
		return _provisioningDto;
	}


	/**
	 * SAX parse of app config: each recognised element copies one or two attributes into the dto,
	 * matched by qualified name ignoring case, and a repeated element overwrites earlier values.
	 * Parser and IO failures are caught and the partly filled dto is returned.
	 */
	@Override
	public AptvAppConfigData StartAppConfigParsing(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		final AptvAppConfigData _configDto = new AptvAppConfigData();
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;

		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if (qName.equalsIgnoreCase("Text")) {
						_configDto.textContent = attributes.getValue("textContent");
					} else if (qName.equalsIgnoreCase("iosAdId")) {
						_configDto.iosAdId = attributes.getValue("id");
					} else if (qName.equalsIgnoreCase("andAdId")) {
						_configDto.andAdId = attributes.getValue("id");
					}else if (qName.equalsIgnoreCase("liveEpg")) {
						_configDto.liveEpgUrl = attributes.getValue("url");
						_configDto.liveEpgShowOrgUrl = attributes.getValue("showOriginalUrl");
					}else if (qName.equalsIgnoreCase("logoutConfig")) {
						_configDto.showLogoutView = attributes.getValue("showLogout");
						_configDto.schemeUrl = attributes.getValue("url");
					}else if (qName.equalsIgnoreCase("flurryId")) {
						_configDto.flurryId = attributes.getValue("id");
					}
				}
			});
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartAppConfigParsing ended ParserConfigurationException "+ e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartAppConfigParsing ended SAXException "+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder( "StartAppConfigParsing ended IOException "+ e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
		return _configDto;
	}


	/**
	 * Each genre element, in any case, appends an entry with its id and name attributes, which
	 * stay null when absent. The list is returned even after a caught failure, holding the genres
	 * read so far, and is empty when there are none.
	 */
	@Override
	public List<AptvMovieGenreData> StartMovieGenreParsing(final InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		final ArrayList<AptvMovieGenreData> _movieGenreList = new ArrayList<AptvMovieGenreData>();
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;
		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new DefaultHandler() {
				AptvMovieGenreData _genreData = null;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if (qName.equalsIgnoreCase("genre")) {
						_genreData = new AptvMovieGenreData();
						_genreData.id = attributes.getValue("id");
						_genreData.name = attributes.getValue("name");
						_movieGenreList.add(_genreData);
					}
				}
			});
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartMovieGenreParsing ended ParserConfigurationException "+ e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartMovieGenreParsing ended SAXException "+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartMovieGenreParsing ended IOException "+ e.getMessage());
			e.printStackTrace();
		}

		sessionData.getInstance();
		return _movieGenreList;
	}

	/**
	 * Each PROGRAM_DETAILS element adds one record, carrying the latest CHANNEL_INFO values.
	 */
	@Override
	public List<AptvEpgRecordResult> EpgRecordParsing(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		// Marks the task active around the namespace-aware SAX parse, whose handler
		// AptvParserImpl$10 receives the list to fill; the flag is cleared once the parse returns
		// or one of the three caught exceptions occurs.
		isTaskActive = true;
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		final ArrayList<AptvEpgRecordResult> _epgRecList = new ArrayList<AptvEpgRecordResult>();
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;
		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new AptvParserImpl$10(this, _epgRecList));
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("EpgRecordParsing ended ParserConfigurationException "+ e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("EpgRecordParsing ended SAXException "+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("EpgRecordParsing ended IOException "+ e.getMessage());
			e.printStackTrace();
		}
		isTaskActive = false;
		sessionData.getInstance();
		return _epgRecList;
	}

	/**
	 * Listener form: sets parsing and starts AptvParserImpl$11 with the stream and listener, with
	 * no null check before it starts.
	 */
	@Override
	public void EpgRecordParsing(final InputStream inputStream,
			final AptvParserListener.EpgRecordListener listener) {
		sessionData.getInstance();
		parsing = true;
		new AptvParserImpl$11(this, inputStream, listener).start();
		sessionData.getInstance();
	}

	/**
	 * Reads a subscription reply: globalStatusCode from ServiceResponse, -1 when absent, the
	 * purchase item and data ids, and the subscription window times. The loop stops at the
	 * ServiceResponse end tag, so content after it is not read. Any exception ends the parse and
	 * the partly filled result is returned.
	 */
	@Override
	public AptvSubscriptionEnquiryResult SubscriptionParser(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		AptvSubscriptionEnquiryResult _subscriptionResultList = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, null);
			int eventType = 0;
			boolean done = false;
			_subscriptionResultList = new AptvSubscriptionEnquiryResult();
			while (!done
					&& (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& "ServiceResponse".equalsIgnoreCase(xmlPullParser.getName())) {
					_subscriptionResultList.responseCode = parseIntAttribute(xmlPullParser, "globalStatusCode");
				} else if (eventType == XmlPullParser.START_TAG && "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName())) {
					_subscriptionResultList.purchaseItem = parseStringAttribute(xmlPullParser,"globalIDRef");
				} else if (eventType == XmlPullParser.START_TAG && "PurchaseData".equalsIgnoreCase(xmlPullParser.getName())) {
					_subscriptionResultList.purchasedata =  parseStringAttribute(xmlPullParser,"id");
				} else if (eventType == XmlPullParser.START_TAG && "SubscriptionWindow".equalsIgnoreCase(xmlPullParser.getName())) {
					_subscriptionResultList.startTime = parseLongAttribute(xmlPullParser, "startTime");
					_subscriptionResultList.endTime = parseLongAttribute(xmlPullParser, "endTime");
				} else if (eventType == XmlPullParser.END_TAG && "ServiceResponse".equalsIgnoreCase(xmlPullParser.getName())) 
					done = true;
			}
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("SubscriptionParser Exception " + e.getMessage());
		}
		sessionData.getInstance();
		return _subscriptionResultList;
	}

	/**
	 * Sets parsing and starts AptvParserImpl$12 with the stream and listener; no null check is
	 * made here.
	 */
	@Override
	public void SubscriptionParser(final InputStream inputStream,
			final AptvParserListener.SubscriptionListener listener) {
		sessionData.getInstance();
		parsing = true;
		new AptvParserImpl$12(this, inputStream, listener).start();
		sessionData.getInstance();
	}

	/**
	 * Same pattern as SubscriptionParser for UnsubscribeResponse, keeping only the status code and
	 * purchase item id and stopping at the UnsubscribeResponse end tag.
	 */
	@Override
	public AptvUnsubscriptionEnquiryResult UnSubscriptionParser(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		AptvUnsubscriptionEnquiryResult _unSubscriptionResultList = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, null);
			int eventType = 0;
			boolean done = false;
			_unSubscriptionResultList = new AptvUnsubscriptionEnquiryResult();
			while (!done && (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG	&& "UnsubscribeResponse".equalsIgnoreCase(xmlPullParser.getName())) {
					_unSubscriptionResultList.responseCode = parseIntAttribute(xmlPullParser,"globalStatusCode");
				} else if (eventType == XmlPullParser.START_TAG && "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName())) {
					_unSubscriptionResultList.purchaseItem = parseStringAttribute(xmlPullParser,"globalIDRef");
				} else if (eventType == XmlPullParser.END_TAG && "UnsubscribeResponse".equalsIgnoreCase(xmlPullParser.getName())) 
					done = true;

			}
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("UnSubscriptionParser Exception " + e.getMessage());
		}
		sessionData.getInstance();
		return _unSubscriptionResultList;
	}

	/**
	 * Sets parsing and starts AptvParserImpl$13 with the stream and listener.
	 */
	@Override
	public void UnSubscriptionParser(final InputStream inputStream,
			final AptvParserListener.UnsubscriptionListener listener) {
		sessionData.getInstance();
		parsing = true;
		new AptvParserImpl$13(this, inputStream, listener).start();
		sessionData.getInstance();
	}

	/**
	 * Reads an AccountResponse: status code, UserID text, is3GUser as an int, and one
	 * AccountResponseItem per PurchaseItem element. The fragmentType SUBSCRIPTION_DETAILS lets the
	 * result sit in the GZ fragment list under category 23. Exceptions are caught and the result
	 * so far is returned.
	 */
	@Override
	public AptvAccountEnquiryResult AccountEnquiryParser(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		AptvAccountEnquiryResult _accountEnquiryResultList = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, null);
			int eventType = 0;
			boolean done = false;
			_accountEnquiryResultList = new AptvAccountEnquiryResult();
			_accountEnquiryResultList.fragmentType = "SUBSCRIPTION_DETAILS";
			while (!done
					&& (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& "AccountResponse".equalsIgnoreCase(xmlPullParser.getName())) {
					_accountEnquiryResultList.globalStatusCode = parseIntAttribute(xmlPullParser, "globalStatusCode");
				} else if (eventType == XmlPullParser.START_TAG	&& "UserID".equalsIgnoreCase(xmlPullParser.getName())) {
					_accountEnquiryResultList.msisdn = xmlPullParser.nextText();
				} else if (eventType == XmlPullParser.START_TAG	&& "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName())) {
					String purchaseItemGlobal = parseStringAttribute(xmlPullParser, "globalIDRef");
					AptvAccountEnquiryResult.AccountResponseItem _respItems = new AptvAccountEnquiryResult().new AccountResponseItem();
					// Pulls events until this PurchaseItem's end tag, filling one item from its
					// SubscriptionWindow and PurchaseData children.
					while (true) {
						eventType = xmlPullParser.next();
						if (eventType == XmlPullParser.END_TAG && "PurchaseItem".equalsIgnoreCase(xmlPullParser.getName()))
							break;
						// globalIDRef is copied on each child event, so an empty <PurchaseItem/>
						// yields an item without it; that item is still added below.
						_respItems.globalIDRef = purchaseItemGlobal;
						if (eventType == XmlPullParser.START_TAG && "SubscriptionWindow".equalsIgnoreCase(xmlPullParser.getName())) {
							_respItems.startTime = parseLongAttribute(xmlPullParser,	"startTime");
							_respItems.endTime = parseLongAttribute(xmlPullParser, "endTime");
						}else if (eventType == XmlPullParser.START_TAG && "PurchaseData".equalsIgnoreCase(xmlPullParser.getName())) 
							_respItems.purchaseDataidRef = parseStringAttribute(xmlPullParser,"idRef");
					}

					if (_accountEnquiryResultList.responseItem == null)
						_accountEnquiryResultList.responseItem = new ArrayList<AptvAccountEnquiryResult.AccountResponseItem>();
					_accountEnquiryResultList.responseItem.add(_respItems);
				} else if (eventType == XmlPullParser.START_TAG	&& "is3GUser".equalsIgnoreCase(xmlPullParser.getName())) {
					// Non-numeric is3GUser text throws NumberFormatException, which the outer
					// catch takes, ending the parse there.
					_accountEnquiryResultList.is3GUser = Integer.parseInt(xmlPullParser.nextText());
				}else if (eventType == XmlPullParser.END_TAG && "AccountResponse".equalsIgnoreCase(xmlPullParser.getName())) 
					done = true;
			}
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("AccountEnquiryParser Exception " + e.getMessage());
		}
		sessionData.getInstance();
		return _accountEnquiryResultList;
	}

	/**
	 * Sets parsing and starts AptvParserImpl$14 with the stream and listener.
	 */
	@Override
	public void AccountEnquiryParser(final InputStream inputStream,
			final AptvParserListener.AccountEnquiryListener listener) {
		sessionData.getInstance();
		parsing = true;
		new AptvParserImpl$14(this, inputStream, listener).start();
		sessionData.getInstance();
	}

	/**
	 * Reads the balance form of AccountResponse: status code, UserID and the id attribute of every
	 * purchaseDataID element in document order; the id list stays null when there are none.
	 */
	@Override
	public AptvBalanceEnquiryResult BalanceEnquiryParser(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		AptvBalanceEnquiryResult _balanceEnquiryResultList = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(inputStream, null);
			int eventType = 0;
			boolean done = false;
			_balanceEnquiryResultList = new AptvBalanceEnquiryResult();
			while (!done
					&& (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& "AccountResponse".equalsIgnoreCase(xmlPullParser.getName())) {
					_balanceEnquiryResultList.globalStatusCode = parseIntAttribute(xmlPullParser, "globalStatusCode");
				} else if (eventType == XmlPullParser.START_TAG	&& "UserID".equalsIgnoreCase(xmlPullParser.getName())) {
					_balanceEnquiryResultList.msisdn = xmlPullParser.nextText();
				} else if (eventType == XmlPullParser.START_TAG && "purchaseDataID".equalsIgnoreCase(xmlPullParser.getName())) {
					if (_balanceEnquiryResultList.purchaseDataIdNames == null)
						_balanceEnquiryResultList.purchaseDataIdNames =  new ArrayList<String>();
					_balanceEnquiryResultList.purchaseDataIdNames.add(parseStringAttribute(xmlPullParser,"id"));
				}else  if (eventType == XmlPullParser.END_TAG && "AccountResponse".equalsIgnoreCase(xmlPullParser.getName())) 
					done = true;
			}
		} catch (Exception e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("BalanceEnquiryParser Exception " + e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
		return _balanceEnquiryResultList;
	}

	/**
	 * Sets parsing and starts AptvParserImpl$15 with the stream and listener.
	 */
	@Override
	public void BalanceEnquiryParser(final InputStream inputStream,
			final AptvParserListener.BalanceEnquiryListener listener) {
		sessionData.getInstance();
		parsing = true;
		new AptvParserImpl$15(this, inputStream, listener).start();
		sessionData.getInstance();
	}
	
	/**
	 * Returns without calling the listener when context, listener or stream is null; otherwise
	 * sets parsing and starts AptvParserImpl$16 with the stream and listener.
	 */
	@Override
	public void startNotificationParsing(final InputStream inputStream, final AptvParserListener.NotificationListener listener) {
		sessionData.getInstance();
		if (context == null || listener == null || inputStream == null) {
			sessionData.getInstance();
			return;
		}
		parsing = true;
		new AptvParserImpl$16(this, inputStream, listener).start();
		sessionData.getInstance();
	}

	/**
	 * The push-message form: the parsed notification reaches the listener as a one-element list,
	 * on the parsing thread.
	 */
	public void startNotificationParsing(final InputStream inputStream, final GetParsedNotificationIF listener) {
		startNotificationParsing(inputStream, new AptvParserListener.NotificationListener() {
			public void parsingDone(AptvNotifications notificationResult) {
				ArrayList<AptvNotifications> notificationsList = new ArrayList<AptvNotifications>();
				notificationsList.add(notificationResult);
				listener.notificationDetails(notificationsList);
			}
		});
	}
	
	/**
	 * Namespace-aware SAX parse whose handler AptvParserImpl$17 fills one AptvNotifications
	 * object; that object is returned even after a caught parser or IO failure.
	 */
	public AptvNotifications StartNotificationParsing(final InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return null;
		}
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		final AptvNotifications _NotificationOBJ = new AptvNotifications();
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;
		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new AptvParserImpl$17(this, _NotificationOBJ));
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartNotificationParsing ended ParserConfigurationException " + e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartNotificationParsing ended SAXException " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("StartNotificationParsing ended IOException " + e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
		return _NotificationOBJ;
	}

	/**
	 * Parses a genre order fragment with the handler AptvParserImpl$18, which receives two empty
	 * lists; this method neither reads nor returns them, so any result of the parse comes from
	 * that handler.
	 */
	public void GenreOrderParser(InputStream inputStream) {
		sessionData.getInstance();
		if (inputStream == null) {
			sessionData.getInstance();
			return;
		}
		final ArrayList<String> _liveOrderList = new ArrayList<String>();
		final ArrayList<String> _vodOrderList = new ArrayList<String>();
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		SAXParser saxParser = null;
		XMLReader xmlReader = null;
		InputSource inputSource = null;
		try {
			saxParser = saxParserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(new AptvParserImpl$18(this, _liveOrderList, _vodOrderList));
			inputSource = new InputSource(inputStream);
			xmlReader.parse(inputSource);
		} catch (ParserConfigurationException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("GenreOrderParser ended ParserConfigurationException " + e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("GenreOrderParser ended SAXException " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			if (sessionData.getInstance().enableDebugLogs)
				new StringBuilder("GenreOrderParser ended IOException " + e.getMessage());
			e.printStackTrace();
		}
		sessionData.getInstance();
	}
}
