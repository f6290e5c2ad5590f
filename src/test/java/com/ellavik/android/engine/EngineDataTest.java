/*
 * Tests exercise AptvEngineImpl's save, query, favourite, subscription and expiry calls against
 * the APTV_DB.db database that the engine itself writes. setUp resets the sessionData singleton
 * and pins its clock, so every validity window the helpers build is measured from the fixed NOW
 * rather than from the wall clock. The static helpers build service, preview and pack fragments,
 * which each test saves in batches. Calls that answer through a listener put their result into a
 * list, and await pumps the main looper until that list fills. Tests that need rows no API call
 * returns open the database file read-only and count them directly.
 */
package com.ellavik.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.PreviewFragment;
import com.ellavik.android.engine.data.bo.PurchaseDataFragment;
import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The service-guide store through AptvEngineImpl, as the screens create it, on a real SQLite
 * database filled by each test.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineDataTest {

	/** Session time in seconds since 1900, as the update reply's timestamp header gives it. */
	private static final long NOW = 3900000000L;
	/**
	 * One day (86400 seconds) after NOW. Rows given LATER survive removeExpiredData(NOW), while
	 * rows given NOW - 10 are removed, as the expiry test checks.
	 */
	private static final long LATER = NOW + 86400;

	private Context context;
	/**
	 * A new engine is built in every setUp, after the session fields it may read have been set.
	 */
	private AptvEngineImpl engine;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// sessionData is shared by the whole process, so entries such as preCookInfo's maps would
		// otherwise carry over from one test into the next.
		sessionData.getInstance().objectHolder.clear();
		// Every fragment's validfrom is NOW, so the session clock and the stored validity start at
		// the same instant.
		sessionData.getInstance().headerTimeStamp = NOW;
		// This value is in milliseconds, unlike headerTimeStamp, which is in seconds.
		sessionData.getInstance().applicationStartTime = System.currentTimeMillis();
		engine = new AptvEngineImpl(context);
	}

	@Test
	public void savedFragmentsAreReadBackByTableAndColumn() {
		// The two fragments go into one save call. Each fragment's fragmentType ("SERVICES" or
		// "PREVIEW_DATA") is the table it is read back from below.
		engine.SaveData(Arrays.<BaseFragment>asList(service("CH1", "1", "News", "English", LATER),
				preview("PV1", "http://127.0.0.1:18089/img/ch1.png", LATER)));

		// GetDetail reads the one row whose SERVICE_ID_NAME is CH1 and fills only the two columns
		// listed. The result is cast to the fragment class that matches the SERVICES table.
		ServiceFragment ch1 = (ServiceFragment) engine.GetDetail("SERVICES", "SERVICE_ID_NAME", "CH1",
				Arrays.asList("SERVICE_ID_NAME", "GENRE"));
		assertEquals("News", ch1.genre);

		// Each listener below adds its result to this list. await returns the first element but
		// does not remove it.
		final List<Object> got = new ArrayList<Object>();
		engine.GetDetailsAsync("PREVIEW_DATA", Arrays.asList("PDR_ID_NAME", "PICTUREURI"), "PDR_ID_NAME", "PV1",
				new AptvEngineListener.DetailsListener() {
					public void Details(List<BaseFragment> details) {
						got.add(details);
					}
				});
		// The listener's call is posted to the main looper, so the list stays empty until await
		// idles that looper.
		List<BaseFragment> previews = (List<BaseFragment>) await(got);
		assertEquals("http://127.0.0.1:18089/img/ch1.png", ((PreviewFragment) previews.get(0)).pictureUrl);

		got.clear();
		// GetCustomDetails answers plain maps keyed by column name, not fragments. The key
		// "LANGAUGE" must match the column name exactly.
		engine.GetCustomDetails("SERVICES", "CH1", "SERVICE_ID_NAME", Arrays.asList("SERVICE_NAME", "LANGAUGE"),
				new AptvEngineListener.ResultListener() {
					public void ResultSet(List<HashMap<String, String>> details) {
						got.add(details);
					}
				});
		List<HashMap<String, String>> rows = (List<HashMap<String, String>>) await(got);
		assertEquals("English", rows.get(0).get("LANGAUGE"));

		// the configuration table holds a single row: a second save updates it
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("MSISDN", "919000000001");
		config.put("TIMESTAMP", "100");
		// The first save writes both MSISDN and TIMESTAMP.
		engine.SaveData("APPLICATIONCONFIGTABLE", config);
		config = new HashMap<String, String>();
		config.put("MSISDN", "919000000002");
		// The second save gives only MSISDN. The assertions below show that TIMESTAMP keeps its
		// value of 100, so only the columns given are changed.
		engine.SaveData("APPLICATIONCONFIGTABLE", config);
		// A null column and a null value read the whole table, and the table holds a single row.
		List<BaseFragment> settings = engine.GetDetails("APPLICATIONCONFIGTABLE", null, null,
				Arrays.asList("MSISDN", "TIMESTAMP"));
		assertEquals(1, settings.size());
		// The stored text "919000000002" is read back as a long.
		assertEquals(919000000002L, ((ApplicationSettings) settings.get(0)).msisdn);
		assertEquals(100L, ((ApplicationSettings) settings.get(0)).timestamp);
	}

	@Test
	public void servicesAreListedByTypeGenreLanguageIdAndName() {
		// Two of the services have type "1" and one has type "4". The genres and languages differ
		// so that each filter below matches a known set.
		engine.SaveData(Arrays.<BaseFragment>asList(service("CH1", "1", "News", "English", LATER),
				service("CH2", "1", "Sports", "Hindi", LATER), service("VOD1", "4", "Movies", "Hindi", LATER)));

		List<HashMap<String, String>> news = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// Type "1" with genre "News" matches CH1 only. CH2 is Sports, and VOD1 has type
				// "4".
				engine.GetServicesAsync("1", "News", null, l);
			}
		});
		assertEquals(1, news.size());
		assertEquals("CH1", news.get(0).get("SERVICE_ID_NAME"));
		assertEquals("English", news.get(0).get("LANGAUGE"));

		List<HashMap<String, String>> live = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// Both type-"1" services come back, with CH1 first. The second row's VALIDFROM is
				// NOW as a string, because service() always sets validfrom to NOW.
				engine.GetOrderedServicesAsync("1", l);
			}
		});
		assertEquals(2, live.size());
		assertEquals("CH1", live.get(0).get("SERVICE_ID_NAME"));
		assertEquals(String.valueOf(NOW), live.get(1).get("VALIDFROM"));

		List<HashMap<String, String>> genres = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// The type-"1" services have two distinct genres, News and Sports.
				engine.GetDistinctGenres("1", l);
			}
		});
		assertEquals(2, genres.size());

		List<HashMap<String, String>> languages = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// Only VOD1 has type "4", so Hindi is the only language.
				engine.GetDistinctLanguages("4", l);
			}
		});
		assertEquals("Hindi", languages.get(0).get("LANGAUGE"));

		// GetService answers directly, with no listener.
		assertEquals("English", engine.GetService("CH1").get(0).get("LANGAUGE"));

		List<HashMap<String, String>> found = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// CH2 is the service's id name, service name and display name all at once, so this
				// call does not show which of those columns the search matches.
				engine.GetSearch("CH2", l);
			}
		});
		assertEquals(1, found.size());
		assertEquals("Hindi", found.get(0).get("LANGAUGE"));
	}

	@Test
	public void subscriptionStateFollowsTheSubscribedPack() {
		// Saves CH1 together with pack PK1 and its price PD1, both valid until LATER.
		saveCatalogueWithPack("PK1", "PD1", LATER);
		HashMap<String, String> subscription = new HashMap<String, String>();
		subscription.put("PITEM_REF_NAME", "PK1");
		subscription.put("PDATA_REF_NAME", "PD1");
		// The subscription starts 60 seconds before NOW and ends at LATER, so it is in force at
		// the session clock.
		subscription.put("START_TIME", String.valueOf(NOW - 60));
		subscription.put("END_TIME", String.valueOf(LATER));
		engine.SaveData("SUBSCRIPTION_DETAILS", subscription);

		List<HashMap<String, String>> subscribed = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// The subscribed details for CH1 name both the pack and its purchase data.
				engine.GetSubscribedDetails("CH1", null, l);
			}
		});
		assertEquals("PD1", subscribed.get(0).get("PURCHASEDATA_ID_NAME"));
		assertEquals("PK1", subscribed.get(0).get("PURCHASEITEM_ID_NAME"));

		List<HashMap<String, String>> options = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				// PD1 is offered for CH1 even though the pack is already subscribed.
				engine.GetDetailsToSubscribe("CH1", null, l);
			}
		});
		assertEquals("PD1", options.get(0).get("PURCHASEDATA_ID_NAME"));

		// PACKSUBSCRIBED reflects the subscription row saved above. SERVICE_REF_ID_NAME comes from
		// the pack's serviceRefList.
		List<HashMap<String, String>> pack = engine.GetPackDetails("PK1");
		assertEquals("1", pack.get(0).get("PACKSUBSCRIBED"));
		assertEquals("CH1", pack.get(0).get("SERVICE_REF_ID_NAME"));

		// The map is cleared so that the two entries checked below can only have been put there by
		// preCookInfo.
		sessionData.getInstance().objectHolder.clear();
		engine.preCookInfo();
		// preCookInfo maps each subscribed service id to its pack's id name, here CH1 to PK1.
		assertEquals("PK1", ((HashMap<?, ?>) sessionData.getInstance().objectHolder.get("subscribedServices")).get("CH1"));
		assertEquals("1", ((HashMap<?, ?>) sessionData.getInstance().objectHolder.get("freeServices")).get("CH1"));
	}

	@Test
	public void favouritesAreAddedListedAndRemoved() {
		engine.SaveData(Arrays.<BaseFragment>asList(service("CH1", "1", "News", "English", LATER)));

		// AddFavorite and IsFavorite both run without a listener.
		engine.AddFavorite("CH1");
		assertTrue(engine.IsFavorite("CH1"));
		// Once CH1 is a favourite, GetService reports its COUNT column as "1".
		assertEquals("1", engine.GetService("CH1").get(0).get("COUNT"));
		List<HashMap<String, String>> favourites = resultOf(new Call() {
			public void run(AptvEngineListener.ResultListener l) {
				engine.GetFavorites(l);
			}
		});
		assertEquals("CH1", favourites.get(0).get("SERVICE_ID_NAME"));

		engine.RemoveFavorite("CH1");
		// After RemoveFavorite, the same check answers false.
		assertFalse(engine.IsFavorite("CH1"));
	}

	@Test
	public void expiredRowsAreRemovedAndTheRestKept() {
		// The pack and its price expire 10 seconds before NOW. The helper's CH1 service still runs
		// until LATER.
		saveCatalogueWithPack("PK_OLD", "PD_OLD", NOW - 10);
		// A second service, also expired 10 seconds before NOW.
		engine.SaveData(Arrays.<BaseFragment>asList(service("OLD", "1", "News", "English", NOW - 10)));

		final List<Object> got = new ArrayList<Object>();
		// removeExpiredData uses NOW as its cut-off. Saved is called when the removal is done, and
		// await waits for that call.
		engine.removeExpiredData(NOW, new AptvEngineListener.StoreListener() {
			public void Saved() {
				got.add("saved");
			}
		});
		await(got);

		// The database is opened read-only on the same file the engine writes, to count rows that
		// no engine call lists.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("APTV_DB.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "SERVICES", "SERVICE_ID_NAME=?", new String[] {"CH1"}));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "SERVICES", "SERVICE_ID_NAME=?", new String[] {"OLD"}));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "PURCHASE_ITEM"));
		// The SERVICE_REFERENCE row that links the expired pack to CH1 is removed as well, even
		// though CH1 itself stays.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "SERVICE_REFERENCE"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "PURCHASE_DATA"));
		// Closing this read-only connection releases the file before the next test's engine opens
		// it.
		db.close();
	}

	@Test
	public void aFailedDeleteLeavesLaterSavesCommitted() {
		// The table does not exist. The test passes only if this failure neither throws here nor
		// stops the later save from being committed.
		engine.DeleteData("NO_SUCH_TABLE");
		engine.SaveData(Arrays.<BaseFragment>asList(service("CH1", "1", "News", "English", LATER)));

		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("APTV_DB.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Reading the row through a separate connection shows that the save was committed, not
		// just held in the engine.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "SERVICES", "SERVICE_ID_NAME=?", new String[] {"CH1"}));
		db.close();
	}

	/**
	 * Builds pack and price fragments that are linked by name: the price's purchaseItemRedId holds
	 * the pack's id name, and serviceRefList ties the pack to CH1. All three fragments, including
	 * CH1 valid until LATER, are saved in one call.
	 */
	private void saveCatalogueWithPack(String pack, String data, long packValidTo) {
		PurchaseItemFragment item = new PurchaseItemFragment();
		item.fragmentType = "PURCHASE_ITEM";
		item.purchaseItemIdName = pack;
		// The numeric id is derived from the name's hash, so the same name always gives the same
		// id.
		item.purchaseItemId = Math.abs(pack.hashCode());
		item.purchaseItemName = pack + " pack";
		item.purchaseItemClosed = "false";
		item.network = 1;
		item.validto = packValidTo;
		item.serviceRefList = Arrays.asList("CH1");
		PurchaseDataFragment price = new PurchaseDataFragment();
		price.fragmentType = "PURCHASE_DATA";
		price.purchaseIdName = data;
		price.purchaseDataId = Math.abs(data.hashCode());
		price.purchaseItemRedId = pack;
		price.monetaryprice = 30;
		price.validto = packValidTo;
		engine.SaveData(Arrays.<BaseFragment>asList(service("CH1", "1", "News", "English", LATER), item, price));
	}

	/**
	 * The id serves as id name, service name and display name alike. previewId1 "PV1" is the id
	 * that preview() is given in the first test.
	 */
	private static ServiceFragment service(String id, String type, String genre, String language, long validTo) {
		ServiceFragment s = new ServiceFragment();
		s.fragmentType = "SERVICES";
		s.serviceIdName = id;
		s.serviceId = Math.abs(id.hashCode());
		s.serviceName = id;
		s.displayName = id;
		s.serviceTypeId = type;
		s.genre = genre;
		s.audioLanguage = language;
		s.flag1 = "0";
		s.previewId1 = "PV1";
		s.validfrom = NOW;
		s.validto = validTo;
		return s;
	}

	/**
	 * Builds the PREVIEW_DATA fragment for one image URL, valid until validTo.
	 */
	private static PreviewFragment preview(String id, String url, long validTo) {
		PreviewFragment p = new PreviewFragment();
		p.fragmentType = "PREVIEW_DATA";
		p.previewIdName = id;
		p.previewId = Math.abs(id.hashCode());
		p.pictureUrl = url;
		p.validTo = validTo;
		return p;
	}

	/**
	 * Wraps any engine call that answers through a ResultListener, so resultOf can wait on it.
	 */
	private interface Call {
		void run(AptvEngineListener.ResultListener listener);
	}

	/**
	 * Runs the call with a listener that stores the list, waits for it, and fails if it is null.
	 */
	private static List<HashMap<String, String>> resultOf(Call call) {
		final List<Object> got = new ArrayList<Object>();
		call.run(new AptvEngineListener.ResultListener() {
			public void ResultSet(List<HashMap<String, String>> details) {
				got.add(details);
			}
		});
		List<HashMap<String, String>> result = (List<HashMap<String, String>>) await(got);
		assertNotNull(result);
		return result;
	}

	/** Waits for the worker thread's post, then runs it on the main looper. */
	private static Object await(List<Object> got) {
		// Waits at most 10 seconds. Each round first idles the main looper to run callbacks posted
		// by the worker. It sleeps 10 ms only when nothing has arrived, giving the worker time.
		// The list is not cleared, so a caller that reuses it must clear it first.
		long end = System.currentTimeMillis() + 10000;
		while (got.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (got.isEmpty()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		// Fails with this message when the time runs out and nothing has been delivered.
		assertFalse("no result delivered", got.isEmpty());
		return got.get(0);
	}
}
