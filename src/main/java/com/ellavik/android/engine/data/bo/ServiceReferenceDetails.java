/*
 * Links a service reference to a purchase item by name and by numeric id, with a network number;
 * the ints start at 0.
 */
package com.ellavik.android.engine.data.bo;

public class ServiceReferenceDetails extends BaseFragment {
	   public String serviceRefIdName;
	   public int serviceRefId;
	   public String pItemIdName;
	   public int pItemId;
	   public int network;
	   
	   
		public ServiceReferenceDetails() {
		this.serviceRefIdName = null;
		this.pItemIdName      = null; 
		}

}
