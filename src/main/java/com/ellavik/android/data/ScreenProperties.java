/*
 * Serializable record of a screen's current choices: service type, price category, service name
 * and id, bandwidth, highlighted service, languages, an ad flag string and a subscribed-check
 * state. Each field has a plain getter and setter, and nothing ties the fields together, so
 * callers must keep related values, such as a service's id and name, consistent themselves.
 */
package com.ellavik.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScreenProperties implements Serializable {
	private static final long serialVersionUID = 5950884408777542284L;
	String selectedserviceTypeId;
	String selectedPriceCategory;
	String selectedServiceName;
	String selectedServiceId;
	String selectedBandwidth;
	String highlightedServiceId;
	/**
	 * Starts as an empty list, but setSelectedLanguages can store null.
	 */
	List<String> selectedLanguages = new ArrayList<String>();
	/**
	 * Kept as a String, not a boolean, so it can hold null or any text.
	 */
	String isAdEnabledRocmm;
	
	boolean subscribedChecked = false;

	public String getSelectedserviceTypeId() {
		return selectedserviceTypeId;
	}

	public void setSelectedserviceTypeId(String selectedserviceTypeId) {
		this.selectedserviceTypeId = selectedserviceTypeId;
	}

	public String getSelectedPriceCategory() {
		return selectedPriceCategory;
	}

	public void setSelectedPriceCategory(String selectedPriceCategory) {
		this.selectedPriceCategory = selectedPriceCategory;
	}

	public String getSelectedServiceName() {
		return selectedServiceName;
	}

	public void setSelectedServiceName(String selectedServiceName) {
		this.selectedServiceName = selectedServiceName;
	}

	public String getSelectedServiceId() {
		return selectedServiceId;
	}

	public void setSelectedServiceId(String selectedServiceId) {
		this.selectedServiceId = selectedServiceId;

	}

	public String getSelectedBandwidth() {
		return selectedBandwidth;
	}

	public void setSelectedBandwidth(String selectedBandwidth) {
		this.selectedBandwidth = selectedBandwidth;
	}

	public String getHighlightedServiceId() {
		return highlightedServiceId;
	}

	public void setHighlightedServiceId(String highlightedServiceId) {
		this.highlightedServiceId = highlightedServiceId;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object's state.
	 */
	public List<String> getSelectedLanguages() {
		return selectedLanguages;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show up here.
	 */
	public void setSelectedLanguages(List<String> selectedLanguages) {
		this.selectedLanguages = selectedLanguages;
	}

	public boolean isSubscribedChecked() {
		return subscribedChecked;
	}

	public void setSubscribedChecked(boolean subscribedChecked) {
		this.subscribedChecked = subscribedChecked;
	}

	public String getIsAdEnabledRocmm() {
		return isAdEnabledRocmm;
	}

	public void setIsAdEnabledRocmm(String isAdEnabledRocmm) {
		this.isAdEnabledRocmm = isAdEnabledRocmm;
	}

}
