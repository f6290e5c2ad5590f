package com.ellavik.android.engine.aidl;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Callback listeners for the APTV Engine callbacks
 * 
 */
public interface AptvEngineListener {

	/**
	 * Callback Notification interface, once subscribed 
	 */
	public interface FavoriteListener {

		/**
		 * 0-> Favorite added/removed successfully for Passed Service ID
		 * 1-> Favorite Failed
		 * @param Status
		 */
		public void Response(int Status);
	}

	/**
	 * Callback Notification interface, once subscribed 
	 */
	public interface NotificationListener {

		/**
		 * @param type
		 * @param status
		 */
		public void Response(String type,  int status);
	}

	/**
	 * Callback Notification interface, once subscribed 
	 */
	public interface AccessPointListener {

		/**
		 * 0-> Data updated
		 * 1-> Failed to Update
		 * @param status
		 */
		public void Response(int status);
	}

	/**
	 * Callback Delete Listener
	 */
	public interface DeleteListener {

		/**
		 * 0-> Data Deleted
		 * 1-> Failed to DB
		 * @param status
		 */
		public void Deleted(int status);
	}


	/**
	 * 
	 * Callback listener interface, after store
	 */
	public interface StoreListener {

		/**
		 * called once the data is stored
		 */
		public void Saved();

	}
	/**
	 * 
	 * Callback listener interface, for multiple result sets
	 */
	public interface ResultListener {

		/**
		 * returns the result set for the requested details
		 * @param details
		 */
		public void ResultSet( List<HashMap<String, String>> details);

	}

	/**
	 * 
	 * Callback listener interface, for custom details
	 */
	public interface CustomDetailListener {

		/**
		 * returns the requested Custom details
		 * @param details
		 */
		public void CustomDetails( HashMap<String, String> details);

	}

	/**
	 * 
	 * callback listener interface, for validating next notification
	 */
	public interface NotificationDetailListener {

		/**
		 * returns details for the requested notification
		 * @param details
		 */
		public void NotificationDetails( HashMap<String, String> details);

	}



	/**
	 * 
	 * callback listener interface, for multiple fragments
	 */
	public interface DetailsListener {

		/**
		 * returns fragments for the request
		 * @param details
		 */
		public void Details( List<BaseFragment> details);

	}

	/**
	 * 
	 * callback listener interface, for fragments
	 */
	public interface DetailListener {

		/**
		 * returns fragment details
		 * @param details
		 */
		public void Detail(BaseFragment details );

	}




}
