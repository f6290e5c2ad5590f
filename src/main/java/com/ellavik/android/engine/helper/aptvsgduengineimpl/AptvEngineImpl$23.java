/*
 * Background job that loads the distinct services of one service type, turns each row into a map
 * of named fields, and records each service's favourite state in the shared session map under
 * "favouritelist". It may then regroup the list by genre. The dataStore's subscribed and free
 * lists are prepared before the read. The outcome goes to the main thread as AptvEngineImpl$23$1
 * when no cursor list comes back, AptvEngineImpl$23$2 with the built list, or AptvEngineImpl$23$3
 * after any exception. Nothing runs if callbacksActive is false at the start, and each post checks
 * it again.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.data.dbstore.dataStore;
import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AptvEngineImpl$23 extends Thread {
	final AptvEngineImpl engine;
	/**
	 * Service type id passed to the query; when genre ordering applies, "1" selects the
	 * getLiveGenre order and "4" the getVodGenre order.
	 */
	final String serviceType;
	final AptvEngineListener.ResultListener resultListener;

	AptvEngineImpl$23(AptvEngineImpl engine, String serviceType,
					  AptvEngineListener.ResultListener resultListener) {
		this.engine = engine;
		this.serviceType = serviceType;
		this.resultListener = resultListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (engine.callbacksActive) {
			try {
				engine.dataStore.prepareSubscribedServiceList();
				engine.dataStore.prepareFreeServiesList();
				List<dataStore.CustomCursor> cs = engine.dataStore
						.readData(engine.dataStore.distinctServiceQuery(
								serviceType, null, null));

				if (cs == null) {
					if (engine.callbacksActive) {
						// callbacksActive is checked again because it may have been turned off
						// while the query ran; posting to the main looper runs the callback on the
						// UI thread.
						new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$23$1(this));
					}
				} else {
					HashMap<String, Object> favList = null;
					HashMap<String, String> favServices;
					// The session map may not hold a favourite map yet; a new one is created here
					// and stored back after the loop.
					if (null == (favList = (HashMap<String, Object>) sessionData
							.getInstance().objectHolder.get("favouritelist"))) {
						favList = new HashMap<String, Object>();
					}

					List<Object> listdata = new ArrayList<Object>();
					boolean flag = true;
					LinkedHashMap<HashMap<String, String>, String> linkmap = new LinkedHashMap<HashMap<String, String>, String>();
					// Each row must hold at least 19 columns (indexes 0 to 18); a shorter row
					// throws and the catch posts null.
					for (int i = 0; i < cs.size(); i++) {

						favServices = new HashMap<String, String>();
						favServices.put("SERVICE_NAME",
								cs.get(i).columnValues.get(0));
						favServices.put("SERVICE_TYPE_ID",
								cs.get(i).columnValues.get(1));
						String servicetype = cs.get(i).columnValues.get(1);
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
						// instead of being read from column 8.
						if (servicetype != null
								&& servicetype.equalsIgnoreCase("4"))
							favServices.put("FLAG1", "1");
						else
							favServices.put("FLAG1",
									cs.get(i).columnValues.get(8));
						favServices.put("FLAG2", cs.get(i).columnValues.get(9));
						favServices.put("PRICECATEGORY_VALUE",
								cs.get(i).columnValues.get(10));
						favServices.put("COUNT", cs.get(i).columnValues.get(11));
						// Column 11 sets the favourite state kept per SERVICE_ID_NAME: "1" in any
						// case marks it "1", and anything else, including null, marks it "0".
						if (cs.get(i).columnValues.get(11) != null
								&& cs.get(i).columnValues.get(11)
								.equalsIgnoreCase("1")) {
							favList.put(cs.get(i).columnValues.get(2), "1");
						} else {
							favList.put(cs.get(i).columnValues.get(2), "0");
						}
						favServices.put("DESCRIPTION",
								cs.get(i).columnValues.get(12));
						favServices.put("NOWPLAYING",
								cs.get(i).columnValues.get(13));
						favServices.put("NEWARRIVALS",
								cs.get(i).columnValues.get(14));
						favServices.put("EPGENABLED",
								cs.get(i).columnValues.get(15));
						favServices.put("LANGAUGE",
								cs.get(i).columnValues.get(16));
						// Column 17 is not read; VALIDFROM comes from column 18.
						favServices.put("VALIDFROM",
								cs.get(i).columnValues.get(18));

						listdata.add(favServices);
						// genre sorting only applies when every service has a genre longer than one character
						flag = (!flag || cs.get(i).columnValues.get(3) == null || cs
								.get(i).columnValues.get(3).length() <= 1) ? false
								: flag;
						// Each row map is paired with its genre in insertion order, so the rows
						// can be regrouped by genre below.
						linkmap.put(favServices, cs.get(i).columnValues.get(3));
					}
					sessionData.getInstance().objectHolder.put(
							"favouritelist", favList);

					if (sessionData.getInstance().enableDebugLogs)
						new StringBuilder("number of items=").append(listdata.size());
					// When genre ordering applies, listdata is rebuilt from linkmap. Example with
					// no supplied order and genres News, Drama, News: the distinct sorted genres
					// are Drama, News, so the output is the Drama row, then both News rows in
					// their query order.
					if (flag) {
						listdata.clear();
						List<String> sortgenre = null;
						Collection<String> values = linkmap.values();
						// serviceType must be non-null here, because a null value throws and the
						// catch posts AptvEngineImpl$23$3; any type other than "1" or "4" leaves
						// sortgenre null and falls back to alphabetical order.
						if (serviceType.equalsIgnoreCase("1")) {
							sortgenre = sessionData.getInstance()
									.getLiveGenre();

						} else if (serviceType.equalsIgnoreCase("4")) {
							sortgenre = sessionData.getInstance()
									.getVodGenre();
						}
						List<String> listGenre = new ArrayList<String>();
						if (sortgenre == null) {
							for (String s : values)
								if (!listGenre.contains(s))
									listGenre.add(s);
							Collections.sort(listGenre);
							for (String str : listGenre) {
								for (Map.Entry<HashMap<String, String>, String> e : linkmap
										.entrySet()) {
									if (str.equals(e.getValue())) {
										listdata.add(e.getKey());
									}
								}
							}
						} else {
							// Services are emitted genre by genre in the supplied order, and a
							// service whose genre is not in that list is left out of the result.
							for (String currentStr : sortgenre) {

								for (Map.Entry<HashMap<String, String>, String> e : linkmap
										.entrySet()) {
									if (currentStr.equals(e.getValue())) {
										listdata.add(e.getKey());
									}
								}
							}

						}
					}
					if (engine.callbacksActive) {
						new Handler(Looper.getMainLooper())
								.post(new AptvEngineImpl$23$2(this, listdata));
					}
				}
			} catch (Exception e) {
				if (sessionData.getInstance().enableDebugLogs)
					new StringBuilder("Exception GetServicesAsync ::").append(e.getMessage());
				e.printStackTrace();
				// Failure is reported through AptvEngineImpl$23$3, again only while callbacks are
				// active.
				if (engine.callbacksActive) {
					new Handler(Looper.getMainLooper()).post(new AptvEngineImpl$23$3(this));
				}
			}
		}
	}
}
