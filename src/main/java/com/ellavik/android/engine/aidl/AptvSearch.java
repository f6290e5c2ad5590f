/*
 * Empty interface, so implementing it requires no methods at all.
 */
package com.ellavik.android.engine.aidl;

public interface AptvSearch {
	
}
