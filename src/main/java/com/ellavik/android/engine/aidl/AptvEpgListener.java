package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.List;

/**
 * Callback listener for the APTV EPG callbacks
 * 
 *
 */

public interface AptvEpgListener {
	
	/**
	 * Callback for EPG parsing 
	 */
	public void EpgProgram (List <BaseFragment> fragments);
	
	
	
}
