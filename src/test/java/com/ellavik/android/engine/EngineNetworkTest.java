/*
 * Tests run the engine's network clients against StandInServer: the guide update, the fetch of
 * missing purchase items, subscription, account enquiry, lazy image loading and gzip parsing.
 * setUp starts the server, creates AptvNew so that the session is prepared, and keeps a plain
 * Activity as the Context and the source of strings. useNumber then sets the session's number and
 * clock. Each helper starts one request with a listener that appends to got. await idles the main
 * looper until an entry appears and removes it, so results are taken one by one in the order they
 * arrive. Row counts come from opening APTV_DB.db read-only.
 */
package com.ellavik.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.GZipRequest;
import com.ellavik.android.AppTestSupport;
import com.ellavik.android.data.CardResponseData;
import com.ellavik.android.engine.aidl.AptvDMListener;
import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvLazyLoadingData;
import com.ellavik.android.engine.data.result.AptvSubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvdmimpl.AptvDMImpl;
import com.ellavik.android.engine.helper.aptvlazyloadingimpl.AptvLazyLoadingImpl;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.ui.AptvNew;
import com.idea.aptv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import standin.StandInServer;

/**
 * The engine's network jobs against the stand-in server, with sessionData set up by the launcher
 * (AptvNew) and the number put in as the splash screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineNetworkTest {

	private static final String WITH_PACKS = "9123456780";
	private static final String NO_PACKS = "9876543210";

	private StandInServer server;
	private Activity activity;
	/**
	 * Results from every listener collect here. await removes the first entry, so each helper
	 * consumes exactly one result.
	 */
	private final List<Object> got = new ArrayList<Object>();

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		server = AppTestSupport.server;
		// The launcher is only created and is not kept.
		Robolectric.buildActivity(AptvNew.class).create();
		// setup() takes this activity through its lifecycle before it is used as a Context.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		useNumber(WITH_PACKS);
	}

	/** SplashActivty: the saved 10-digit number with the country code, and the server clock. */
	private void useNumber(String number) {
		// The 10-digit number gets the "91" prefix. The update test checks the last 10 digits of
		// the msisdn the account reply returns.
		sessionData.getInstance().msisdn = "91" + number;
		sessionData.getInstance().msisdnTag = activity.getString(R.string.msisdnTag);
		// Unix seconds plus 2208988800, which is the seconds between the 1900 and Unix epochs
		// (25567 days times 86400), giving the clock in seconds since 1900.
		sessionData.getInstance().headerTimeStamp = System.currentTimeMillis() / 1000 + 2208988800L;
	}

	@Test
	public void updateStoresTheGuideAndHandsOverAccountAndHeaders() {
		// last[0] is the account result and last[1] is the header map of the final stage.
		Object[] last = update();
		AptvAccountEnquiryResult account = (AptvAccountEnquiryResult) last[0];
		assertEquals(0, account.globalStatusCode);
		assertEquals(WITH_PACKS, account.msisdn.substring(account.msisdn.length() - 10));
		assertNotNull(((HashMap<?, ?>) last[1]).get("timestamp"));
		assertEquals("standin-key-7731", ((HashMap<?, ?>) last[1]).get("prkey"));
		// the guide lays out each Service's children a line each; the names stay whole
		assertEquals(1, count("SERVICES", "SERVICE_NAME='Khabar24'"));
		// The update stores the subscription that the server holds for WITH_PACKS.
		assertEquals(1, count("SUBSCRIPTION_DETAILS", "PITEM_REF_NAME='PITEM_NEWS'"));

		// A third number makes the update finish with globalStatusCode 3 instead of 0.
		useNumber("9000000001");
		assertEquals(3, ((AptvAccountEnquiryResult) update()[0]).globalStatusCode);
	}

	@Test
	public void aReplyThatIsNoGuideEndsTheUpdateWithoutAccount() {
		// With the suffix, the update URL reaches a path that gives no guide. The update still
		// finishes, but with a null account.
		sessionData.getInstance().updateRequestUrl += "Gone";
		assertNull(update()[0]);
	}

	@Test
	public void missingPurchaseItemsAreFetchedAndStored() {
		// The update fills the store first, and its guide does not contain PITEM_LEGACY.
		update();
		assertEquals(0, count("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME='PITEM_LEGACY'"));
		final AptvEngineImpl engine = new AptvEngineImpl(activity);
		// The download, the gzip parse and the save are chained. Only Saved adds to got, so await
		// returns once the parsed fragments are stored.
		new AptvDMImpl(activity).movieMissingPurchaseItems(Arrays.asList("PITEM_LEGACY"), new AptvHttpEngineListener() {
			public void PayLoad(InputStream body) {
				new AptvParserImpl(activity).StartGZParsing(body, new AptvParserListener.GzListener() {
					public void parsingDone(List<BaseFragment> list) {
						engine.SaveData(list, new AptvEngineListener.StoreListener() {
							public void Saved() {
								got.add("saved");
							}
						});
					}
					// Errors and status calls are ignored here. A failed parse leaves got empty,
					// and await then fails.
					public void parsingError(int e) {
					}
					public void parsingStatus(int type, int status) {
					}
				});
			}
			public void connectionResponse(int responseCode) {
			}
			public void Header(HashMap<String, String> header) {
			}
		});
		await();
		assertEquals(1, count("PURCHASE_ITEM", "PURCHASEITEM_ID_NAME='PITEM_LEGACY'"));
		assertEquals(1, count("PURCHASE_DATA", "PURCHASEDATA_ID_NAME='PDATA_LEGACY_P1M'"));
	}

	@Test
	public void subscribeIsRefusedUnpaidAndRecordedOncePaid() {
		// With NO_PACKS the subscription is refused (152), the enquiry reports 132, and nothing is
		// stored.
		useNumber(NO_PACKS);
		assertEquals(152, subscribe("PITEM_SPORTS", "PDATA_SPORTS_P7D").responseCode);
		assertEquals(132, accountEnquiry().globalStatusCode);
		assertEquals(0, count("SUBSCRIPTION_DETAILS", null));

		// Once the server lets this number's payment through, the same request answers 0. The pack
		// then shows in the enquiry and in SUBSCRIPTION_DETAILS.
		server.setPaymentGoesThrough(NO_PACKS, true);
		assertEquals(0, subscribe("PITEM_SPORTS", "PDATA_SPORTS_P7D").responseCode);
		assertEquals("PITEM_SPORTS", accountEnquiry().responseItem.get(0).globalIDRef);
		assertEquals(1, count("SUBSCRIPTION_DETAILS", "PITEM_REF_NAME='PITEM_SPORTS' AND PDATA_REF_NAME='PDATA_SPORTS_P7D'"));
	}

	@Test
	public void lazyLoadingPutsTheServedImageIntoTheView() {
		AptvLazyLoadingData data = new AptvLazyLoadingData();
		data.imageUrl = "http://127.0.0.1:18089/images/khabar24.png";
		data.imageView = new ImageView(activity);
		new AptvLazyLoadingImpl(activity).GetImage(data);
		final ImageView view = data.imageView;
		// GetImage loads the image off the calling thread. idleUntil runs the looper until the
		// view holds a BitmapDrawable.
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof BitmapDrawable;
			}
		});
		assertNotNull(((BitmapDrawable) data.imageView.getDrawable()).getBitmap());
	}

	@Test
	public void aLargeGzippedCollectionListKeepsItsHindiText() throws Exception {
		// 3 bytes a letter after a 42-byte head: the first 20480-byte read ends inside a letter
		StringBuilder name = new StringBuilder();
		// 10000 letters of 3 bytes each make 30000 bytes after the head. The first 20480-byte read
		// holds 20438 bytes of them, which is 6812 whole letters and 2 bytes of the next.
		for (int i = 0; i < 10000; i++)
			name.append('\u092D');
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(gz);
		out.write(("{\"code\":200,\"results\":[{\"collectionName\":\"" + name + "\"}]}").getBytes("UTF-8"));
		out.close();
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Encoding", "gzip");
		// The Content-Encoding header makes GZipRequest unzip the body before parsing it.
		final NetworkResponse response = new NetworkResponse(gz.toByteArray(), headers);
		final Object[] parsed = new Object[1];
		// parseNetworkResponse is called from the anonymous subclass's initializer, so parsing
		// runs at construction without any request queue.
		new GZipRequest("http://127.0.0.1:18089/", null, null) {
			{
				parsed[0] = parseNetworkResponse(response).result;
			}
		};
		// The parsed result is a CardResponseData. Its name must equal the full 10000-letter
		// string, including the letter that the read boundary split.
		assertEquals(name.toString(), ((CardResponseData) parsed[0]).results.get(0).collectionName);
	}

	/** The update as the splash screen starts it; answers {account, headers} of the last stage. */
	private Object[] update() {
		// The listener is called for every step of the update. Only the call with finish true is
		// recorded.
		new AptvDMImpl(activity).newTimeStampRequest(new AptvDMListener.newTimeStampListener() {
			public void Response(List<BaseFragment> result, AptvAccountEnquiryResult account, int statusCode,
					HashMap<String, String> header, int step, boolean finish) {
				if (finish)
					got.add(new Object[] {account, header});
			}
		});
		return (Object[]) await();
	}

	private AptvAccountEnquiryResult accountEnquiry() {
		new AptvSubscriptionImpl(activity).sendAccountEnquiryRequest(null, new AptvSubscriptionListener.AccountEnquiryListener() {
			public void accountEnquiryResponse(AptvAccountEnquiryResult result) {
				got.add(result);
			}
		});
		return (AptvAccountEnquiryResult) await();
	}

	private AptvSubscriptionEnquiryResult subscribe(String item, String data) {
		new AptvSubscriptionImpl(activity).sendSubscriptionRequest(item, data, null, null,
				new AptvSubscriptionListener.SubscriptionListener() {
					public void subscriptionResponse(AptvSubscriptionEnquiryResult result) {
						got.add(result);
					}
				});
		return (AptvSubscriptionEnquiryResult) await();
	}

	private long count(String table, String where) {
		// Each count opens its own read-only connection and closes it in finally. A null where
		// counts every row in the table.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("APTV_DB.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, table, where);
		} finally {
			db.close();
		}
	}

	/** Runs the main looper until a listener has delivered; answers (and takes) the first result. */
	private Object await() {
		assertTrue("no result from the engine", AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !got.isEmpty();
			}
		}));
		// Removing the entry lets the next helper's await wait for a fresh result.
		return got.remove(0);
	}
}
