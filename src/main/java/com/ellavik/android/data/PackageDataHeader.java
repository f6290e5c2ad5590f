/*
 * Holds three validity strings, all null until assigned.
 */
package com.ellavik.android.data;

public class PackageDataHeader {
	public String validtill_Daily;
	public String validtill_Weakly;
	public String validtill_Monthly;

	public PackageDataHeader() {

	}
}
