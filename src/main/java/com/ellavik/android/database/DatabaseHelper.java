package com.ellavik.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.idea.aptv.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Database helper class used to manage the creation and upgrading of your
 * database. This class also usually provides the DAOs used by the other
 * classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application -- change to something
	// appropriate for your app
	private static final String DATABASE_NAME = "app.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 2;

	// the DAO object we use to access the PreferredService table
	private Dao<PreferredService, Integer> simpleDao = null;
	/**
	 * Both DAOs are fetched lazily and cached per helper; close() clears them so a reopened helper
	 * fetches fresh ones.
	 */
	private RuntimeExceptionDao<PreferredService, Integer> simpleRuntimeDao = null;

	public DatabaseHelper(Context context) {
		// Passing the raw config resource lets ORMLite read table configs from the generated file
		// rather than scanning annotations at runtime.
		super(context, DATABASE_NAME, null, DATABASE_VERSION,
				R.raw.ormlite_config);
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			DatabaseHelper.class.getName();
			// Every entity needs its own createTable here and a matching dropTable in onUpgrade,
			// or its table is missing after an upgrade.
			TableUtils.createTable(connectionSource, NotificationMessage.class);
			TableUtils.createTable(connectionSource, PreferredService.class);
		} catch (SQLException e) {
			DatabaseHelper.class.getName();
			throw new RuntimeException(e);
		}

		// Builds and caches the runtime DAO once the tables exist.
		getSimpleDataDao();
		System.currentTimeMillis();
		DatabaseHelper.class.getName();
	}

	/**
	 * This is called when your application is upgraded and it has a higher
	 * version number. This allows you to adjust the various data to match the
	 * new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			DatabaseHelper.class.getName();
			// Any rise in DATABASE_VERSION drops both tables, so all stored rows are lost; passing
			// true ignores errors such as a missing table.
			TableUtils.dropTable(connectionSource, NotificationMessage.class, true);
			TableUtils.dropTable(connectionSource, PreferredService.class, true);
			// after we drop the old databases, we create the new ones
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			DatabaseHelper.class.getName();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Lazily fetches and caches the checked-exception DAO for PreferredService.
	 */
	public Dao<PreferredService, Integer> getDao() throws SQLException {
		if (simpleDao == null) {
			simpleDao = getDao(PreferredService.class);
		}
		return simpleDao;
	}

	/**
	 * Returns the RuntimeExceptionDao (Database Access Object) version of a Dao
	 * for our PreferredService class. It will create it or just give the cached
	 * value. RuntimeExceptionDao only throws RuntimeExceptions.
	 */
	public RuntimeExceptionDao<PreferredService, Integer> getSimpleDataDao() {
		if (simpleRuntimeDao == null) {
			simpleRuntimeDao = getRuntimeExceptionDao(PreferredService.class);
		}
		return simpleRuntimeDao;
	}

	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {
		super.close();
		// Clearing after super.close() forces both getters to fetch new DAOs on the next call.
		simpleDao = null;
		simpleRuntimeDao = null;
	}
}
