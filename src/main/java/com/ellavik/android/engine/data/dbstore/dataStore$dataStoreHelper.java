package com.ellavik.android.engine.data.dbstore;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates every table when the database file is first created, using SQL text held by the owning
 * store.
 */
class dataStore$dataStoreHelper extends SQLiteOpenHelper {
		
		final dataStore parentStore;
		
		public dataStore$dataStoreHelper(dataStore store, Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			parentStore = store;
		}


		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Statements run in this order; if one throws, the tables after it are not created
				// and onCreate still returns normally.
				db.execSQL(parentStore.createServicesTableSql);
				db.execSQL(parentStore.createServiceTypeTableSql);
				db.execSQL(parentStore.createPreviewDataTableSql);
				db.execSQL(parentStore.createAccessTableSql);
				db.execSQL(parentStore.createPurchaseDataTableSql);
				db.execSQL(parentStore.createPurchaseItemTableSql);
				db.execSQL(parentStore.createSubscriptionDetailsTableSql);
				db.execSQL(parentStore.createFavouritesTableSql);
				db.execSQL(parentStore.createServiceReferenceTableSql);
				db.execSQL(parentStore.createApplicationConfigTableSql);
				db.execSQL(parentStore.createNotificationMainTableSql);
				db.execSQL(parentStore.createFeedbackTableSql);
				db.execSQL(parentStore.createBlacklistTableSql);
				db.execSQL(parentStore.createAccessTypesTableSql);
				
			} catch(SQLException e) {
				new StringBuilder("Exception while creating data store").append(e.getMessage());
			} catch(Exception e) {
				new StringBuilder("Exception while creating data store").append(e.getMessage());
			}
		}

		/**
		 * Since nothing runs here, raising the version number leaves tables that already exist
		 * exactly as they were.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No schema migrations are performed.
		}
}
