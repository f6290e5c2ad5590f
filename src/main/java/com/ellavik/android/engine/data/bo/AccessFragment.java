/*
 * Plain mutable record for one access entry, extending BaseFragment so it also carries
 * fragmentType and a saveData flag that starts true. Callers set its public fields directly. The
 * constructor is its only behaviour: it leaves the delivery list null and creates an empty map.
 */
package com.ellavik.android.engine.data.bo;

import java.util.HashMap;
import java.util.List;

public class AccessFragment extends BaseFragment {
	public int accessId;
	public String circleName;
	public String circleId;
	public String accessIdName;
	public long validFrom;
	public long validTo;
	public int version;
	public int bandwidth;
	public int accessTypeId;
	public String accessType;
	public String accessServiceUrl;
	public String serviceRefId;
	public String scheduleRefId;
	/**
	 * Starts null, not empty, so code that adds entries must assign a list first, and readers must
	 * check for null before iterating.
	 */
	public List<UnicastServiceDelivery> UnicastServiceDeliveryList = null;

	/**
	 * Non-static inner class, so each instance needs an enclosing AccessFragment and is created as
	 * outer.new UnicastServiceDelivery().
	 */
	public class UnicastServiceDelivery {
		public int accessTypeId;
		public String accessServiceUrl = null;
	}
	
	public HashMap<Integer,String> access_type_details;

	// Constructor
	public AccessFragment() {
		UnicastServiceDeliveryList = null;
		circleName = null;
		circleId = null;
		accessIdName = null;
		accessType = null;
		accessServiceUrl = null;
		serviceRefId = null;
		scheduleRefId = null;
		// The map is created here, so it is non-null after construction, unlike the list; the null
		// assignments before it only repeat Java's default for reference fields.
		access_type_details = new HashMap<Integer,String>();
	}

	
}
