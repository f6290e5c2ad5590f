package com.ellavik.android.engine.data.bo;

/**
 * Class which is inherited by all the Business Entities. 
 */
public class BaseFragment {

	public String fragmentType;

	/**
	 * Starts true for every subclass instance; fragmentType starts null.
	 */
	public boolean saveData = true;
	
	// Constructor
	public BaseFragment() {

	}

}
