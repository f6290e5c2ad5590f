/*
 * Counts plays of each non-VOD service as PreferredService rows keyed by serviceId, and turns the
 * most-played ones back into card data. A save increments playedCount on the first matching row,
 * or inserts a new row with count 1. A read takes the top ten rows by playedCount and seeds the
 * table from the overlay cards when it is empty. It then expands each serviceId through
 * AptvEngineImpl.GetService into LiveCardData. Each synchronous method acquires the helper from
 * OpenHelperManager and releases it in finally. The Async variants run on a new Thread, and fetch
 * results are posted to the main looper.
 */
package com.ellavik.android.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.data.CacheManager;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.model.BaseCardData;
import com.ellavik.android.model.LiveCardData;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PreferredServiceHelper {

	/**
	 * Null cards and VOD cards return at once, so only other content types are counted. Each call
	 * starts its own unmanaged thread.
	 */
	public static void saveAsPreferredServiceAsync(Context context,
			final BaseCardData baseCardData) {
		if (baseCardData == null) {
			return;
		} else if (baseCardData.getContentType() == BaseCardData.ContentType.VOD) {
			return;
		}
		Runnable runnable = new SavePreferredServiceRunnable(context, baseCardData);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * The first call for a serviceId inserts a row with count 1 and the current date, and a second
	 * call raises it to 2. The date is set only on insert.
	 */
	public static void saveAsPreferredService(Context context,
			BaseCardData baseCardData) {
		if (context == null || baseCardData == null) {
			return;
		}
		DatabaseHelper mDatabaseHelper = OpenHelperManager.getHelper(context,
				DatabaseHelper.class);
		try {
			Dao<PreferredService, Integer> dao = mDatabaseHelper.getDao();
			// Returning here still runs finally, so the helper is released even for a card without
			// a serviceID.
			if (baseCardData.serviceID == null) {
				return;
			}
			List<PreferredService> list = dao.queryForEq("serviceId",
					baseCardData.serviceID);
			if (list.isEmpty()) {
				PreferredService preferredService = new PreferredService();
				preferredService.serviceId = baseCardData.serviceID;
				preferredService.date = new Date();
				preferredService.playedCount = 1;
				dao.create(preferredService);
			} else {
				// If several rows share the serviceId, only the first is incremented.
				PreferredService preferredService = list.get(0);
				preferredService.playedCount++;
				dao.update(preferredService);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Applies the same per-card logic under one helper acquire. Cards with a null serviceID are
	 * skipped. An exception on one card stops every card after it, while earlier writes remain.
	 */
	public static void saveAsPreferredService(Context context,
			List<BaseCardData> cardDataList) {
		if (context == null || cardDataList == null || cardDataList.isEmpty()) {
			return;
		}
		DatabaseHelper mDatabaseHelper = OpenHelperManager.getHelper(context,
				DatabaseHelper.class);
		try {
			Dao<PreferredService, Integer> dao = mDatabaseHelper.getDao();
			for (BaseCardData baseCardData : cardDataList) {
				if (baseCardData.serviceID == null) {
					continue;
				}
				List<PreferredService> list = dao.queryForEq("serviceId",
						baseCardData.serviceID);
				if (list.isEmpty()) {
					PreferredService preferredService = new PreferredService();
					preferredService.serviceId = baseCardData.serviceID;
					preferredService.date = new Date();
					preferredService.playedCount = 1;
					dao.create(preferredService);
				} else {
					PreferredService preferredService = list.get(0);
					preferredService.playedCount++;
					dao.update(preferredService);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * Runs getPreferredServices on a new thread; FetchPreferredServicesRunnable posts the result to the
	 * main thread.
	 */
	public static void getPreferredServicesAync(final Context context,
			final CacheManager.OnCacheResultFetchListener onCacheResultFetchListener) {
		// Without a context or a listener, nothing starts and the listener is never called.
		if (context == null || onCacheResultFetchListener == null) {
			return;
		}
		Runnable runnable = new FetchPreferredServicesRunnable(context, onCacheResultFetchListener);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Returns null only for a null context. After a failure it returns whatever cards were built
	 * before the exception.
	 */
	public static List<BaseCardData> getPreferredServices(Context context) {
		if (context == null) {
			return null;
		}
		List<BaseCardData> mCardDataList = new ArrayList<>();
		DatabaseHelper mDatabaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		AptvEngineImpl aptvEngineImpl = new AptvEngineImpl(context);
		try {
			Dao<PreferredService, Integer> dao = mDatabaseHelper.getDao();
			// The query sorts by descending playedCount and returns at most ten rows, so counts 5,
			// 3 and 1 come back in that order.
			List<PreferredService> list = dao.queryBuilder().orderBy("playedCount", false).limit(10).query();
			
			// When the table is empty, every overlay card with a serviceID is saved with count 1
			// and the query runs again. That save's own getHelper and releaseHelper pair nests
			// inside this method's acquire.
			if (list == null || list.isEmpty()) {
				CacheManager cacheManager = new CacheManager();
				PreferredServiceHelper.saveAsPreferredService(context, cacheManager.getOverlayCardsList(context));
				list = dao.queryBuilder().orderBy("playedCount", false).limit(10).query(); // try again
			}
			for (PreferredService service : list) {
				// One serviceId can yield zero or several entries, each becoming a LiveCardData,
				// so the result can hold more or fewer than ten cards.
				List<HashMap<String, String>> list2 = aptvEngineImpl.GetService(service.serviceId);
				for (int i = 0; i < list2.size(); i++) {
					BaseCardData baseCardData = new LiveCardData();
					baseCardData.title = list2.get(i).get("SERVICE_NAME");
					baseCardData.imgUri = list2.get(i).get("PICTUREURI");
					baseCardData.info = list2.get(i).get("DESCRIPTION");
					baseCardData.serviceID = list2.get(i).get("SERVICE_ID_NAME");
					baseCardData.language = list2.get(i).get("LANGAUGE");
					mCardDataList.add(baseCardData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
		return mCardDataList;
	}
	
	/**
	 * Carries the arguments of saveAsPreferredServiceAsync onto the worker thread.
	 */
	static final class SavePreferredServiceRunnable implements Runnable {
		final Context context;
		final BaseCardData baseCardData;

		SavePreferredServiceRunnable(Context context, BaseCardData baseCardData) {
			this.context = context;
			this.baseCardData = baseCardData;
		}

		@Override
		public final void run() {
			PreferredServiceHelper.saveAsPreferredService(this.context,
					this.baseCardData);
		}
	}

	static final class FetchPreferredServicesRunnable implements Runnable {
		final Context context;
		final CacheManager.OnCacheResultFetchListener onCacheResultFetchListener;

		FetchPreferredServicesRunnable(Context context,
				CacheManager.OnCacheResultFetchListener onCacheResultFetchListener) {
			this.context = context;
			this.onCacheResultFetchListener = onCacheResultFetchListener;
		}

		@Override
		public final void run() {
			// The query runs on this worker thread. Only the listener callback is moved to the
			// main thread by the post that follows.
			List cardDataList = PreferredServiceHelper
					.getPreferredServices(this.context);
			// deliver the result on the main thread
			new Handler(Looper.getMainLooper()).post(new DeliverResultRunnable(this, cardDataList));
		}
	}

	/**
	 * Delivers the fetched card list to the listener after FetchPreferredServicesRunnable posts it to the
	 * main looper.
	 */
	static class DeliverResultRunnable implements Runnable {
		/**
		 * The listener is read through the fetch task when the callback runs, rather than being
		 * stored here.
		 */
		private final FetchPreferredServicesRunnable fetchTask;
		private final List cardDataList;

		DeliverResultRunnable(FetchPreferredServicesRunnable fetchTask,
				List cardDataList) {
			this.fetchTask = fetchTask;
			this.cardDataList = cardDataList;
		}

		@Override
		public void run() {
			// When the fetch was started by getPreferredServicesAync, this list is non-null,
			// because that method rejects a null context.
			this.fetchTask.onCacheResultFetchListener
					.onCacheResultFetchSuccess(this.cardDataList);
		}
	}
}
