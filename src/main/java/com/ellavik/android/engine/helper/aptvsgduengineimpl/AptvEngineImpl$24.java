/*
 * Background job that reads the distinct services matching a language, genre and secondary genre,
 * and turns each row into a map of named fields kept in query order. It prepares the subscribed
 * service list before the read. It does not touch the session favourite map and does not regroup
 * by genre. The outcome reaches the main thread as AptvEngineImpl$24$1 with null when no cursor
 * list comes back, AptvEngineImpl$24$2 with the built list, or AptvEngineImpl$24$3 with null after
 * an exception. Each is posted only while callbacksActive holds.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AptvEngineImpl$24 extends Thread {
	final AptvEngineImpl engine;
	final String language;
	final String genre;
	final String secondaryGenre;
	final AptvEngineListener.ResultListener resultListener;

	AptvEngineImpl$24(AptvEngineImpl engine, String language, String genre,
					  String secondaryGenre, AptvEngineListener.ResultListener resultListener) {
		this.engine = engine;
		this.language = language;
		this.genre = genre;
		this.secondaryGenre = secondaryGenre;
		this.resultListener = resultListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (engine.callbacksActive) {
			try {
				engine.dataStore.prepareSubscribedServiceList();
				List<dataStore.CustomCursor> cs = engine.dataStore
						.readData(engine.dataStore
								.distinctServiceByLangGenreQuery(language,
										genre, secondaryGenre));

				if (cs == null) {
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$24$1(this));
					}
				} else {
					HashMap<String, String> favServices;
					List<Object> listdata = new ArrayList<Object>();
					// Each row must hold at least 16 columns (indexes 0 to 15); a shorter row
					// throws and the catch posts AptvEngineImpl$24$3, so one bad row loses the
					// whole list.
					for (int i = 0; i < cs.size(); i++) {
						favServices = new HashMap<String, String>();
						favServices.put("SERVICE_NAME",
								cs.get(i).columnValues.get(0));
						favServices.put("SERVICE_TYPE_ID",
								cs.get(i).columnValues.get(1));
						String serviceType = cs.get(i).columnValues.get(1);
						favServices.put("SERVICE_ID_NAME",
								cs.get(i).columnValues.get(2));
						favServices.put("GENRE", cs.get(i).columnValues.get(3));
						favServices.put("SEC_GENRE",
								cs.get(i).columnValues.get(4));
						favServices.put("PICTUREURI",
								cs.get(i).columnValues.get(5));
						favServices.put("EMERGENCY",
								cs.get(i).columnValues.get(6));
						favServices.put("RECORDABLE",
								cs.get(i).columnValues.get(7));
						// For service type id "4", compared ignoring case, FLAG1 is forced to "1"
						// rather than taken from column 8.
						if (serviceType != null
								&& serviceType.equalsIgnoreCase("4"))
							favServices.put("FLAG1", "1");
						else
							favServices.put("FLAG1",
									cs.get(i).columnValues.get(8));
						favServices.put("FLAG2", cs.get(i).columnValues.get(9));
						favServices.put("PRICECATEGORY_VALUE",
								cs.get(i).columnValues.get(10));
						favServices.put("COUNT", cs.get(i).columnValues.get(11));
						favServices.put("DESCRIPTION",
								cs.get(i).columnValues.get(12));
						favServices.put("NOWPLAYING",
								cs.get(i).columnValues.get(13));
						favServices.put("NEWARRIVALS",
								cs.get(i).columnValues.get(14));
						favServices.put("EPGENABLED",
								cs.get(i).columnValues.get(15));
						listdata.add(favServices);
					}

					// Checked again because callbacks may have been turned off during the query;
					// the post makes the listener run on the main thread.
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper())
								.post(new AptvEngineImpl$24$2(this, listdata));
					}

				}

			} catch (Exception e) {
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("Exception GetServicesByLangGenreAsync ::")
							.append(e.getMessage());
				e.printStackTrace();
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$24$3(this));
				}

			}
		}

	}
}
