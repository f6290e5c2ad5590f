/*
 * Mutable record for one purchase data entry: price and currency, subscription period and type,
 * terms-of-use text and settings, validity window and billing options.
 */
package com.ellavik.android.engine.data.bo;

public class PurchaseDataFragment extends BaseFragment{
	public int purchaseDataId;
	public String purchaseIdName;
	public String version;
	public String description;
	/**
	 * A float, so it starts at 0.0f and carries float rounding for decimal prices.
	 */
	public float monetaryprice;
	public String currency;
	public String subscriptionPeriod;
	public String purchaseItemRedId;
	public String tocUserconsent;
	public String tocLanguage;
	public String tocText;
	public long validfrom;
	public long validto;
	public int subscriptionType;
	public int tocId;
	public int tocCountry;
	public int toctype;
	public String billingtype   = null;
	/**
	 * These four fields default to the string "-1" and the constructor leaves them alone, so a new
	 * instance holds "-1" in each, never null.
	 */
	public String pcoperator    = "-1";
	public String pcinapp       = "-1";
	public String pcthridparty  = "-1"; 
	public String pcthridpartydesc = "-1";
	
	
	
	//Constructor
	public PurchaseDataFragment() {
		this.purchaseIdName      = null;
		this.version             = null;
		this.description         = null;
		this.currency            = null;
		this.subscriptionPeriod  = null;
		this.purchaseItemRedId   = null;
		this.tocUserconsent      = null;
		this.tocLanguage         = null;
		this.tocText             = null; 
		this.billingtype         = null;
	}
}
