/*
 * Activity that gets the shared DatabaseHelper from OpenHelperManager, queries PreferredService
 * rows through its Dao, and releases the helper in a finally block after every getHelper call.
 * Errors are printed and not rethrown.
 */
package com.ellavik.android.database;

import android.app.Activity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class ExampleCode extends Activity {

	/**
	 * Reads all PreferredService rows, then inserts one row; the helper is always released
	 * afterwards.
	 */
	public void read() {
		DatabaseHelper mDatabaseHelper = OpenHelperManager.getHelper(this,
				DatabaseHelper.class);

		try {
			Dao<PreferredService, Integer> dao = mDatabaseHelper.getDao();
			List<PreferredService> list = dao.queryForAll();
			int length = list.size();
			new StringBuilder("size =").append(length);
			
			PreferredService m = new PreferredService();
			dao.create(m); 
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * Returns the rows whose status column equals "pending". On any exception it returns the empty
	 * list created first, so callers never get null.
	 */
	public List<PreferredService> getPendingReports() {
		List<PreferredService> reports = new ArrayList<PreferredService>();
		DatabaseHelper helper = null;
		try {
			helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
			Dao<PreferredService, Integer> dao = helper.getDao();
			reports = dao.queryBuilder().where().eq("status", "pending")
					.query();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The helper is released only if getHelper succeeded, which keeps acquires and
			// releases paired.
			if (helper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
		return reports;
	}
}
