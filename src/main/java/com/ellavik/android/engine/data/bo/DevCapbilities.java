/*
 * Holds one lazily created shared instance with four maps, all keyed by service type id. The
 * config parsing fills them through the add methods, and readers take them back through the
 * getters. The nested classes are inner classes, not static ones, so each value must be made
 * through an instance, for example getInstance().new Snap().
 */
package com.ellavik.android.engine.data.bo;

import java.util.HashMap;

/**
 * Device capabilities of the config fragments, per service type id: access type play
 * order, snapshot intervals, ad durations and Akamai token settings.
 */
public class DevCapbilities {

	private static DevCapbilities instance;

	/**
	 * Synchronized, so two threads that ask at the same time still share one instance.
	 */
	public static synchronized DevCapbilities getInstance() {
		if (instance == null)
			instance = new DevCapbilities();
		return instance;
	}

	public class PlayOrder {
		public String live;
		public String vod;
	}

	public class Snap {
		public String isenabled;
		public String low;
		public String high;
		public String wifi;
	}

	public class Ad {
		public String isenabled;
		public int padDuration;
		/**
		 * Fixed at three entries, so only indexes 0 to 2 are valid.
		 */
		public int[] networkPadDuration = new int[3];
	}

	public class Akamai {
		public String key;
		public String acl;
		public String param;
		public String window;
		public String delim;
	}

	private HashMap<String, PlayOrder> playOrder = new HashMap<String, PlayOrder>();
	private HashMap<String, Snap> snapshot = new HashMap<String, Snap>();
	private HashMap<String, Ad> ad = new HashMap<String, Ad>();
	private HashMap<String, Akamai> akamai = new HashMap<String, Akamai>();

	/**
	 * A second add for the same service type id replaces the earlier value.
	 */
	public void addPlayOrder(String serviceTypeId, PlayOrder order) {
		playOrder.put(serviceTypeId, order);
	}

	public void addSnapshot(String serviceTypeId, Snap snap) {
		snapshot.put(serviceTypeId, snap);
	}

	public void addAd(String serviceTypeId, Ad adObj) {
		ad.put(serviceTypeId, adObj);
	}

	public void addAkamai(String serviceTypeId, Akamai akamaiObj) {
		akamai.put(serviceTypeId, akamaiObj);
	}

	/**
	 * Each getter returns the live map, so a change made through it alters the shared state.
	 */
	public HashMap<String, PlayOrder> getPlayOrder() {
		return playOrder;
	}

	public HashMap<String, Snap> getSnapshot() {
		return snapshot;
	}

	public HashMap<String, Ad> getAd() {
		return ad;
	}

	public HashMap<String, Akamai> getAkamai() {
		return akamai;
	}
}
