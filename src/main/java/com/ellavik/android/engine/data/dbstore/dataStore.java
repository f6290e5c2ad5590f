/*
 * Stores and reads an app's catalog data in one SQLite file: services, service types, previews,
 * access URLs, purchase items and data, subscriptions, favourites, notifications, feedback and
 * blacklist entries. One writable connection is opened lazily by getInstanceInWriteMode and kept
 * in dbInstance. Most methods that touch data call it first. checkServiceType, getService_type,
 * checkColumn and alterTable use the field as it is, so another call must already have opened it.
 * The list-based insertData routes each fragment by its fragmentType into a table-specific upsert:
 * it updates first and inserts when no row changed. Reads either run SQL from the query-building
 * methods through readData(String), or build a SELECT and map rows back into fragment objects
 * through processedData. Some methods also fill maps in the sessionData objectHolder, and a
 * "prepared" flag stops each from running twice.
 */
package com.ellavik.android.engine.data.dbstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ellavik.android.engine.data.bo.AccessFragment;
import com.ellavik.android.engine.data.bo.ApplicationSettings;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.BlacklistNotification;
import com.ellavik.android.engine.data.bo.ConfigFragment;
import com.ellavik.android.engine.data.bo.FavouriteDetails;
import com.ellavik.android.engine.data.bo.FeedBackStatus;
import com.ellavik.android.engine.data.bo.PreviewFragment;
import com.ellavik.android.engine.data.bo.PurchaseDataFragment;
import com.ellavik.android.engine.data.bo.PurchaseItemFragment;
import com.ellavik.android.engine.data.bo.ServiceFragment;
import com.ellavik.android.engine.data.bo.ServiceReferenceDetails;
import com.ellavik.android.engine.data.bo.SubscriptionDetails;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult;
import com.ellavik.android.engine.data.result.AptvAccountEnquiryResult.AccountResponseItem;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class dataStore {
    /**
     * Kept for the helper and for getFilesDir in removeExpiredData, where the cached preview
     * images are deleted.
     */
    Context context;
    /**
     * The SERVICES table has no primary key, so SERVICE_ID stays unique only because insertData
     * tries an update on SERVICE_ID before it inserts. Every query in this class names the
     * columns, including MOVIE_LANGAUGE and LANGAUGE, exactly as they are written here, so
     * renaming a column means changing every query that uses it.
     */
    String createServicesTableSql = "CREATE TABLE IF NOT EXISTS SERVICES " +
            "(GLOBAL_SERVICE_ID VARCHAR ,SERVICE_ID_NAME VARCHAR,SERVICE_ID INT,VERSION VARCHAR,VALIDFROM BIGINT" +
            ",VALIDTO BIGINT,WEIGHT INT,EMERGENCY VARCHAR,RECORDABLE VARCHAR,FLAG1 VARCHAR,FLAG2 VARCHAR,EPGENABLED VARCHAR" +
            ",NOWPLAYING VARCHAR,NEWARRIVALS VARCHAR,SERVICE_TYPE_NAME VARCHAR,SERVICE_TYPE_IMAGE VARCHAR,SERVICE_TYPE_ID INT" +
            ",DISPLAY_NAME VARCHAR,SERVICE_NAME VARCHAR,DESCRIPTION VARCHAR,GENRE_TYPE VARCHAR,SEC_GEN_TYPE VARCHAR,GENRE VARCHAR" +
            ",SEC_GENRE VARCHAR,PDR_ID1 VARCHAR,PDR_ID2 VARCHAR,USAGE INT,MOVIE_DESCRIPTION VARCHAR" +
            ",MOVIE_CATEGORY VARCHAR,MOVIE_LANGAUGE VARCHAR,MOVIE_DIRECTOR VARCHAR" +
            ",MOVIE_ARTISTS VARCHAR,PRICECATEGORY_ID VARCHAR,PRICECATEGORY_VALUE VARCHAR" +
            ",MOVIE_PARENTALRATING VARCHAR,MOVIE_RATING_VALUE VARCHAR" +
            ",MOVIE_RATING_NAME VARCHAR,MOVIE_LENGTH VARCHAR,LANGAUGE VARCHAR" +
            ")";

    /**
     * One row per service type. insertData keeps that true by updating on SERVICETYPE_ID before
     * inserting. distinctServiceTypeQuery joins SERVICETYPE_URL to PREVIEW_DATA.PDR_ID_NAME to
     * find the picture for a type.
     */
    String createServiceTypeTableSql = "CREATE TABLE IF NOT EXISTS SERVICETYPE (SERVICETYPE_ID VARCHAR ,SERVICETYPE_NAME VARCHAR,SERVICETYPE_URL VARCHAR)";
    /**
     * PDR_ID is an INT PRIMARY KEY, so a second plain insert with the same id fails. insertData
     * therefore tries an update on PDR_ID first.
     */
    String createPreviewDataTableSql = "CREATE TABLE IF NOT EXISTS PREVIEW_DATA (PDR_ID INT PRIMARY KEY,PDR_ID_NAME VARCHAR,VERSION VARCHAR,VALIDFROM BIGINT,VALIDTO BIGINT,PICTUREURI VARCHAR,MIMETYPE VARCHAR)";
    /**
     * ACCESS has no key, and one ACCESS_ID can own several rows, one for each access type and
     * bandwidth. getAccessQuery matches CIRCLE_ID with LIKE '%,x,%', so the column is expected to
     * hold a list of ids with a comma on each side.
     */
    String createAccessTableSql = "CREATE TABLE IF NOT EXISTS ACCESS (CIRCLE_NAME VARCHAR,CIRCLE_ID VARCHAR,ACCESS_ID INT,ACCESS_ID_NAME VARCHAR,VERSION INT,VALIDFROM BIGINT,VALIDTO BIGINT,ACCESS_TYPE VARCHAR,ACCESS_TYPE_ID INT,ACCESS_SERVICEURL VARCHAR," +
            " SERVICE_REFERENCE_ID VARCHAR,SCHEDULE_REFERENCE_ID VARCHAR,BANDWIDTHREQUIREMENT INT)";
    /**
     * PURCHASEDATA_ID is the primary key, and insertData upserts on it. BILLINGTYPE is set to 2
     * when the fragment has no billing type, and showSubscriptionOptions filters on this column.
     */
    String createPurchaseDataTableSql = "CREATE TABLE IF NOT EXISTS PURCHASE_DATA (PURCHASEDATA_ID INT PRIMARY KEY,PURCHASEDATA_ID_NAME VARCHAR,VERSION VARCHAR,VALIDFROM BIGINT," +
            "VALIDTO BIGINT,DESCRIPTION VARCHAR,SUBSCRIPTION_TYPE INT,CURRENCY VARCHAR,MONETARY_PRICE FLOAT,SUBSCRIPTION_PERIOD VARCHAR," +
            "PURCHASE_ITEM_REFERENCE_ID VARCHAR,TOU_TYPE INT,TOU_ID INT,TOU_USERCONSENTREQUIRED VARCHAR,TOU_COUNTRY INT," +
            "TOU_LANGUAGE VARCHAR,TOU_TERMSOFUSETEXT VARCHAR,PCOPERATOR VARCHAR,PCINAPP VARCHAR," +
            "PCTHIRDPARTY VARCHAR,PCTHIRDPARTYDESC VARCHAR,BILLINGTYPE VARCHAR)";
    /**
     * PURCHASEITEM_ID is the primary key. PITEM_CLOSED is stored as text, and readers compare it
     * with the literal 'false'.
     */
    String createPurchaseItemTableSql = "CREATE TABLE IF NOT EXISTS PURCHASE_ITEM (GLOBAL_PURCHASEITEM_ID VARCHAR,PURCHASEITEM_ID INT PRIMARY KEY,PURCHASEITEM_ID_NAME VARCHAR,PITEM_CLOSED VARCHAR,SERVICETYPE_ID VARCHAR," +
            "SERVICETYPE_VALUE VARCHAR,VERSION VARCHAR,VALIDFROM BIGINT,VALIDTO BIGINT," +
            "SERVICE_REFERENCE_ID VARCHAR,PURCHASEITEM_NAME VARCHAR,DESCRIPTION VARCHAR," +
            "NETWORK INT,WEIGHT INT,COMBOPACK VARCHAR,IMAGEURL VARCHAR)";

    /**
     * PITEM_REF and PDATA_REF hold the absolute hash codes of the item and data names. The _NAME
     * columns hold the names themselves.
     */
    String createSubscriptionDetailsTableSql = "CREATE TABLE IF NOT EXISTS SUBSCRIPTION_DETAILS (PITEM_REF INT,PITEM_REF_NAME VARCHAR,PDATA_REF_NAME VARCHAR,PDATA_REF INT,START_TIME BIGINT,END_TIME BIGINT,IS3GUSER INT)";
    /**
     * Favourites are tied to services by name. ServiceQuery, getFavourites and the other service
     * queries all join on SERVICE_ID_NAME, not SERVICE_ID.
     */
    String createFavouritesTableSql = "CREATE TABLE IF NOT EXISTS FAVOURITES (SERVICE_ID_NAME VARCHAR,SERVICE_ID INT REFERENCES SERVICES(SERVICE_ID) ON DELETE CASCADE)";
    /**
     * Links a service reference name to a purchase item. SERVICE_REF_ID holds the absolute hash
     * code of SERVICE_REF_ID_NAME, and getPackDetails joins that number to SERVICES.SERVICE_ID.
     */
    String createServiceReferenceTableSql = "CREATE TABLE IF NOT EXISTS SERVICE_REFERENCE(SERVICE_REF_ID INT,SERVICE_REF_ID_NAME VARCHAR,SPURCHASEITEM_ID INT,SPURCHASEITEM_ID_NAME VARCHAR,NETWORK_FLAG INT)";

    /**
     * Has no VALIDTO column, so both generic readers leave out the expiry filter when they read
     * this table.
     */
    String createApplicationConfigTableSql = "CREATE TABLE IF NOT EXISTS APPLICATIONCONFIGTABLE(ADVFLAG INT,ADVDURATION INT,PADDURATION INT,IMSI BIGINT,MSISDN BIGINT,TIMESTAMP BIGINT,APPCONFIG INT,CURRENT_VERSION FLOAT)";

    /**
     * Start, end and repeat dates are stored as separate day, month and year integers.
     * NEXTTRIGGER_TIME is what getSortedNotificationQuery sorts on and deleteQueryForNotification
     * purges by.
     */
    String createNotificationMainTableSql = "CREATE TABLE IF NOT EXISTS NOTIFICATION_MAINTABLE(NOTIFICATION_ID VARCHAR,PRIMARY_DESC VARCHAR,SECONDARY_DESC VARCHAR,ST_DATE INT,ST_MONTH INT,ST_YEAR INT,ED_DATE INT,ED_MONTH INT,ED_YEAR INT,ALARM_TIME_HRS INT,ALARM_TIME_MINS INT,NEXTTRIGGER_TIME BIGINT,PROGRAM_KEY VARCHAR,SERVICE_ID VARCHAR,RT_DAYS VARCHAR,RT_DT_DATE INT,RT_DT_MONTH INT,RT_DT_YEAR INT,ACTION_TYPE INT,PREFETCH INT,HASHCODE INT,IMG_LINK VARCHAR,AUDIO_LINK VARCHAR,DISP_TYPE INT,UNI_DESC VARCHAR,UNI_SEC_DESC VARCHAR,LANGUAGE INT,PITEM_ID VARCHAR,PDATA_ID VARCHAR)";
    /**
     * A FEEDBACKSENT_STATUS of 200 marks feedback that has been sent. getFeedBackQuery selects
     * every other row, and deleteQueryForFeedBackStatus removes only the rows with 200.
     */
    String createFeedbackTableSql = "CREATE TABLE IF NOT EXISTS FEEDBACKTABLE(N_ID VARCHAR,FEEDBACKSENT_STATUS VARCHAR,DONT_REMIND_STATUS VARCHAR,IGNORED VARCHAR)";
    /**
     * insertData upserts on PROGRAMKEY, so a newer notification id for the same program replaces
     * the older one.
     */
    String createBlacklistTableSql = "CREATE TABLE IF NOT EXISTS BLACKLIST_TABLE(PROGRAMKEY VARCHAR,NOTIFICATIONID VARCHAR)";
    /**
     * Filled from config fragments with plain inserts and no key, so sending the same config again
     * adds duplicate pairs.
     */
    String createAccessTypesTableSql = "CREATE TABLE IF NOT EXISTS ACCESSTYPES (SERVICE_TYPE_ID VARCHAR, ACCESS_TYPE_ID VARCHAR)";
    dataStoreHelper dbHelper;
    /**
     * Stays null until the first getInstanceInWriteMode call. It is reopened if it has been
     * closed.
     */
    private SQLiteDatabase dbInstance=null;
    /**
     * Constructing the store opens nothing. SQLiteOpenHelper creates or opens the file only when
     * getWritableDatabase is first called.
     */
    public dataStore(Context ctz){
        context=ctz;
        // The helper gets this store so onCreate can read the CREATE TABLE strings. Field
        // initialisers run before the constructor body, so those strings are already set. The
        // database file is named here and uses schema version 1.
        dbHelper=new dataStoreHelper(this,context,"APTV_DB.db",null,1);

    }
    /**
     * Closes the shared connection when the store is garbage collected. If no connection was ever
     * opened, dbInstance is null, and the resulting exception is caught and printed.
     */
    @Override
    protected void finalize() throws Throwable {
        try{
            dbInstance.close();
            sessionData.getInstance();
        }catch (Exception exp){
            sessionData.getInstance();
            exp.printStackTrace();
        }
        super.finalize();
    }

    /**
     * Returns nothing and works only through the dbInstance field. The helper caches the database
     * it opened, so repeated calls cost little. The first call on a new file runs onCreate to
     * build the tables.
     */
    public void getInstanceInWriteMode(){
        if(dbInstance==null || !dbInstance.isOpen()){
            dbInstance=dbHelper.getWritableDatabase();
        }
    }

    /**
     * Empties the named table but keeps its schema. The delete runs in its own transaction, and
     * any error is printed rather than thrown.
     */
    public void delete(String table){
        try{
            getInstanceInWriteMode();
            dbInstance.beginTransaction();
            try{
                // Passing a null where clause deletes every row. The returned value is the number
                // of rows removed.
                int value=dbInstance.delete(table,null,null);
                if(sessionData.getInstance().enableDebugLogs){
                    String str="deleted the "+table+" table with response code= "+value;
                }
                dbInstance.setTransactionSuccessful();
            }catch (Exception exp){
                if(sessionData.getInstance().enableDebugLogs){
                    String str="Problem while setTransactionSuccessful "+exp.getMessage();
                }
                exp.printStackTrace();
            }finally {
                // Always ends the transaction. If setTransactionSuccessful was not reached, the
                // deletion is rolled back.
                dbInstance.endTransaction();
            }
        }catch(Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Problem while deleting a table"+exp.getMessage();
            }
                exp.printStackTrace();
        }

    }
    /**
     * Builds a CREATE TABLE IF NOT EXISTS statement in which every column is VARCHAR. For table T
     * with columns [A, B], it runs "CREATE TABLE IF NOT EXISTS T (A VARCHAR,B VARCHAR)". An
     * existing table is left as it is, even if its columns differ.
     */
    public void createTable(String table,List<String> columns){
        try{
            // Returns before opening the database when there is no table or no columns. A null
            // list throws here, and the catch below prints it.
            if(table==null || columns.size()==0){
                return;
            }
             getInstanceInWriteMode();
             String headerTable="CREATE TABLE IF NOT EXISTS "+table+" (";
             String columnsWithType=null;
             // The first column starts the string, and each later column is preceded by a comma.
             // For [A, B, C], the result is "A VARCHAR" after the first pass, then "A VARCHAR,B
             // VARCHAR", then "A VARCHAR,B VARCHAR,C VARCHAR".
             for(int count=0;count<columns.size();count++){
                 if(columnsWithType!=null){
                     if(columnsWithType.length()>0){
                       columnsWithType+=",";
                     }
                 }

                 if(columnsWithType==null){
                     columnsWithType=columns.get(count)+" VARCHAR";
                 }else{
                     columnsWithType+=columns.get(count)+" VARCHAR";
                 }

             }
            headerTable +=columnsWithType;
            headerTable+=")";
            sessionData.getInstance();
            dbInstance.execSQL(headerTable);
        }catch (Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Exception while creating table"+"for the table:"+table+"of data"+columns;
            }
                exp.printStackTrace();
        }
    }
    /**
     * Always inserts and never updates first, so calling it twice with the same values adds two
     * rows to a table without a key. SQLiteDatabase.insert reports a constraint failure by
     * returning -1 rather than throwing, and that result is ignored here.
     */
    public void forceInsertData(String table,ContentValues values){
        try{
            getInstanceInWriteMode();
            sessionData.getInstance();
            dbInstance.insert(table, null, values);
            sessionData.getInstance();
        }catch(Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Exception while inserting data for the table:"+table+"of data"+values;
            }
            exp.printStackTrace();
        }
    }
    /**
     * Returns how many rows in the given table match both the item name and the data name: 0 when
     * none match, -1 when an argument is null or the query fails. The table name is put straight
     * into the SQL, so it must be a real table name.
     */
    public int subscriptionDetails(String table,String pitemref,String pdataref){
        if(table==null || pitemref==null || pdataref==null){
            return -1;
        }
        String query;
        int result=-1;
        try{
             getInstanceInWriteMode();
             Cursor cursor=null;
             query="SELECT * FROM "+table+" WHERE PITEM_REF_NAME=? AND PDATA_REF_NAME=?";
             // Both names are passed as bound arguments, so quotes inside them need no escaping.
             cursor= dbInstance.rawQuery(query, new String[]{pitemref, pdataref});
            if(cursor!=null){
                result=cursor.getCount();
                cursor.close();
            }
        }catch(Exception exp){
             sessionData.getInstance();
             exp.printStackTrace();
        }
        return result;
    }
    /**
     * Upserts into a table that holds a single row. The update has no where clause and rewrites
     * every row. Only when no row changed, meaning the table is empty, does it insert. A table
     * that starts empty and is written only through this method therefore never holds more than
     * one row. A table that already has three rows gets all three overwritten.
     */
    public void insertData(String table,ContentValues values){
        try{
            getInstanceInWriteMode();
            sessionData.getInstance();
            long response_code=dbInstance.update(table,values,null,null);
            // update returns the number of rows changed, so 0 means there was nothing to
            // overwrite.
            if((response_code==-1)||(response_code==0)){
                dbInstance.insert(table,null,values);
                if(sessionData.getInstance().enableDebugLogs){
                }
            }
            else{
                sessionData.getInstance();

            }
        }catch(Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Exception while inserting data for the table:"+table+"of data"+values;
            }
            exp.printStackTrace();
        }
    }

    /**
     * Writes a whole batch of fragments in one transaction. Fragments with saveData false or a
     * null fragmentType are skipped. Most types have their own try/catch, so one bad fragment is
     * printed and the rest of the batch continues. The transaction is marked successful after the
     * loop. SERVICES fragments should come before the ACCESS fragments that depend on them,
     * because the ACCESS branch looks up the service type in SERVICES.
     */
    public void insertData(List<BaseFragment> data) {
        if (data != null) {
            try {
                getInstanceInWriteMode();
                dbInstance.beginTransaction();
                int response_code;

                ServiceFragment sfItem;
                // Collects the service type images seen so far in this batch. A later service of
                // the same type then takes that image even if its own image is missing.
                List<ServiceFragment> s_data = new ArrayList<ServiceFragment>();
                for (int count = 0; count < data.size(); count++) {
                    if (data.get(count).saveData) {
                        // For a config fragment, each entry of access_type_details becomes one
                        // ACCESSTYPES row, with the key parsed as an integer. The same
                        // ContentValues object is reused and both of its keys are overwritten on
                        // each pass. A key that is not numeric throws NumberFormatException, and
                        // the remaining entries of that fragment are skipped.
                        if(data.get(count).fragmentType!=null && data.get(count).fragmentType.equalsIgnoreCase("ACCESSTYPES")){
                            try {
                                ConfigFragment configFragment = (ConfigFragment) data.get(count);
                                ContentValues accessTypeValues = new ContentValues();
                                if (configFragment.access_type_details.size() > 0) {
                                    for (Map.Entry entry : configFragment.access_type_details.entrySet()) {
                                        String service_acc_url = entry.getValue().toString();
                                        String servicetypeid = entry.getKey().toString();
                                        accessTypeValues.put("SERVICE_TYPE_ID", Integer.parseInt(servicetypeid));
                                        accessTypeValues.put("ACCESS_TYPE_ID", service_acc_url);
                                        dbInstance.insert("ACCESSTYPES", null, accessTypeValues);
                                        sessionData.getInstance();
                                    }
                                }
                            }catch(Exception exp){
                                if(sessionData.getInstance().enableDebugLogs){
                                    String str="exception in storing Config accesstypes data"+exp.getMessage();
                                }
                                exp.printStackTrace();
                            }
                        }else {
                            if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("SERVICES")) {

                                try {

                                ServiceFragment serviceFragment = (ServiceFragment) data.get(count);
                                // A fragment that carries a type image, even an empty one, also
                                // upserts its SERVICETYPE row keyed by serviceTypeId. A later
                                // fragment of the same type then replaces the name and URL.
                                if (serviceFragment.serviceTypeImage != null) {
                                    ContentValues values = null;
                                    values = new ContentValues();
                                    values.put("SERVICETYPE_ID", serviceFragment.serviceTypeId);
                                    values.put("SERVICETYPE_NAME", serviceFragment.serviceTypeName);
                                    values.put("SERVICETYPE_URL", serviceFragment.serviceTypeImage);
                                    response_code = dbInstance.update("SERVICETYPE", values, "SERVICETYPE_ID = ?", new String[]{serviceFragment.serviceTypeId + ""});
                                    if ((response_code == -1) || (response_code == 0)) {
                                        dbInstance.insert("SERVICETYPE", null, values);
                                        if (sessionData.getInstance().enableDebugLogs) {
                                        }
                                    } else {
                                        sessionData.getInstance();
                                    }
                                }
                                // Only non-empty images are remembered for reuse by later services
                                // in the batch.
                                if (serviceFragment.serviceTypeImage != null && serviceFragment.serviceTypeImage.length() > 0) {
                                    sfItem = new ServiceFragment();
                                    sfItem.serviceTypeImage = serviceFragment.serviceTypeImage;
                                    sfItem.serviceTypeId = serviceFragment.serviceTypeId;
                                    s_data.add(sfItem);
                                }
                                ContentValues values = null;

                                values = new ContentValues();
                                values.put("GLOBAL_SERVICE_ID", serviceFragment.globalServiceId);
                                values.put("SERVICE_ID_NAME", serviceFragment.serviceIdName);
                                values.put("SERVICE_ID", serviceFragment.serviceId);
                                values.put("VERSION", serviceFragment.version);
                                values.put("VALIDTO", serviceFragment.validto);
                                values.put("VALIDFROM", serviceFragment.validfrom);
                                values.put("WEIGHT", serviceFragment.weight);
                                values.put("EMERGENCY", serviceFragment.emergency);
                                values.put("RECORDABLE", serviceFragment.recordable);
                                values.put("FLAG1", serviceFragment.flag1);
                                if (serviceFragment.serviceTypeId != null && serviceFragment.serviceTypeId.equalsIgnoreCase("1")) {
                                    serviceFragment.epgEnabled = "1";          // live services are always EPG enabled
                                }
                                values.put("EPGENABLED", serviceFragment.epgEnabled);
                                values.put("NOWPLAYING", serviceFragment.nowPlaying);
                                values.put("NEWARRIVALS", serviceFragment.newArrivals);
                                values.put("FLAG2", serviceFragment.flag2);
                                values.put("SERVICE_TYPE_NAME", serviceFragment.serviceTypeName);
                                values.put("SERVICE_TYPE_IMAGE", serviceFragment.serviceTypeImage);
                                values.put("SERVICE_TYPE_ID", serviceFragment.serviceTypeId);
                                // Every matching entry overwrites SERVICE_TYPE_IMAGE, so the last
                                // one wins. For example, service A of type 3 carries image "x" and
                                // a later service B of type 3 has a null image. A's "x" is in
                                // s_data, so B is stored with "x".
                                for (int count1 = 0; count1 < s_data.size(); count1++) {
                                    if (serviceFragment.serviceTypeId != null && serviceFragment.serviceTypeId.equalsIgnoreCase(s_data.get(count1).serviceTypeId)) {
                                        values.put("SERVICE_TYPE_IMAGE", s_data.get(count1).serviceTypeImage);
                                    }
                                }
                                values.put("DISPLAY_NAME", serviceFragment.displayName);
                                values.put("SERVICE_NAME", serviceFragment.serviceName);
                                values.put("GENRE_TYPE", serviceFragment.genre_type);
                                values.put("GENRE", serviceFragment.genre);
                                values.put("SEC_GEN_TYPE", serviceFragment.sec_genre_type);
                                values.put("SEC_GENRE", serviceFragment.sec_genre);
                                values.put("PDR_ID1", serviceFragment.previewId1);
                                values.put("PDR_ID2", serviceFragment.previewId2);
                                values.put("USAGE", serviceFragment.Usage);
                                values.put("DESCRIPTION", serviceFragment.description);
                                values.put("MOVIE_DESCRIPTION", serviceFragment.movieDescription);
                                values.put("MOVIE_PARENTALRATING", serviceFragment.parentalRating);
                                values.put("MOVIE_CATEGORY", serviceFragment.movieCategory);
                                values.put("MOVIE_LANGAUGE", serviceFragment.movieLanguage);
                                values.put("MOVIE_DIRECTOR", serviceFragment.movieDirector);
                                values.put("MOVIE_ARTISTS", serviceFragment.movieArtist);
                                values.put("PRICECATEGORY_ID", serviceFragment.priceCategoryId);
                                values.put("PRICECATEGORY_VALUE", serviceFragment.priceCategoryValue);
                                values.put("MOVIE_RATING_VALUE", serviceFragment.movieRatingValue);
                                values.put("MOVIE_RATING_NAME", serviceFragment.movieRatingName);
                                values.put("MOVIE_LENGTH", serviceFragment.movieLength);
                                values.put("LANGAUGE", serviceFragment.audioLanguage);

                                // Upserts on SERVICE_ID: the id is turned into text for the bound
                                // argument, and the row is inserted when no row matched.
                                response_code = dbInstance.update("SERVICES", values, "SERVICE_ID = ?", new String[]{serviceFragment.serviceId + ""});
                                if ((response_code == -1) || (response_code == 0)) {
                                    dbInstance.insert("SERVICES", null, values);
                                    if (sessionData.getInstance().enableDebugLogs) {
                                    }
                                } else {
                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                if(sessionData.getInstance().enableDebugLogs){
                                    String str="exception in storing service data"+exp.getMessage();
                                }
                                    exp.printStackTrace();
                            }
                            } else if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("ACCESS")) {
                                try {
                                // Rewrites the access rows for one access id, one row for each
                                // access type listed in the fragment.
                                AccessFragment accessFragment = (AccessFragment) data.get(count);
                                ContentValues values = null;
                                values = new ContentValues();
                                values.put("CIRCLE_ID", accessFragment.circleId);
                                values.put("CIRCLE_NAME", accessFragment.circleName);
                                values.put("ACCESS_ID", accessFragment.accessId);
                                values.put("ACCESS_ID_NAME", accessFragment.accessIdName);
                                values.put("VERSION", accessFragment.version);
                                values.put("VALIDFROM", accessFragment.validFrom);
                                values.put("VALIDTO", accessFragment.validTo);
                                values.put("ACCESS_TYPE", accessFragment.accessType);
                                values.put("SERVICE_REFERENCE_ID", accessFragment.serviceRefId);
                                values.put("SCHEDULE_REFERENCE_ID", accessFragment.scheduleRefId);
                                values.put("BANDWIDTHREQUIREMENT", accessFragment.bandwidth);
                                // Removes the stored rows for this access id whose VERSION is the
                                // same as or older than the incoming one, so a resent or newer
                                // fragment replaces them. Rows with a higher stored version
                                // remain. The inserts below then add rows alongside them.
                                int responseCode = dbInstance.delete("ACCESS", "ACCESS_ID = ? AND VERSION <= ?", new String[]{accessFragment.accessId + "", accessFragment.version + ""});

                                if (sessionData.getInstance().enableDebugLogs) {
                                    String response = "access fragment deleted for access_id" + accessFragment.accessId + "  version:" + accessFragment.version + " with response code:" + responseCode;
                                }

                                // The same ContentValues is reused. Each pass changes only
                                // ACCESS_TYPE_ID and ACCESS_SERVICEURL, while the circle, version,
                                // validity and bandwidth columns carry over from above.
                                if (accessFragment.access_type_details.size() > 0) {
                                    for (Map.Entry entry : accessFragment.access_type_details.entrySet()) {
                                        String service_acc_url = entry.getValue().toString();
                                        Integer servicetypeid = Integer.parseInt(entry.getKey().toString());

                                        values.put("ACCESS_TYPE_ID", servicetypeid);
                                        values.put("ACCESS_SERVICEURL", service_acc_url);
                                        // Stores an access type only if it appears in the
                                        // session's access_type_details entry for the service
                                        // kind. That kind is "live" or "vod" from
                                        // checkServiceType, which reads SERVICES. If the service
                                        // is not stored yet, or the lookup gives no entry, this
                                        // line throws, and the catch below ends the fragment with
                                        // its remaining types unsaved.
                                        if (sessionData.getInstance().access_type_details.get(checkServiceType(accessFragment.serviceRefId)).indexOf(String.valueOf(servicetypeid)) != -1) {
                                            // Updates the row for the same access id, type and
                                            // bandwidth, and inserts when none matched. The insert
                                            // result is cast to int only so it can go into the
                                            // debug text.
                                            responseCode = dbInstance.update("ACCESS", values, "ACCESS_ID = ? AND ACCESS_TYPE_ID = ? AND BANDWIDTHREQUIREMENT = ? ", new String[]{accessFragment.accessId + "", String.valueOf(servicetypeid), accessFragment.bandwidth + ""});
                                            if ((responseCode == -1) || (responseCode == 0)) {
                                                responseCode = (int) dbInstance.insert("ACCESS", null, values);
                                                if (sessionData.getInstance().enableDebugLogs) {
                                                    String response = "access fragment inserted response code=" + responseCode + "  access_id:" + accessFragment.accessId + "*" + "  access_typeid:" + accessFragment.accessTypeId + "*" + "  bandwidth:" + accessFragment.bandwidth + "*";
                                                }
                                            } else {
                                                if (sessionData.getInstance().enableDebugLogs) {
                                                    String response = "access fragment updated response code=" + responseCode + "  access_id:" + accessFragment.accessId + "*" + "  access_typeid:" + accessFragment.accessTypeId + "*" + "  bandwidth:" + accessFragment.bandwidth + "*";
                                                }

                                            }
                                        }
                                    }
                                }
                            }catch(Exception exp){
                                    if(sessionData.getInstance().enableDebugLogs){
                                        String str="exception in storing access data"+exp.getMessage();
                                    }
                                        exp.printStackTrace();
                                }
                            } else if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("PURCHASE_ITEM")) {
                                try {
                                // Stores the item, then rebuilds its SERVICE_REFERENCE rows from
                                // serviceRefList. The delete just below clears the old links
                                // first.
                                PurchaseItemFragment purchaseItemFragment = (PurchaseItemFragment) data.get(count);
                                ContentValues values = null;
                                //delete the servicereference table depending on the purchesitem
                                dbInstance.delete("SERVICE_REFERENCE", "SPURCHASEITEM_ID=" + purchaseItemFragment.purchaseItemId, null);
                                values = new ContentValues();
                                values.put("GLOBAL_PURCHASEITEM_ID", purchaseItemFragment.globalPurchaseItemId);
                                values.put("PITEM_CLOSED", purchaseItemFragment.purchaseItemClosed);
                                values.put("PURCHASEITEM_ID", purchaseItemFragment.purchaseItemId);
                                values.put("PURCHASEITEM_ID_NAME", purchaseItemFragment.purchaseItemIdName);
                                values.put("VERSION", purchaseItemFragment.version);
                                values.put("VALIDFROM", purchaseItemFragment.validFrom);
                                values.put("VALIDTO", purchaseItemFragment.validto);
                                values.put("SERVICE_REFERENCE_ID", purchaseItemFragment.serviceRefId);
                                values.put("PURCHASEITEM_NAME", purchaseItemFragment.purchaseItemName);
                                values.put("DESCRIPTION", purchaseItemFragment.description);
                                values.put("SERVICETYPE_ID", purchaseItemFragment.serviceTypeId);
                                values.put("SERVICETYPE_VALUE", purchaseItemFragment.serviceTypeValue);
                                values.put("NETWORK", purchaseItemFragment.network);
                                values.put("WEIGHT", purchaseItemFragment.weight);
                                values.put("COMBOPACK", purchaseItemFragment.combopack);
                                values.put("IMAGEURL", purchaseItemFragment.imageurl);
                                // Upserts on PURCHASEITEM_ID, inserting when no row matched.
                                response_code = dbInstance.update("PURCHASE_ITEM", values, "PURCHASEITEM_ID = ?", new String[]{purchaseItemFragment.purchaseItemId + ""});
                                if ((response_code == -1) || (response_code == 0)) {
                                    dbInstance.insert("PURCHASE_ITEM", null, values);
                                    if (sessionData.getInstance().enableDebugLogs) {
                                    }
                                } else {
                                    sessionData.getInstance();
                                }
                                //Add the service reference detail
                                if (purchaseItemFragment.serviceRefList != null) {
                                    for (int i = 0; i < purchaseItemFragment.serviceRefList.size(); i++) {
                                        ContentValues sValues = new ContentValues();
                                        // The id stored for a service reference is the absolute
                                        // value of the name's hash code. For example, a hash of -5
                                        // is stored as 5. A hash of Integer.MIN_VALUE stays
                                        // negative, because negating it overflows back to the same
                                        // value.
                                        int val= purchaseItemFragment.serviceRefList.get(i).hashCode();
                                        if (val<0) {
                                            val*=-1;
                                        }
                                        sValues.put("SERVICE_REF_ID",val);
                                        sValues.put("SERVICE_REF_ID_NAME", purchaseItemFragment.serviceRefList.get(i));
                                        sValues.put("SPURCHASEITEM_ID", purchaseItemFragment.purchaseItemId);
                                        sValues.put("SPURCHASEITEM_ID_NAME", purchaseItemFragment.purchaseItemIdName);
                                        sValues.put("NETWORK_FLAG", purchaseItemFragment.network);

                                        // The item's old links were deleted above, so this check
                                        // mainly stops a name that appears twice in the list from
                                        // being linked twice. Only when no (hash, item id) row
                                        // exists is it inserted.
                                        Cursor readcur = dbInstance.rawQuery("SELECT SERVICE_REF_ID FROM SERVICE_REFERENCE WHERE SERVICE_REF_ID='" + val + "' AND SPURCHASEITEM_ID='" + purchaseItemFragment.purchaseItemId + "'", null);
                                        long refCount = 0;
                                        if (readcur != null) {
                                            refCount = readcur.getCount();
                                            readcur.close();
                                        }
                                        if (refCount == 0) {
                                            dbInstance.insert("SERVICE_REFERENCE", null, sValues);
                                            sessionData.getInstance();
                                        }
                                    }
                                }
                            }catch(Exception exp){
                                    if(sessionData.getInstance().enableDebugLogs){
                                        String str="exception in storing purchaseitem  data"+exp.getMessage();
                                    }
                                        exp.printStackTrace();
                                }
                            }else if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("PURCHASE_DATA")) {
                            try {
                                // Copies every purchase data field, then upserts on
                                // PURCHASEDATA_ID.
                                PurchaseDataFragment purchaseDataFragment = (PurchaseDataFragment) data.get(count);
                                ContentValues values = null;
                                values = new ContentValues();
                                values.put("PURCHASEDATA_ID", purchaseDataFragment.purchaseDataId);
                                values.put("PURCHASEDATA_ID_NAME", purchaseDataFragment.purchaseIdName);
                                values.put("VERSION", purchaseDataFragment.version);
                                values.put("VALIDFROM", purchaseDataFragment.validfrom);
                                values.put("VALIDTO", purchaseDataFragment.validto);
                                values.put("DESCRIPTION", purchaseDataFragment.description);
                                values.put("SUBSCRIPTION_TYPE", purchaseDataFragment.subscriptionType);
                                values.put("CURRENCY", purchaseDataFragment.currency);
                                values.put("MONETARY_PRICE", purchaseDataFragment.monetaryprice);
                                values.put("SUBSCRIPTION_PERIOD", purchaseDataFragment.subscriptionPeriod);
                                values.put("PURCHASE_ITEM_REFERENCE_ID", purchaseDataFragment.purchaseItemRedId);
                                values.put("TOU_TYPE", purchaseDataFragment.toctype);
                                values.put("TOU_ID", purchaseDataFragment.tocId);
                                values.put("TOU_USERCONSENTREQUIRED", purchaseDataFragment.tocUserconsent);
                                values.put("TOU_COUNTRY", purchaseDataFragment.tocCountry);
                                values.put("TOU_LANGUAGE", purchaseDataFragment.tocLanguage);
                                values.put("TOU_TERMSOFUSETEXT", purchaseDataFragment.tocText);
                                values.put("PCOPERATOR", purchaseDataFragment.pcoperator);
                                values.put("PCINAPP", purchaseDataFragment.pcinapp);
                                values.put("PCTHIRDPARTY", purchaseDataFragment.pcthridparty);
                                values.put("PCTHIRDPARTYDESC", purchaseDataFragment.pcthridpartydesc);
                                // When the fragment has no billing type, 2 is stored.
                                // showSubscriptionOptions matches BILLINGTYPE '2' for users whose
                                // type is 0 or 1.
                                if(purchaseDataFragment.billingtype!=null) {
                                    values.put("BILLINGTYPE", purchaseDataFragment.billingtype);
                                }else{
                                    values.put("BILLINGTYPE", 2);
                                }
                                // Upserts on PURCHASEDATA_ID, inserting when no row matched.
                                response_code = dbInstance.update("PURCHASE_DATA", values, "PURCHASEDATA_ID = ?", new String[]{purchaseDataFragment.purchaseDataId + ""});
                                if ((response_code == -1) || (response_code == 0)) {
                                    dbInstance.insert("PURCHASE_DATA", null, values);
                                    if (sessionData.getInstance().enableDebugLogs) {
                                    }
                                } else {
                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                    if(sessionData.getInstance().enableDebugLogs){
                                        String str="exception in storing purchasedata data"+exp.getMessage();
                                    }
                                        exp.printStackTrace();
                                }
                            }else if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("PREVIEW_DATA")) {
                            try {
                                // Copies the preview fields and upserts on PDR_ID, which is also
                                // the table's primary key.
                                PreviewFragment pdrFragment = (PreviewFragment) data.get(count);
                                ContentValues values = null;
                                values = new ContentValues();
                                values.put("PDR_ID", pdrFragment.previewId);
                                values.put("PDR_ID_NAME", pdrFragment.previewIdName);
                                values.put("VERSION", pdrFragment.version);
                                values.put("VALIDFROM", pdrFragment.validFrom);
                                values.put("VALIDTO", pdrFragment.validTo);
                                values.put("PICTUREURI", pdrFragment.pictureUrl);
                                values.put("MIMETYPE", pdrFragment.mimeType);
                                response_code = dbInstance.update("PREVIEW_DATA", values, "PDR_ID = ?", new String[]{pdrFragment.previewId + ""});
                                if ((response_code == -1) || (response_code == 0)) {
                                    dbInstance.insert("PREVIEW_DATA", null, values);
                                    if (sessionData.getInstance().enableDebugLogs) {
                                    }
                                } else {
                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                    if(sessionData.getInstance().enableDebugLogs){
                                        String str="exception in storing previewdata"+exp.getMessage();
                                    }
                                        exp.printStackTrace();
                                }
                            }else if (data.get(count).fragmentType != null && data.get(count).fragmentType.equalsIgnoreCase("SUBSCRIPTION_DETAILS")) {
                            try {
                                Map<String, String> subscribedpitemlist;
                                // Builds on the map already kept in objectHolder under
                                // "subscribedpitemlist", or starts a new one. Keys are item names
                                // and values are data names, so a repeated item name keeps the
                                // latest data name.
                                subscribedpitemlist = (Map<String, String>) sessionData.getInstance().objectHolder.get("subscribedpitemlist");
                                if (subscribedpitemlist == null) {
                                    subscribedpitemlist = new HashMap<String, String>();
                                }

                                AptvAccountEnquiryResult purchaseListFragment = (AptvAccountEnquiryResult) data.get(count);
                                // Only a status of 0 or 132 empties SUBSCRIPTION_DETAILS and
                                // clears the cached "subscribedServices" map, so the response
                                // replaces what was stored. Any other status appends its rows to
                                // the existing ones. The "subscribedServicesPrepared" flag is left
                                // as it is, so prepareSubscribedServiceList rebuilds the map only
                                // once that flag is cleared.
                                if((purchaseListFragment.globalStatusCode == 0) || (purchaseListFragment.globalStatusCode == 132)) {
                                    sessionData.getInstance().objectHolder.put("subscribedServices",null);
                                    dbInstance.delete("SUBSCRIPTION_DETAILS",null,null);
                                    sessionData.getInstance();
                                }
                                if (purchaseListFragment.responseItem != null) {
                                    for (int count1 = 0; count1 < purchaseListFragment.responseItem.size(); count1++) {
                                        ContentValues sdValues = new ContentValues();
                                        // Response items missing either reference are skipped.
                                        // They are neither stored nor added to the map.
                                        if (purchaseListFragment.responseItem.get(count1).globalIDRef != null && purchaseListFragment.responseItem.get(count1).purchaseDataidRef != null) {
                                             // Both references are stored as absolute hash codes
                                             // beside their names, and the same sign handling is
                                             // used as for service references.
                                             int val= purchaseListFragment.responseItem.get(count1).globalIDRef.hashCode();
                                            if (val<0) {
                                               val*=-1;
                                            }
                                            int val2=purchaseListFragment.responseItem.get(count1).purchaseDataidRef.hashCode();
                                            if (val2<0){
                                                val2*=-1;
                                            }
                                            subscribedpitemlist.put(purchaseListFragment.responseItem.get(count1).globalIDRef, purchaseListFragment.responseItem.get(count1).purchaseDataidRef);
                                            sdValues.put("PITEM_REF",val);
                                            sdValues.put("PITEM_REF_NAME", purchaseListFragment.responseItem.get(count1).globalIDRef);
                                            sdValues.put("PDATA_REF",val2);
                                            sdValues.put("PDATA_REF_NAME", purchaseListFragment.responseItem.get(count1).purchaseDataidRef);
                                            sdValues.put("START_TIME", purchaseListFragment.responseItem.get(count1).startTime);
                                            sdValues.put("END_TIME", purchaseListFragment.responseItem.get(count1).endTime);
                                            // IS3GUSER comes from the result as a whole, so every
                                            // row written from one response carries the same
                                            // value.
                                            sdValues.put("IS3GUSER", purchaseListFragment.is3GUser);
                                            // A plain insert with no duplicate check. A response
                                            // with a status other than 0 or 132 that repeats an
                                            // item adds a second row.
                                            dbInstance.insert("SUBSCRIPTION_DETAILS", null, sdValues);
                                            sessionData.getInstance();
                                        }
                                    }
                                    // The map is saved back only when the response had items, so
                                    // an empty response leaves the session map untouched.
                                    sessionData.getInstance().objectHolder.put("subscribedpitemlist", subscribedpitemlist);
                                }
                            }catch(Exception exp){
                                    if(sessionData.getInstance().enableDebugLogs){
                                        String str="exception in storing subscribtion data"+exp.getMessage();
                                    }
                                        exp.printStackTrace();
                                }
                            }else if(data.get(count).fragmentType!=null && data.get(count).fragmentType.equalsIgnoreCase("NOTIFICATION_MAINTABLE")){
                            // Unlike most of the branches above, the cast and value building here
                            // have no try of their own. Only the database write below is guarded.
                            AptvNotifications notification = (AptvNotifications) data.get(count);
                            ContentValues values = null;
                            values = new ContentValues();
                            values.put("ACTION_TYPE", notification.mActionType);
                            values.put("ALARM_TIME_HRS", notification.mAlarmTime_Hrs);
                            values.put("ALARM_TIME_MINS", notification.mAlarmTime_Mins);
                            values.put("NEXTTRIGGER_TIME", notification.mNextTriggerTime);
                            values.put("ED_DATE", notification.mEndDateInt);
                            values.put("ED_MONTH", notification.mEndMonthInt);
                            values.put("ED_YEAR", notification.mEndYearInt);
                            values.put("NEXTTRIGGER_TIME", notification.mNextTriggerTime);
                            values.put("NOTIFICATION_ID", notification.mNotificationId);

                            values.put("PRIMARY_DESC",notification.mPrimaryDescription);
                            values.put("PROGRAM_KEY",notification.mProgramKey);
                            values.put("RT_DAYS",notification.mRepeatDaysString);
                            values.put("RT_DT_DATE",notification.mRepeatDateDayInt);
                            values.put("RT_DT_MONTH",notification.mRepeatDateMonthInt);
                            values.put("RT_DT_YEAR",notification.mRepeatDateYearInt);
                            values.put("SECONDARY_DESC",notification.mSecondaryDescription);
                            values.put("SERVICE_ID",notification.mServiceId);
                            values.put("ST_DATE",notification.mStartDateInt);
                            values.put("ST_MONTH",notification.mStartMonthInt);
                            values.put("ST_YEAR",notification.mStartYearInt);
                            values.put("PREFETCH",notification.mPrefetchNotification);
                            values.put("HASHCODE",notification.mNotificationHashCode);
                            //columns for thumbnail image url, audio url, long description and language specific content
                            values.put("IMG_LINK",notification.mImageLink);
                            values.put("AUDIO_LINK",notification.mAudioLink);
                            values.put("DISP_TYPE",notification.mDisplayType);
                            values.put("UNI_DESC",notification.mUniDescription);
                            values.put("UNI_SEC_DESC",notification.mUniSecDescription);
                            values.put("LANGUAGE",notification.mLanguage);
                            values.put("PITEM_ID",notification.mPitemId);
                            values.put("PDATA_ID",notification.mPdataId);



                            //check if this notification already exists / update it in database


                            try{

                                // Upserts on NOTIFICATION_ID, so a notification sent again
                                // replaces its stored schedule and text.
                                response_code=dbInstance.update("NOTIFICATION_MAINTABLE",values,"NOTIFICATION_ID = ?",new String[] {notification.mNotificationId+""});
                                if((response_code==-1)||(response_code==0)){
                                    dbInstance.insert("NOTIFICATION_MAINTABLE",null,values);
                                    if(sessionData.getInstance().enableDebugLogs){
                                    }
                                }
                                else{
                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                 exp.printStackTrace();
                            }



                        }
                        else if(data.get(count).fragmentType!=null && data.get(count).fragmentType.equalsIgnoreCase("BLACKLIST_TABLE")) {
                            // Upserts on PROGRAMKEY, so rows written here stay at one per program
                            // key.
                            BlacklistNotification blacklistNotification = (BlacklistNotification) data.get(count);
                            ContentValues values = null;
                            values = new ContentValues();
                            values.put("PROGRAMKEY", blacklistNotification.programKey);
                            values.put("NOTIFICATIONID", blacklistNotification.notificationID);
                            try{
                                response_code=dbInstance.update("BLACKLIST_TABLE",values,"PROGRAMKEY = ?",new String[] {blacklistNotification.programKey+""});
                                if((response_code==-1)||(response_code==0)){
                                    dbInstance.insert("BLACKLIST_TABLE",null,values);
                                    if(sessionData.getInstance().enableDebugLogs){
                                    }
                                }
                                else{

                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                 exp.printStackTrace();
                            }


                        }else if(data.get(count).fragmentType!=null && data.get(count).fragmentType.equalsIgnoreCase("FEEDBACKTABLE")) {
                            // Upserts on N_ID, so each notification keeps one feedback status row.
                            FeedBackStatus feedBackStatus = (FeedBackStatus) data.get(count);
                            ContentValues values = null;
                            values = new ContentValues();

                            values.put("DONT_REMIND_STATUS", feedBackStatus.mDontRemindStatus);
                            values.put("FEEDBACKSENT_STATUS", feedBackStatus.mFeedbacksentStatus);
                            values.put("N_ID", feedBackStatus.mNotificationId);
                            values.put("IGNORED", feedBackStatus.mIgnored);

                            try{
                                response_code=dbInstance.update("FEEDBACKTABLE",values,"N_ID = ?",new String[] {feedBackStatus.mNotificationId+""});
                                if((response_code==-1)||(response_code==0)){
                                    dbInstance.insert("FEEDBACKTABLE",null,values);
                                    if(sessionData.getInstance().enableDebugLogs){
                                    }
                                }
                                else{

                                    sessionData.getInstance();
                                }
                            }catch(Exception exp){
                                exp.printStackTrace();
                            }

                        }
                    }
                }
                }

                try{
                    // Failures inside the individual branches were already caught, so the rows
                    // that did succeed are committed together here.
                    dbInstance.setTransactionSuccessful();
                }catch (Exception exp){
                    if(sessionData.getInstance().enableDebugLogs){
                        String str="Problem while setTransactionSuccessful "+exp.getMessage();
                    }
                    exp.printStackTrace();
                }finally {
                    dbInstance.endTransaction();
                }
            }catch(Exception exp){
                if(sessionData.getInstance().enableDebugLogs){
                    String str="Problem while updating or inserting the data"+exp.getMessage();
                }
                exp.printStackTrace();
            }
        }
    }

    /**
     * Runs once for as long as the "freeServicesPrepared" flag stays set in objectHolder. The flag
     * is set before the work, so a failure is not retried. It first collects the names of open
     * purchase items, then marks each service reference linked to one of them with "1" in the
     * "freeServices" map, adding to whatever the map already holds.
     */
    public void prepareFreeServiesList(){
        if((String)sessionData.getInstance().objectHolder.get("freeServicesPrepared")==null){
            sessionData.getInstance().objectHolder.put("freeServicesPrepared","1");
            try{

                    getInstanceInWriteMode();
                    dbInstance.beginTransaction();
                    Cursor cursor1;
                    List<String> feeData = new ArrayList<>();
                    // PITEM_CLOSED holds text, so items are treated as open only when the stored
                    // value is exactly 'false'.
                    cursor1 = dbInstance.rawQuery("SELECT PURCHASEITEM_ID_NAME FROM PURCHASE_ITEM WHERE PITEM_CLOSED = 'false'", null);
                    if(cursor1 != null) {
                        if (cursor1.moveToFirst()) {
                            do {
                                feeData.add(cursor1.getString(0));
                            }
                            while (cursor1.moveToNext());
                        }
                        cursor1.close();
                    }
                    cursor1 = dbInstance.rawQuery("SELECT SERVICE_REF_ID_NAME,SPURCHASEITEM_ID_NAME FROM SERVICE_REFERENCE", null);
                    if(cursor1 != null) {
                        Map<String,String> freeServiceData=(Map<String,String>)sessionData.getInstance().objectHolder.get("freeServices");
                        if(freeServiceData==null){
                            freeServiceData=new HashMap<String,String>();
                        }
                        if (cursor1.moveToFirst()) {
                            do {
                                // Column 1 is the item name and column 0 is the service reference
                                // name. With open items [P1] and links (S1, P1) and (S2, P2), the
                                // map gains S1 → "1" and nothing for S2.
                                if(feeData.contains(cursor1.getString(1))){
                                    freeServiceData.put(cursor1.getString(0), "1");
                                }
                            } while (cursor1.moveToNext());
                        }
                        sessionData.getInstance().objectHolder.put("freeServices",freeServiceData);
                        cursor1.close();
                    }

                    // Only reads happen inside this transaction, so committing it changes no rows.
                    // It just ends the transaction cleanly.
                    dbInstance.setTransactionSuccessful();
            }catch(Exception exp){
                if(sessionData.getInstance().enableDebugLogs){
                    String str="Exception in preparefreeServiceList "+exp.getMessage();
                }
                exp.printStackTrace();
            }finally{
                if(dbInstance!=null) {
                    dbInstance.endTransaction();
                }
            }
        }

    }



    /**
     * Builds the "subscribedServices" map in objectHolder once per "subscribedServicesPrepared"
     * flag. It reads the stored subscriptions, then looks up the service references of each
     * subscribed item, mapping each service reference name to the item name. Results are added to
     * any existing map.
     */
    public void prepareSubscribedServiceList(){
        sessionData.getInstance();
        if((String)sessionData.getInstance().objectHolder.get("subscribedServicesPrepared")==null) {
            sessionData.getInstance().objectHolder.put("subscribedServicesPrepared", "1");
            try {
                getInstanceInWriteMode();
                dbInstance.beginTransaction();
                Cursor subscribeddata;
                String sql;
                // An i3GUser of -1 means no filter. Otherwise rows whose IS3GUSER is 1 or equals
                // i3GUser are kept. For example, an i3GUser of 0 keeps rows with IS3GUSER '1' or
                // '0'.
                if (sessionData.getInstance().i3GUser != -1) {
                    sql = "SELECT PDATA_REF_NAME,PITEM_REF_NAME FROM SUBSCRIPTION_DETAILS WHERE (IS3GUSER='1' OR IS3GUSER='" + sessionData.getInstance().i3GUser + "') ";

                } else {
                    sql = "SELECT PDATA_REF_NAME,PITEM_REF_NAME FROM SUBSCRIPTION_DETAILS";
                }
                subscribeddata = dbInstance.rawQuery(sql, null);
                // The result object is used only as a list of item and data name pairs. Its other
                // fields are never read.
                AptvAccountEnquiryResult purchaseListFragment = new AptvAccountEnquiryResult();

                if (subscribeddata != null) {
                    if (subscribeddata.moveToFirst()) {
                        do {
                            if (sessionData.getInstance().enableDebugLogs) {
                                String str = "subscribed pData  " + subscribeddata.getString(0);
                                str = "subscribed pItem  " + subscribeddata.getString(1);
                            }
                            AptvAccountEnquiryResult res = new AptvAccountEnquiryResult();
                            // AccountResponseItem is an inner class, so each item needs an
                            // enclosing result instance, supplied here by res.
                            AccountResponseItem item = res.new AccountResponseItem();
                            item.globalIDRef = subscribeddata.getString(1);
                            item.purchaseDataidRef = subscribeddata.getString(0);
                            if (purchaseListFragment.responseItem == null) {
                                purchaseListFragment.responseItem = new ArrayList<AccountResponseItem>();
                            }
                            purchaseListFragment.responseItem.add(item);

                        } while (subscribeddata.moveToNext());
                    }
                    subscribeddata.close();
                }else{
                    sessionData.getInstance();
                }
                if (purchaseListFragment.responseItem != null) {
                    for (int count = 0; count < purchaseListFragment.responseItem.size(); count++) {
                        String sql1 = "SELECT SERVICE_REF_ID_NAME FROM SERVICE_REFERENCE WHERE SPURCHASEITEM_ID_NAME=?";
                        // The item name is bound as an argument. String.valueOf turns a null name
                        // into the text "null", which matches no stored item.
                        subscribeddata = dbInstance.rawQuery(sql1, new String[]{String.valueOf(purchaseListFragment.responseItem.get(count).globalIDRef)});
                        sessionData.getInstance();
                        if (subscribeddata != null) {
                            Map<String, String> subscriptions = (Map<String, String>) sessionData.getInstance().objectHolder.get("subscribedServices");
                            if (subscriptions == null) {
                                subscriptions = new HashMap<String, String>();
                            }
                            if (subscribeddata.moveToFirst()) {
                                do {
                                    if (sessionData.getInstance().enableDebugLogs) {
                                        String str = "subscribed services are  " + subscribeddata.getString(0);
                                    }
                                    if (sessionData.getInstance().enableDebugLogs) {
                                        String str = "added services to the subscribed map " + subscribeddata.getString(0);
                                    }
                                    // A service linked to several subscribed items ends up mapped
                                    // to whichever item was read last.
                                    subscriptions.put(subscribeddata.getString(0), purchaseListFragment.responseItem.get(count).globalIDRef);

                                } while (subscribeddata.moveToNext());
                            }
                            sessionData.getInstance().objectHolder.put("subscribedServices",subscriptions);
                            subscribeddata.close();
                        }
                    }
                }else{
                    sessionData.getInstance();
                }
                dbInstance.setTransactionSuccessful();
            } catch (Exception exp) {
                if (sessionData.getInstance().enableDebugLogs) {
                    String str = "Exception in prepareSubscribedServiceList " + exp.getMessage();
                }
                exp.printStackTrace();
            } finally {
                if(dbInstance!=null) {
                    dbInstance.endTransaction();
                }

            }
        }
    }


    /**
     * Deletes everything whose VALIDTO is earlier than currentTime: access rows, preview rows
     * together with their cached image files, services, and purchase data and items that no stored
     * subscription refers to. An item's service links go with it. No transaction is used, so each
     * delete stands on its own. An error stops the later steps, except the image cleanup, which
     * has its own catch.
     */
    public void removeExpiredData(long currentTime){
        int count;
        try {
            getInstanceInWriteMode();
            count = dbInstance.delete("ACCESS", "VALIDTO<" + (currentTime), null);
            if (sessionData.getInstance().enableDebugLogs) {
                String str = count + " rows have been exipired and deleted from access data store";
            }
            // VALIDTO is a BIGINT column, so SQLite applies numeric affinity to the quoted time
            // and the comparison is numeric, not textual.
            Cursor expiredPuchaseData=dbInstance.rawQuery("SELECT PURCHASEDATA_ID FROM PURCHASE_DATA WHERE VALIDTO < '"+currentTime+"'",null);
            if(expiredPuchaseData!=null){
                count=expiredPuchaseData.getCount();
                if (sessionData.getInstance().enableDebugLogs) {
                    String str = count + " rows have been exipired from purchasedata data store";
                }
                if(expiredPuchaseData.moveToFirst()){
                    do{
                        if (sessionData.getInstance().enableDebugLogs) {
                            String str = count +"SELECT PDATA_REF FROM SUBSCRIPTION_DETAILS WHERE PDATA_REF = '"+expiredPuchaseData.getString(0)+"'";
                        }
                        // A purchase data row is kept while SUBSCRIPTION_DETAILS has a PDATA_REF
                        // equal to its PURCHASEDATA_ID. Only rows with no such match are deleted.
                        Cursor subscribedData=dbInstance.rawQuery("SELECT PDATA_REF FROM SUBSCRIPTION_DETAILS WHERE PDATA_REF = '"+expiredPuchaseData.getString(0)+"'",null);
                        boolean delete1=true;
                        if(subscribedData!=null){
                            if(subscribedData.getCount()>0){
                                delete1=false;
                                sessionData.getInstance();
                            }
                            subscribedData.close();
                        }
                        if(delete1){
                            count=dbInstance.delete("PURCHASE_DATA","PURCHASEDATA_ID="+expiredPuchaseData.getString(0),null);
                            if (sessionData.getInstance().enableDebugLogs) {
                                String str = count + " rows have been exipired and deleted from purchaseData data store";
                            }
                        }
                    }while(expiredPuchaseData.moveToNext());
                }
                expiredPuchaseData.close();
            }
            //Removing the cached images of expired previews
            try {
                String sql1 = "SELECT PICTUREURI,PDR_ID_NAME FROM PREVIEW_DATA WHERE VALIDTO <'" + currentTime + "'";
                Cursor cursor = dbInstance.rawQuery(sql1, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String urlName=cursor.getString(0);
                            // A cached image file is named by the absolute hash code of its URL,
                            // under LazyLoading in the app's files directory. A URL whose hash is
                            // -42 maps to the file LazyLoading/42.
                            int imgId=urlName.hashCode();
                            if (imgId<0){
                                imgId*=-1;
                            }
                            File f=new File(this.context.getFilesDir()+"/LazyLoading/"+imgId);
                            if(f.exists()){
                                f.delete();
                            }
                            String name =cursor.getString(1);
                            if (sessionData.getInstance().enableDebugLogs) {
                                String str = "deleting the image for the "+name+" with url "+urlName;
                            }

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }catch(Exception exp){
               if(sessionData.getInstance().enableDebugLogs){
                   String str="Exception in deleting the expired image data "+exp.getMessage();
               }
                   exp.printStackTrace();
            }
            // Preview rows are deleted only after their image URLs have been read above. Deleting
            // them first would leave the cached files behind with no way to find them.
            count=dbInstance.delete("PREVIEW_DATA","VALIDTO<"+(currentTime),null);
            if (sessionData.getInstance().enableDebugLogs) {
                String str=count+" rows have been exipired and deleted from previewdata data store";
            }
            // Expired services are removed with no check against subscriptions or favourites.
            count=dbInstance.delete("SERVICES", "VALIDTO<" + (currentTime) ,null);
            if (sessionData.getInstance().enableDebugLogs) {
                String str = count + " rows have been exipired and deleted from services data store";
            }
            Cursor expiredPuchaseItem=dbInstance.rawQuery("SELECT PURCHASEITEM_ID FROM PURCHASE_ITEM WHERE VALIDTO < '"+currentTime+"'",null);
            if(expiredPuchaseItem!=null){
                count=expiredPuchaseItem.getCount();
                if (sessionData.getInstance().enableDebugLogs) {
                    String str = count + " rows have been exipired from purchaseitem data store";
                }
                if(expiredPuchaseItem.moveToFirst()){
                    do{
                        if (sessionData.getInstance().enableDebugLogs) {
                            String str = count +"SELECT PITEM_REF FROM SUBSCRIPTION_DETAILS WHERE PITEM_REF = '"+expiredPuchaseItem.getString(0)+"'";
                        }
                        // A purchase item is kept while any subscription row has a PITEM_REF equal
                        // to its PURCHASEITEM_ID.
                        Cursor subscribedData=dbInstance.rawQuery("SELECT PITEM_REF FROM SUBSCRIPTION_DETAILS WHERE PITEM_REF = '"+expiredPuchaseItem.getString(0)+"'",null);
                        boolean delete1=true;
                        if(subscribedData!=null){
                            if(subscribedData.getCount()>0){
                                delete1=false;
                                sessionData.getInstance();
                            }
                            subscribedData.close();
                        }
                        if(delete1){
                            // The item's service links are removed before the item itself, so no
                            // link is left pointing at a deleted item.
                            count=dbInstance.delete("SERVICE_REFERENCE","SPURCHASEITEM_ID="+expiredPuchaseItem.getString(0),null);
                            if (sessionData.getInstance().enableDebugLogs) {
                                String str = count + " rows have been exipired and deleted from service reference data store::"+expiredPuchaseItem.getString(0);
                            }
                            count=dbInstance.delete("PURCHASE_ITEM","PURCHASEITEM_ID="+expiredPuchaseItem.getString(0),null);
                            if (sessionData.getInstance().enableDebugLogs) {
                                String str = count + " rows have been exipired and deleted from purchaseItem data store";
                            }
                        }
                    }while(expiredPuchaseItem.moveToNext());
                }
                expiredPuchaseItem.close();
            }
        }catch(Exception exp){
            sessionData.getInstance();
            exp.printStackTrace();
        }
    }

    /**
     * Updates, and never inserts. When both column and value are given, only rows where that
     * column equals the value change. When either is null, every row in the table is overwritten.
     * Errors are printed, not thrown.
     */
    public void updata(String table,ContentValues values,String column,String value){
        try{
            getInstanceInWriteMode();
            if((column!=null)&&(value!=null)){
                int response_code=dbInstance.update(table,values,column+" = ?",new String[] {value+""});
                if((response_code==-1) && sessionData.getInstance().enableDebugLogs){
                }
            }else{
                int response_code=dbInstance.update(table,values,null,null);
                if((response_code==-1)){
                    sessionData.getInstance();
                }
            }
        }catch(Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Exception while updating data for the table:"+table+"of data"+values;
            }
            exp.printStackTrace();
        }
    }

    /**
     * Returns one map per row, from each requested column name to its value as text. Returns null
     * when the table is null or the column list is empty, and an empty list when no rows match or
     * the query fails. Rows whose VALIDTO has passed are left out, except for
     * APPLICATIONCONFIGTABLE and SUBSCRIPTION_DETAILS, or when append or getAll is true. Any other
     * table read without those flags must have a VALIDTO column.
     */
    public List<HashMap<String,String>> readCustomData(String table, List<String> columns, String keyColumn, String keyData,boolean append,boolean getAll){
        if(table==null){
            return null;
        }
        List<HashMap<String,String>> resultData=new ArrayList<HashMap<String,String>>();
        HashMap<String,String> tableData=null;
        getInstanceInWriteMode();
        dbInstance.beginTransaction();
        try{
            String columnData=null;
            // An empty column list returns null from inside the try. The finally block still ends
            // the transaction, and since nothing was written, nothing is lost.
            if(columns.size()!=0){
                for(int count=0;count<columns.size();count++){
                    if(columnData!=null){
                        if(columnData.length()>0){
                            columnData+=",";
                        }
                    }
                    if(columnData==null){
                        columnData=columns.get(count);
                    }else{
                        columnData+=columns.get(count);
                    }
                    sessionData.getInstance();
                }
            }else{
                return null;
            }
            String[] queryArgs=null;
            String dataQuery="SELECT "+columnData;
            dataQuery+=" FROM "+table;
            if((keyColumn!=null)&&(keyData!=null)){
                dataQuery+=" WHERE "+keyColumn+"=?";
                queryArgs=new String[]{keyData};

                // The empty branch means these tables and flags get no VALIDTO condition added.
                if(table.equalsIgnoreCase("APPLICATIONCONFIGTABLE")||table.equalsIgnoreCase("SUBSCRIPTION_DETAILS")||append||getAll) {

                } else{
                    // The current time comes from AptvEngineUtils.getElapsedTime and is compared
                    // with VALIDTO, so both must use the same unit.
                    dataQuery+=" AND VALIDTO > '"+ AptvEngineUtils.getElapsedTime()+"'";
                }
            }
            else if(table.equalsIgnoreCase("APPLICATIONCONFIGTABLE")||table.equalsIgnoreCase("SUBSCRIPTION_DETAILS")||append||getAll) {

            } else{
                dataQuery+=" WHERE VALIDTO > '"+AptvEngineUtils.getElapsedTime()+"'";
            }
            // Purchase items are always returned in ascending WEIGHT order, whether or not a key
            // was given.
            if(table.equalsIgnoreCase("PURCHASE_ITEM")){
                dataQuery+=" ORDER BY WEIGHT";
            }

            Cursor tdatadb;
            sessionData.getInstance();
            tdatadb=dbInstance.rawQuery(dataQuery,queryArgs);

                if((tdatadb!=null)&&(tdatadb.getCount()>0)){

                if(tdatadb.moveToFirst()){
                    do{
                        tableData=new HashMap<String,String>();
                        for(int count=0;count<columns.size();count++){
                            // Values are read by position. This works because the SELECT lists the
                            // columns in the same order as the list. A SQL NULL becomes a null
                            // value in the map.
                            tableData.put(columns.get(count),tdatadb.getString(count));
                        }
                        resultData.add(tableData);
                    }while(tdatadb.moveToNext());
                }
            }
            if(tdatadb!=null) {
                tdatadb.close();
            }
            dbInstance.setTransactionSuccessful();
        }catch(Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Exception while readCustomData for the table:"+table+"of data"+columns;
            }
            exp.printStackTrace();

        }finally{
            dbInstance.endTransaction();

        }
        return resultData;
    }
    /**
     * Runs any SQL text and returns each row as a CustomCursor holding every column as a string,
     * in select order. Returns an empty list when there are no rows, and null when the query is
     * null or fails. Callers pair it with the query-building methods below.
     */
    public List<CustomCursor> readData(String query){
        Cursor cursor;
        dataStore.CustomCursor cu;
        List<dataStore.CustomCursor> cuList=null;
        if(query==null){
            return cuList;
        }
        getInstanceInWriteMode();
        dbInstance.beginTransaction();
        try{
             sessionData.getInstance();
            cursor=dbInstance.rawQuery(query,null);
            if((cursor!=null)){
                cuList=new ArrayList<dataStore.CustomCursor>();
                if(cursor.moveToFirst()){
                    do{
                         cu =new dataStore.CustomCursor();
                        // getString returns numbers as their text and SQL NULL as null, so callers
                        // have to parse numeric columns themselves.
                        for(int count=0;count<cursor.getColumnCount();count++){
                            cu.columnValues.add(cursor.getString(count));
                        }
                        cuList.add(cu);
                    }while(cursor.moveToNext());
                }
                cursor.close();
            }
            dbInstance.setTransactionSuccessful();
        }catch(Exception exp){
            sessionData.getInstance();
            exp.printStackTrace();
            cuList=null;

        }finally{
            dbInstance.endTransaction();

        }
        return cuList;
    }
    /**
     * Returns one row per service type, except type '7'. Each row holds the type's picture, found
     * through SERVICETYPE_URL and PREVIEW_DATA, the number of services of that type, and one name
     * and genre chosen with MAX.
     */
    public String distinctServiceTypeQuery(){
        String Query="SELECT DISTINCT s.SERVICE_TYPE_ID,PREVIEW_DATA.pictureuri,MAX(s.SERVICE_TYPE_NAME) AS SERVICE_TYPE_NAME," +
                " Count(s.service_id)  as COUNT ,MAX(s.GENRE) AS GENRE " +
                " FROM SERVICES s LEFT OUTER JOIN SERVICETYPE st on s.SERVICE_TYPE_ID = st.SERVICETYPE_ID " +
                " LEFT OUTER JOIN PREVIEW_DATA on  st.SERVICETYPE_URL = PREVIEW_DATA.PDR_ID_NAME " +
                "  WHERE s.SERVICE_TYPE_ID != '7' GROUP BY s.SERVICE_TYPE_ID";
        return  Query;
    }
    /**
     * Counts services for each pair of main genre and type. Services with a null GENRE_TYPE count
     * as main. A null serviceTypeId leaves out the type filter.
     */
    public String distinctGenresQuery(String serviceTypeId){
        String Query;
        if(serviceTypeId!=null){
            Query="SELECT DISTINCT COUNT(*) AS COUNT,SERVICE_TYPE_ID,GENRE,MAX(SEC_GENRE) AS SEC_GENRE FROM SERVICES " +
                    "WHERE SERVICE_TYPE_ID="+quote(serviceTypeId)+" AND ";
        }else{
            Query="SELECT DISTINCT COUNT(*) AS COUNT,SERVICE_TYPE_ID,GENRE,MAX(SEC_GENRE) AS SEC_GENRE FROM SERVICES " +
                    "WHERE ";
        }
        Query+="(GENRE_TYPE='main' OR GENRE_TYPE IS NULL) GROUP BY GENRE,SERVICE_TYPE_ID";
        sessionData.getInstance();
        return Query;
    }
    /**
     * The type id is parsed as an integer before it is put in the SQL. "03" becomes '3', and null
     * or non-numeric text throws NumberFormatException to the caller.
     */
    public String distinctPrimaryGenreQuery(String serviceTypeId) {
        String Query;
        Query="SELECT DISTINCT COUNT(*) AS COUNT,SERVICE_TYPE_ID,GENRE,MAX(SEC_GENRE) AS SEC_GENRE FROM SERVICES " +
                "WHERE SERVICE_TYPE_ID='"+Integer.parseInt(serviceTypeId)+"' AND ( GENRE_TYPE='main' OR GENRE_TYPE IS NULL) GROUP BY GENRE,SERVICE_TYPE_ID";
        sessionData.getInstance();
        return Query;
    }


    /**
     * Counts services for each secondary genre within one type, optionally narrowed to one primary
     * genre. A null type goes through quote as the literal 'null', which matches no stored type.
     */
    public String distinctSecondaryGenreQuery(String serviceType,String genre){
        String sql="SELECT DISTINCT COUNT(*) AS COUNT, SEC_GENRE FROM services WHERE SERVICE_TYPE_ID="+quote(serviceType);
        if(genre!=null){
            sql+=" AND GENRE="+quote(genre);
        }
        sql+=" AND SEC_GENRE IS NOT NULL GROUP BY SEC_GENRE";
        sessionData.getInstance();
        return sql;
    }


    /**
     * Lists the distinct LANGAUGE values, for one type or for all services when serviceType is
     * null.
     */
    public String distinctLanguagesQuery(String serviceType){
        String Query;
        if(serviceType!=null){
            Query="SELECT DISTINCT LANGAUGE FROM SERVICES " +
                    "WHERE SERVICE_TYPE_ID="+quote(serviceType);
        }else{
            Query="SELECT DISTINCT LANGAUGE FROM SERVICES";
        }
        sessionData.getInstance();
        return Query;
    }
    /**
     * Selects one service by name with its PDR_ID1 preview picture. FAVOURITE is the number of
     * matching favourite rows, so it is 0 for a service that is not a favourite. The GROUP BY
     * folds the rows produced by the joins back into one per service.
     */
    public String ServiceQuery(String serviceIdName){

        String Query="select services.SERVICE_NAME," +
                "services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME," +
                "services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI," +
                "services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE" +
                ",services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS" +
                ",services.EPGENABLED,services.VALIDFROM,services.LANGAUGE" +
                " FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME " +
                " LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME WHERE services.SERVICE_ID_NAME ="+quote(serviceIdName)+" GROUP BY services.SERVICE_NAME," +
                "services.SERVICE_ID, " +
                "preview_data.PICTUREURI,services.EMERGENCY, services.WEIGHT ORDER BY services.WEIGHT, services.SERVICE_NAME, services.SERVICE_ID, " +
                "preview_data.PICTUREURI,services.EMERGENCY";
        return Query;
    }

    /**
     * serviceIds is placed inside IN (...) without quoting, so the caller must pass a ready-made
     * list such as 'a','b'.
     */
    public String ServiceQueryForServiceIDs(String serviceIds){

        String Query="select services.SERVICE_NAME," +
                "services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME," +
                "services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI," +
                "services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE" +
                ",services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS" +
                ",services.EPGENABLED,services.PDR_ID2,services.LANGAUGE " +
                " FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME " +
                " LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME WHERE services.PDR_ID2 IN ("+serviceIds+") GROUP BY services.SERVICE_NAME," +
                "services.SERVICE_ID, " +
                "preview_data.PICTUREURI,services.EMERGENCY, services.WEIGHT ORDER BY services.WEIGHT, services.SERVICE_NAME, services.SERVICE_ID, " +
                "preview_data.PICTUREURI,services.EMERGENCY";
        return Query;
    }

    /**
     * Builds a service list from the filters that are not null, joined with AND. With a type of
     * "2" and a genre of "News", the WHERE is (services.SERVICE_TYPE_ID = '2') AND (services.GENRE
     * ='News'). With all three null, no WHERE is added.
     */
    public String distinctServiceQuery(String serviceTypeName,String genre,String sec_genre){
    String Query="select services.SERVICE_NAME,services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME,services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI,services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE,services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS,services.EPGENABLED,services.LANGAUGE,services.PDR_ID2,services.VALIDFROM FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME  LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME";
        String where=new String();
        // When any filter is set, the same SELECT is rebuilt with " WHERE " on the end, ready for
        // the conditions assembled below.
        if((serviceTypeName!=null)||(genre!=null)||(sec_genre!=null)){
            Query="select services.SERVICE_NAME,services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME,services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI,services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE,services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS,services.EPGENABLED,services.LANGAUGE,services.PDR_ID2,services.VALIDFROM FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME  LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME";
            Query+=" WHERE ";
        }
        if(serviceTypeName!=null){
            where+="(services.SERVICE_TYPE_ID = "+quote(serviceTypeName)+")";
        }
        if(genre!=null){
            if(where.length()>0){
                where+=" AND ";
            }
            where+="(services.GENRE ="+quote(genre)+")";
        }
        if(sec_genre!=null){
            if(where.length()>0){
                where+=" AND ";
            }
            where+="(services.SEC_GENRE ="+quote(sec_genre)+")";
        }
        Query+=where;
        Query+=" GROUP BY services.SERVICE_NAME,services.SERVICE_ID, preview_data.PICTUREURI,services.EMERGENCY, services.WEIGHT ORDER BY services.WEIGHT, services.SERVICE_NAME, services.SERVICE_ID, preview_data.PICTUREURI,services.EMERGENCY";
        sessionData.getInstance();
        return Query;
    }

    /**
     * Works like distinctServiceQuery, but the third filter is LANGAUGE instead of secondary
     * genre, and the select list has no PDR_ID2 or VALIDFROM.
     */
    public String distinctServiceByLangGenreQuery(String serviceTypeName,String genre,String Language){

        String Query="select services.SERVICE_NAME,services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME,services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI,services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE,services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS,services.EPGENABLED,services.LANGAUGE FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME  LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME";
        String where=new String();
        if((serviceTypeName!=null)||(genre!=null)||(Language!=null)){
            Query="select services.SERVICE_NAME,services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME,services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI,services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE,services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS,services.EPGENABLED,services.LANGAUGE FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME  LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME";
            Query+=" WHERE ";
        }
        if(serviceTypeName!=null){
            where+="(services.SERVICE_TYPE_ID = "+quote(serviceTypeName)+")";
        }
        if(genre!=null){
            if(where.length()>0){
                where+=" AND ";
            }
            where+="(services.GENRE ="+quote(genre)+")";
        }
        if(Language!=null){
            if(where.length()>0){
                where+=" AND ";
            }
            where+="(services.LANGAUGE ="+quote(Language)+")";
        }
        Query+=where;
        Query+=" GROUP BY services.SERVICE_NAME,services.SERVICE_ID, preview_data.PICTUREURI,services.EMERGENCY, services.WEIGHT ORDER BY services.WEIGHT, services.SERVICE_NAME, services.SERVICE_ID, preview_data.PICTUREURI,services.EMERGENCY";
        sessionData.getInstance();
        return Query;
    }

    /**
     * Lists purchase options for a service, taken from items the user holds a subscription to
     * whose END_TIME has not passed. Items are matched by the service's own name or by its
     * reference name, and ordered by item weight.
     */
    public String subscriptionQuery(String serviceName,String serviceRefName){
        String sql="SELECT DISTINCT pi.PURCHASEITEM_ID_NAME, pi.PURCHASEITEM_NAME, pd.PURCHASEDATA_ID_NAME, pd.DESCRIPTION," +
                "pd.SUBSCRIPTION_TYPE,pd.CURRENCY,pd.MONETARY_PRICE,pd.PCOPERATOR,pd.PCINAPP,pd.PCTHIRDPARTY,pd.PCTHIRDPARTYDESC" +
                " FROM purchase_item pi INNER JOIN purchase_data pd ON pi.PURCHASEITEM_ID_NAME = pd.PURCHASE_ITEM_REFERENCE_ID " +
                "INNER JOIN SERVICE_REFERENCE sf ON pi.PURCHASEITEM_ID_NAME = sf.SPURCHASEITEM_ID_NAME " +
                "INNER JOIN SUBSCRIPTION_DETAILS sd ON pi.PURCHASEITEM_ID_NAME = sd.PITEM_REF_NAME LEFT OUTER JOIN SERVICES ss ON sf.SERVICE_REF_ID_NAME= ss.PRICECATEGORY_VALUE" +
                " WHERE  (sf.SERVICE_REF_ID_NAME="+quote(serviceName);
        if(serviceRefName!=null){
            sql+=" OR SERVICE_REF_ID_NAME="+quote(serviceRefName)+")";
        }else{
            sql+=")";
        }
        sql+= " AND (sd.END_TIME > "+AptvEngineUtils.getElapsedTime()+")";
        if(sessionData.getInstance().i3GUser!=-1){
            // The network filter accepts 1 or i3GUser + 2. For example, an i3GUser of 0 gives
            // NETWORK='1' OR NETWORK='2', and 1 gives '1' or '3'.
            sql+=" AND (NETWORK='1' OR NETWORK='"+(sessionData.getInstance().i3GUser+2)+"') ";
        }
        sql+=" ORDER BY pi.WEIGHT";
        sessionData.getInstance();
        return sql;
    }
    // QUERY FOR SHOWING THE AVAILABLE SUBSCRIPTION OPTIONS FOR THE SELECTED PACKAGE
    public String showSubscriptionOptions(String serviceName,String serviceRefName){
        // Lists the options for open items linked to the service or its reference name, whether or
        // not the user is subscribed. The network and billing filters are added below.
        String sql="SELECT DISTINCT pi.PURCHASEITEM_ID_NAME, pi.PURCHASEITEM_NAME, pd.PURCHASEDATA_ID_NAME, pd.DESCRIPTION," +
                "pd.SUBSCRIPTION_TYPE,pd.CURRENCY,pd.MONETARY_PRICE,pd.SUBSCRIPTION_PERIOD,pd.TOU_TERMSOFUSETEXT," +
                "pd.PCOPERATOR,pd.PCINAPP,pd.PCTHIRDPARTY,pd.PCTHIRDPARTYDESC,pi.DESCRIPTION " +
                " FROM purchase_item pi INNER JOIN purchase_data pd ON pi.PURCHASEITEM_ID_NAME = pd.PURCHASE_ITEM_REFERENCE_ID " +
                "INNER JOIN SERVICE_REFERENCE sf ON pi.PURCHASEITEM_ID_NAME = sf.SPURCHASEITEM_ID_NAME" +
                " WHERE pi.PITEM_CLOSED='false' AND ( "+
                "sf.SERVICE_REF_ID_NAME="+quote(serviceName);
        if(serviceRefName!=null){
            sql+="OR sf.SERVICE_REF_ID_NAME = "+quote(serviceRefName);
        }
        sql+=" )";
        if(sessionData.getInstance().i3GUser!=-1){
            sql+=" AND (NETWORK='1' OR NETWORK='"+(sessionData.getInstance().i3GUser+2)+"') ";
        }
        // userType "0" or "1" keeps billing type 2 plus that value. Any other text, including text
        // that does not parse, becomes -1, which keeps only BILLINGTYPE '-1'. When userType is
        // null, no billing filter is added at all.
        if(sessionData.getInstance().userType!=null){
            int userType=-1;
            try{
               userType=Integer.parseInt(sessionData.getInstance().userType);
            }catch(Exception exp){

            }
             switch(userType){
                 case 0:
                     userType=0;
                     break;
                 case 1:
                     userType=1;
                     break;
                 default:
                     userType=-1;
                     break;

             }
            if(userType>=0) {
                sql += " AND (BILLINGTYPE='2' OR BILLINGTYPE='" + userType + "') ";
            }else{
                sql += " AND (BILLINGTYPE='-1' OR BILLINGTYPE='" + userType + "') ";
            }
        }
        sql+=" ORDER BY pi.WEIGHT";
        sessionData.getInstance();
        return sql;
    }

    /**
     * Orders notifications so that the one due soonest comes first.
     */
    public String getSortedNotificationQuery(){
        String sql="SELECT * FROM NOTIFICATION_MAINTABLE  ORDER BY NEXTTRIGGER_TIME";
        return sql;
    }
    /**
     * Selects every feedback row whose status is not 200, meaning feedback not yet sent.
     */
    public String getFeedBackQuery(){
        String sql="SELECT * FROM FEEDBACKTABLE WHERE FEEDBACKSENT_STATUS!=200";
        return sql;
    }
    /**
     * Lists open items whose VALIDTO has not passed, one row for each linked service reference.
     * Because of the outer join, an item with no links still appears once, with a null reference
     * name.
     */
    public String getAvailablePackages(){
        String sql="select p.PURCHASEITEM_ID_NAME,PURCHASEITEM_NAME,SERVICETYPE_ID,ss.SERVICE_REF_ID_NAME from PURCHASE_ITEM p LEFT OUTER JOIN SERVICE_REFERENCE ss ON ss.SPURCHASEITEM_ID_NAME= p.PURCHASEITEM_ID_NAME where PITEM_CLOSED='false'" +
                "AND VALIDTO > '"+AptvEngineUtils.getElapsedTime()+"'";
        if(sessionData.getInstance().i3GUser!=-1){
            sql+=" AND (NETWORK='1' OR NETWORK='"+(sessionData.getInstance().i3GUser+2)+"') ";
        }
        sql+=" ORDER BY p.WEIGHT";
        sessionData.getInstance();
        return sql;
    }
    /**
     * Lists the items that have subscription rows, with their data names. There is no END_TIME
     * check, so rows whose time has passed still appear until they are deleted.
     */
    public String getMyPackages(){
        String sql="";
        if(sessionData.getInstance().i3GUser!=-1){
            sql="select p.PURCHASEITEM_ID_NAME,p.PURCHASEITEM_NAME,p.SERVICETYPE_ID,sd.PDATA_REF_NAME from PURCHASE_ITEM p INNER JOIN SUBSCRIPTION_DETAILS sd " +
                    "ON sd.PITEM_REF_NAME = p.PURCHASEITEM_ID_NAME AND (NETWORK='1' OR NETWORK='"+(sessionData.getInstance().i3GUser+2)+"') ";
        }else{
            sql="select p.PURCHASEITEM_ID_NAME,p.PURCHASEITEM_NAME,p.SERVICETYPE_ID,sd.PDATA_REF_NAME from PURCHASE_ITEM p INNER JOIN SUBSCRIPTION_DETAILS sd " +
                    "ON sd.PITEM_REF_NAME = p.PURCHASEITEM_ID_NAME";
        }
        sql+=" ORDER BY p.WEIGHT";
        sessionData.getInstance();
        return sql;
    }
    /**
     * Lists the services in a pack by matching the stored reference hash against
     * SERVICES.SERVICE_ID, ordered by service name.
     */
    public String getPackDetails(String packID){
        String sql="SELECT a.SERVICE_REF_ID_NAME,b.SERVICE_NAME, b.SERVICE_TYPE_ID,b.SERVICE_TYPE_NAME FROM SERVICE_REFERENCE a INNER JOIN " +
                "SERVICES b ON a.SERVICE_REF_ID = b.SERVICE_ID WHERE a.SPURCHASEITEM_ID_NAME="+quote(packID) +
                "ORDER BY b.SERVICE_NAME";
        sessionData.getInstance();
        return sql;
    }

    /**
     * Returns the favourite rows for one service name. Callers treat a non-empty result as the
     * service being a favourite.
     */
    public String IsFavourite(String serviceIdName){
        String Query="SELECT * FROM FAVOURITES WHERE SERVICE_ID_NAME = "+quote(serviceIdName);
        sessionData.getInstance();
        return Query;
    }
    /**
     * Lists every service that has a favourite row, with its PDR_ID1 preview picture. DISTINCT
     * removes repeats caused by duplicate favourite rows.
     */
    public String getFavourites(){
        String Query="SELECT DISTINCT services.SERVICE_ID_NAME,services.SERVICE_NAME,services.SERVICE_TYPE_ID," +
                " preview_data.PICTUREURI,services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE" +
                ", services.GENRE,services.SEC_GENRE,services.EPGENABLED,services.SERVICE_TYPE_NAME,services.VALIDFROM FROM SERVICES services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME " +
                "INNER JOIN FAVOURITES f ON f.SERVICE_ID_NAME = services.SERVICE_ID_NAME";
        sessionData.getInstance();
        return Query;
    }
    /**
     * Only rowId is escaped. The table and column are put into the SQL as given, so they must be
     * real names.
     */
    public String deleteQuery(String table,String column,String rowId){
        String Query="DELETE FROM "+table+" WHERE "+column+" = "+quote(rowId);
        sessionData.getInstance();
        return Query;
    }
    /**
     * Deletes notifications whose next trigger time is earlier than currentTime.
     */
    public String deleteQueryForNotification(long currentTime){
        String Query="DELETE FROM NOTIFICATION_MAINTABLE WHERE NEXTTRIGGER_TIME <"+currentTime;
        sessionData.getInstance();
        return Query;
    }
    /**
     * Deletes feedback rows whose status is 200, meaning already sent.
     */
    public String deleteQueryForFeedBackStatus(){
        String Query="DELETE FROM FEEDBACKTABLE WHERE FEEDBACKSENT_STATUS=200";
        sessionData.getInstance();
        return Query;
    }
    /**
     * Returns the blacklist rows for one program key.
     */
    public String getBlackListedNotificatons(String programKey){
        String Query="SELECT * FROM BLACKLIST_TABLE WHERE PROGRAMKEY ="+quote(programKey);
        sessionData.getInstance();
        return Query;
    }

    /**
     * Spaces are removed from both the search text and SERVICE_NAME before matching, so "news 24"
     * finds "News24". SQLite's LIKE ignores case for ASCII letters. Types '15' and '25' are never
     * returned, and a null searchText throws before any SQL is built.
     */
    public String getSearchQuery(String searchText){
        String Query="select services.SERVICE_NAME," +
                "services.SERVICE_TYPE_ID,services.SERVICE_ID_NAME," +
                "services.GENRE,services.SEC_GENRE, preview_data.PICTUREURI," +
                "services.EMERGENCY,services.RECORDABLE,services.FLAG1,services.FLAG2, services.PRICECATEGORY_VALUE, Count(f.service_id_name) as FAVOURITE" +
                ",services.DESCRIPTION,services.NOWPLAYING,services.NEWARRIVALS,services.SERVICE_TYPE_NAME" +
                ",services.EPGENABLED,services.SERVICE_ID,services.LANGAUGE,services.GLOBAL_SERVICE_ID,services.VALIDFROM" +
                " FROM services LEFT OUTER JOIN preview_data ON services.PDR_ID1 = preview_data.PDR_ID_NAME " +
                " LEFT OUTER JOIN FAVOURITES f ON f.service_id_name = services.SERVICE_ID_NAME " +
                "WHERE (replace(SERVICE_NAME,' ','') LIKE "+quote("%"+searchText.replace(" ","")+"%")+") " +
                " AND (SERVICE_TYPE_ID NOT IN ('15','25') ) " +
                " GROUP BY services.SERVICE_NAME,services.SERVICE_ID, preview_data.PICTUREURI,services.EMERGENCY, services.WEIGHT ORDER BY services.WEIGHT, services.SERVICE_NAME, services.SERVICE_ID, " +
                "preview_data.PICTUREURI,services.EMERGENCY";
        sessionData.getInstance();
        return Query;
    }

    /**
     * Returns the access URLs for a service reference where CIRCLE_ID contains the session's
     * headerRegion or the region 0, with the lowest bandwidth first. A region of 5 matches a
     * stored list like ",3,5,".
     */
    public String getAccessQuery(String serviceRefId){
        String Query="SELECT ACCESS_SERVICEURL, ACCESS_TYPE_ID, BANDWIDTHREQUIREMENT FROM ACCESS WHERE (SERVICE_REFERENCE_ID ="+quote(serviceRefId)+" ) " +
                "AND (CIRCLE_ID LIKE "+quote("%,"+sessionData.getInstance().headerRegion+",%")+" OR CIRCLE_ID LIKE '%,0,%') ORDER BY BANDWIDTHREQUIREMENT";
        sessionData.getInstance();
        return Query;
    }
    /**
     * Returns the item and data names of subscriptions whose END_TIME is still in the future.
     */
    public String getSubscribedPitems(){
        String Query="select PITEM_REF_NAME ,PDATA_REF_NAME  from SUBSCRIPTION_DETAILS WHERE END_TIME >'"+AptvEngineUtils.getElapsedTime()+"'";
        sessionData.getInstance();
        return Query;
    }
    /**
     * Lists open items whose VALIDTO has not passed, with the same network filter as the other
     * package queries, ordered by weight.
     */
    public String getAllPitems(){
        String Query="select PURCHASEITEM_ID_NAME,PURCHASEITEM_NAME,SERVICETYPE_ID from PURCHASE_ITEM where PITEM_CLOSED='false' AND VALIDTO > '"+AptvEngineUtils.getElapsedTime()+"'";
        if(sessionData.getInstance().i3GUser!=-1){
            Query+=" AND (NETWORK='1' OR NETWORK='"+(sessionData.getInstance().i3GUser+2)+"') ";
        }
        Query+=" ORDER BY WEIGHT";
        sessionData.getInstance();
        return Query;
    }

    /**
     * Returns each pair of service reference and item name once, with no filters.
     */
    public String getDistinctServices(){
        return "select DISTINCT SERVICE_REF_ID_NAME,SPURCHASEITEM_ID_NAME from SERVICE_REFERENCE";
    }
    /**
     * Builds a SELECT over the requested columns, or * when the list is empty, optionally filtered
     * on one column, and turns the rows into fragments through processedData. Returns null for a
     * null table, for no rows and on errors. With an empty column list, processedData sets no
     * fields, so each fragment carries only its fragmentType.
     */
    public List<BaseFragment> readData(String table, List<String> columns, String whereCol, String value) {
        List<BaseFragment> al = null;
        if (table == null) {
            return null;
        }
        getInstanceInWriteMode();
        dbInstance.beginTransaction();
        try {
            String query = null;
            String[] queryArgs = null;
            query = "SELECT ";
            if (columns.size() == 0) {
                query += "*";
            } else {
                String str = null;
                for (int count = 0; count < columns.size(); count++) {
                    if (str != null) {
                        if (str.length() > 0) {
                            str += ",";
                        }
                    }
                    if (str == null) {
                        str = columns.get(count);
                    } else {
                        str += columns.get(count);
                    }
                }
                query += str;
            }
            query += " FROM " + table;
            if ((whereCol != null) && (value != null)) {
                query += " WHERE " + whereCol + "=?";
                queryArgs = new String[]{value};
                // These four tables have no VALIDTO filter. This list differs from the one in
                // readCustomData. Any other table read here must have a VALIDTO column, or the
                // query throws and null is returned.
                if (table.equalsIgnoreCase("APPLICATIONCONFIGTABLE") || table.equalsIgnoreCase("SUBSCRIPTION_DETAILS") || table.equalsIgnoreCase("SERVICE_REFERENCE") || table.equalsIgnoreCase("NOTIFICATION_MAINTABLE")) {

                } else {
                    query += " AND VALIDTO > '" + AptvEngineUtils.getElapsedTime() + "'";
                }
            } else if (table.equalsIgnoreCase("APPLICATIONCONFIGTABLE") || table.equalsIgnoreCase("SUBSCRIPTION_DETAILS") || table.equalsIgnoreCase("SERVICE_REFERENCE") || table.equalsIgnoreCase("NOTIFICATION_MAINTABLE")) {

            } else {
                query += " WHERE VALIDTO > '" + AptvEngineUtils.getElapsedTime() + "'";
            }
            sessionData.getInstance();
            Cursor tdatadb = dbInstance.rawQuery(query, queryArgs);

                if ((tdatadb != null) && (tdatadb.getCount() > 0)) {
                al = processedData(tdatadb, table, columns);
                tdatadb.close();
            } else {
                    if(sessionData.getInstance().enableDebugLogs){
                        Log.w("dataStore", "No Data found in datastore while reading query "+query);
                    }
                    al = null;
                }
            if (tdatadb != null) {
                tdatadb.close();
            }
            dbInstance.setTransactionSuccessful();
        } catch (Exception exp) {
            if (sessionData.getInstance().enableDebugLogs) {
                String str = "Exception while reading data for the table:" + table + "of data" + columns;
            }
            exp.printStackTrace();
            al = null;

        } finally {
            dbInstance.endTransaction();

        }
        return al;
    }

    /**
     * Creates one fragment per row for the table type and fills only the fields whose column names
     * are in the list. The names are matched ignoring case. A type not handled here returns an
     * empty list. The names in the list must match the cursor's columns, since a missing one gives
     * index -1 and the read throws.
     */
    private static List<BaseFragment> processedData(Cursor cursor,String type,List<String> columns){
        List<BaseFragment> al=new ArrayList<BaseFragment>();
        ServiceFragment servicesData;
        PreviewFragment previewData;
        PurchaseDataFragment purchaseData;
        PurchaseItemFragment purchaseItem;
        AccessFragment accessdata;
        SubscriptionDetails subscriptionDetails;
        FavouriteDetails favouriteDetails;
        ServiceReferenceDetails serviceReferenceDetails;
        ApplicationSettings applicationSetings;
        AptvNotifications notificationTable;
        BlacklistNotification blacklistDetails;
        FeedBackStatus feedBackTable;
        HashMap<String,Integer> index=new HashMap<String,Integer>();
        for(int count=0;count<columns.size();count++) {
            // Looks up each column's cursor index once, before the rows are walked, instead of
            // once per row.
            index.put(columns.get(count),cursor.getColumnIndex(columns.get(count)));
        }
        if(type.equalsIgnoreCase("SERVICES")){
            if (cursor.moveToFirst()) {
                do {
                    servicesData=new ServiceFragment();
                    servicesData.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("GLOBAL_SERVICE_ID")){
                            servicesData.globalServiceId= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_ID_NAME")){
                            servicesData.serviceIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_ID")){
                            servicesData.serviceId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VERSION")){
                            servicesData.version= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDFROM")){
                            servicesData.validfrom=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDTO")){
                            servicesData.validto=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("WEIGHT")){
                            servicesData.weight=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("EMERGENCY")){
                            servicesData.emergency=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("RECORDABLE")){
                            servicesData.recordable=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("FLAG1")){
                            servicesData.flag1=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("EPGENABLED")){
                            servicesData.epgEnabled=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("FLAG2")){
                            servicesData.flag2=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_TYPE_NAME")){
                            servicesData.serviceTypeName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_TYPE_IMAGE")){
                            servicesData.serviceTypeImage=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_TYPE_ID")){
                            servicesData.serviceTypeId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("DISPLAY_NAME")){
                            servicesData.displayName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_NAME")){
                            servicesData.serviceName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("DESCRIPTION")){
                            servicesData.description=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("GENRE_TYPE")){
                            servicesData.genre_type=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SEC_GEN_TYPE")){
                            servicesData.sec_genre_type=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("GENRE")){
                            servicesData.genre=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SEC_GENRE")){
                            servicesData.sec_genre=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PDR_ID1")){
                            servicesData.previewId1=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PDR_ID2")){
                            servicesData.previewId2=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("USAGE")){
                            servicesData.Usage=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_DESCRIPTION")){
                            servicesData.movieDescription=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_CATEGORY")){
                            servicesData.movieCategory=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_LANGAUGE")){
                            servicesData.movieLanguage=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_DIRECTOR")){
                            servicesData.movieDirector=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_ARTISTS")){
                            servicesData.movieArtist=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PRICECATEGORY_ID")){
                            servicesData.priceCategoryId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PRICECATEGORY_VALUE")){
                            servicesData.priceCategoryValue=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_PARENTALRATING")){
                            servicesData.parentalRating=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_RATING_VALUE")){
                            servicesData.movieRatingValue=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_RATING_NAME")){
                            servicesData.movieRatingName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MOVIE_LENGTH")){
                            servicesData.movieLength=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("LANGAUGE")){
                            servicesData.audioLanguage=cursor.getString(index.get(columns.get(count)));
                        }

                    }
                    al.add(servicesData);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("PREVIEW_DATA")){
            if (cursor.moveToFirst()) {
                do {
                    previewData=new PreviewFragment();
                    previewData.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("PDR_ID")){
                            previewData.previewId= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PDR_ID_NAME")){
                            previewData.previewIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VERSION")){
                            previewData.version=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDFROM")){
                            previewData.validFrom=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDTO")){
                            previewData.validTo=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PICTUREURI")){
                            previewData.pictureUrl=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MIMETYPE")){
                            previewData.mimeType=cursor.getString(index.get(columns.get(count)));
                        }
                    }

                    al.add(previewData);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("ACCESS")){
            if (cursor.moveToFirst()) {
                do {
                    accessdata=new AccessFragment();
                    accessdata.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("CIRCLE_NAME")){
                            accessdata.circleName= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("CIRCLE_ID")){
                            accessdata.circleId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ACCESS_ID")){
                            accessdata.accessId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ACCESS_ID_NAME")){
                            accessdata.accessIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VERSION")){
                            accessdata.version= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDFROM")){
                            accessdata.validFrom=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDTO")){
                            accessdata.validTo=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ACCESS_TYPE")){
                            accessdata.accessType=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ACCESS_TYPE_ID")){
                            accessdata.accessTypeId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ACCESS_SERVICEURL")){
                            accessdata.accessServiceUrl=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_REFERENCE_ID")){
                            accessdata.serviceRefId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SCHEDULE_REFERENCE_ID")){
                            accessdata.scheduleRefId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("BANDWIDTHREQUIREMENT")){
                            accessdata.bandwidth=cursor.getInt(index.get(columns.get(count)));
                        }
                    }
                    al.add(accessdata);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("PURCHASE_DATA")){
            if (cursor.moveToFirst()) {
                do {
                    purchaseData=new PurchaseDataFragment();
                    purchaseData.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("PURCHASEDATA_ID")){
                            purchaseData.purchaseDataId= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PURCHASEDATA_ID_NAME")){
                            purchaseData.purchaseIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VERSION")){
                            purchaseData.version= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDFROM")){
                            purchaseData.validfrom=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDTO")){
                            purchaseData.validto=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("DESCRIPTION")){
                            purchaseData.description=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SUBSCRIPTION_TYPE")){
                            purchaseData.subscriptionType=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("CURRENCY")){
                            purchaseData.currency=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MONETARY_PRICE")){
                            purchaseData.monetaryprice=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SUBSCRIPTION_PERIOD")){
                            purchaseData.subscriptionPeriod=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PURCHASE_ITEM_REFERENCE_ID")){
                            purchaseData.purchaseItemRedId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_TYPE")){
                            purchaseData.toctype=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_ID")){
                            purchaseData.tocId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_USERCONSENTREQUIRED")){
                            purchaseData.tocUserconsent=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_COUNTRY")){
                            purchaseData.tocCountry=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_LANGUAGE")){
                            purchaseData.tocLanguage=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TOU_TERMSOFUSETEXT")){
                            purchaseData.tocText=cursor.getString(index.get(columns.get(count)));
                        }
                    }
                    al.add(purchaseData);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("PURCHASE_ITEM")){
            if (cursor.moveToFirst()) {
                do {
                    purchaseItem=new PurchaseItemFragment();
                    purchaseItem.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("GLOBAL_PURCHASEITEM_ID")){
                            purchaseItem.globalPurchaseItemId= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PURCHASEITEM_ID")){
                            purchaseItem.purchaseItemId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PURCHASEITEM_ID_NAME")){
                            purchaseItem.purchaseItemIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PITEM_CLOSED")){
                            purchaseItem.purchaseItemClosed=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICETYPE_ID")){
                            purchaseItem.serviceTypeId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICETYPE_VALUE")){
                            purchaseItem.serviceTypeValue=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VERSION")){
                            purchaseItem.version= cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDFROM")){
                            purchaseItem.validFrom=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("VALIDTO")){
                            purchaseItem.validto=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_REFERENCE_ID")){
                            purchaseItem.serviceRefId=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PURCHASEITEM_NAME")){
                            purchaseItem.purchaseItemName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("DESCRIPTION")){
                            purchaseItem.description=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("NETWORK")){
                            purchaseItem.network=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("WEIGHT")){
                            purchaseItem.weight=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("COMBOPACK")){
                            purchaseItem.combopack=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("IMAGEURL")){
                            purchaseItem.imageurl=cursor.getString(index.get(columns.get(count)));
                        }
                    }
                    al.add(purchaseItem);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("SUBSCRIPTION_DETAILS")){
            if (cursor.moveToFirst()) {
                do {
                    subscriptionDetails=new SubscriptionDetails();
                    subscriptionDetails.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("PITEM_REF")){
                            subscriptionDetails.pItemRef= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PITEM_REF_NAME")){
                            subscriptionDetails.pItemRefName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PDATA_REF")){
                            subscriptionDetails.pDataRef=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PDATA_REF_NAME")){
                            subscriptionDetails.pDataRefName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("START_TIME")){
                            subscriptionDetails.startTime= cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("END_TIME")){
                            subscriptionDetails.endTime=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("IS3GUSER")){
                            subscriptionDetails.is3GUser=cursor.getInt(index.get(columns.get(count)));
                        }
                    }
                    al.add(subscriptionDetails);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("FAVOURITES")){
            if (cursor.moveToFirst()) {
                do {
                    favouriteDetails=new FavouriteDetails();
                    favouriteDetails.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("SERVICE_ID")){
                            favouriteDetails.serviceId= cursor.getInt(index.get(columns.get(count)));
                        }
                    }
                    al.add(favouriteDetails);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("SERVICE_REFERENCE")){
            if (cursor.moveToFirst()) {
                do {
                    serviceReferenceDetails=new ServiceReferenceDetails();
                    serviceReferenceDetails.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("SERVICE_REF_ID")){
                            serviceReferenceDetails.serviceRefId= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SERVICE_REF_ID_NAME")){
                            serviceReferenceDetails.serviceRefIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SPURCHASEITEM_ID")){
                            serviceReferenceDetails.pItemId=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("SPURCHASEITEM_ID_NAME")){
                            serviceReferenceDetails.pItemIdName=cursor.getString(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("NETWORK_FLAG")){
                            serviceReferenceDetails.network=cursor.getInt(index.get(columns.get(count)));
                        }
                    }
                    al.add(serviceReferenceDetails);
                } while (cursor.moveToNext());
            }
        }else if(type.equalsIgnoreCase("APPLICATIONCONFIGTABLE")){
            if (cursor.moveToFirst()) {
                do {
                    applicationSetings=new ApplicationSettings();
                    applicationSetings.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("ADVFLAG")){
                            applicationSetings.advflag= cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("ADVDURATION")){
                            applicationSetings.advduration=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("PADDURATION")){
                            applicationSetings.padduration=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("IMSI")){
                            applicationSetings.imsi=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("MSISDN")){
                            applicationSetings.msisdn=cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("TIMESTAMP")){
                            applicationSetings.timestamp= cursor.getLong(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("APPCONFIG")){
                            applicationSetings.appConfig=cursor.getInt(index.get(columns.get(count)));
                        }else if(columns.get(count).equalsIgnoreCase("CURRENT_VERSION")){
                            applicationSetings.version=cursor.getFloat(index.get(columns.get(count)));
                        }
                    }
                    al.add(applicationSetings);
                } while (cursor.moveToNext());
            }
        }
        else if(type.equalsIgnoreCase("NOTIFICATION_MAINTABLE")){
            if (cursor.moveToFirst()) {
                do {
                    notificationTable=new AptvNotifications();
                    notificationTable.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("ACTION_TYPE")){
                            notificationTable.mActionType=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ALARM_TIME_HRS")){
                            notificationTable.mAlarmTime_Hrs=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ALARM_TIME_MINS")){
                            notificationTable.mAlarmTime_Mins=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ED_DATE")){
                            notificationTable.mEndDateInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ED_MONTH")){
                            notificationTable.mEndMonthInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ED_YEAR")){
                            notificationTable.mEndYearInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("NEXTTRIGGER_TIME")){
                            notificationTable.mNextTriggerTime=cursor.getLong(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("NOTIFICATION_ID")){
                            notificationTable.mNotificationId=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("PREFETCH")){
                            notificationTable.mPrefetchNotification=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("PRIMARY_DESC")){
                            notificationTable.mPrimaryDescription=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("PROGRAM_KEY")){
                            notificationTable.mProgramKey=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("RT_DAYS")){
                            notificationTable.mRepeatDaysString=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("RT_DT_DATE")){
                            notificationTable.mRepeatDateDayInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("RT_DT_MONTH")){
                            notificationTable.mRepeatDateMonthInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("RT_DT_YEAR")){
                            notificationTable.mRepeatDateYearInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("SECONDARY_DESC")){
                            notificationTable.mSecondaryDescription=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("SERVICE_ID")){
                            notificationTable.mServiceId=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ST_DATE")){
                            notificationTable.mStartDateInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ST_MONTH")){
                            notificationTable.mStartMonthInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("ST_YEAR")){
                            notificationTable.mStartYearInt=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("HASHCODE")){
                            notificationTable.mNotificationHashCode=cursor.getInt(index.get(columns.get(count)));
                        }
                        //columns for thumbnail image url, audio url, long description and language specific content
                        else if(columns.get(count).equalsIgnoreCase("IMG_LINK")){
                            notificationTable.mImageLink=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("AUDIO_LINK")){
                            notificationTable.mAudioLink=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("DISP_TYPE")){
                            notificationTable.mDisplayType=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("UNI_DESC")){
                            notificationTable.mUniDescription=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("UNI_SEC_DESC")){
                            notificationTable.mUniSecDescription=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("LANGUAGE")){
                            notificationTable.mLanguage=cursor.getInt(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("PITEM_ID")){
                            notificationTable.mPitemId=cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("PDATA_ID")){
                            notificationTable.mPdataId=cursor.getString(index.get(columns.get(count)));
                        }

                    }

                    al.add(notificationTable);
                } while (cursor.moveToNext());
            }
        }
        else if(type.equalsIgnoreCase("BLACKLIST_TABLE")){
            if (cursor.moveToFirst()) {
                do {
                    blacklistDetails=new BlacklistNotification();
                    blacklistDetails.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("PROGRAMKEY")){
                            blacklistDetails.programKey= cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("NOTIFICATIONID")){
                            blacklistDetails.notificationID=cursor.getString(index.get(columns.get(count)));
                        }

                    }
                    al.add(blacklistDetails);
                } while (cursor.moveToNext());
            }
        }
        else if(type.equalsIgnoreCase("FEEDBACKTABLE")){
            if (cursor.moveToFirst()) {
                do {
                    feedBackTable=new FeedBackStatus();
                    feedBackTable.fragmentType=type;
                    for(int count=0;count<columns.size();count++){
                        if(columns.get(count).equalsIgnoreCase("DONT_REMIND_STATUS")){
                            feedBackTable.mDontRemindStatus= cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("FEEDBACKSENT_STATUS")){
                            feedBackTable.mFeedbacksentStatus= cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("N_ID")){
                            feedBackTable.mNotificationId= cursor.getString(index.get(columns.get(count)));
                        }
                        else if(columns.get(count).equalsIgnoreCase("IGNORED")){
                            feedBackTable.mIgnored= cursor.getString(index.get(columns.get(count)));
                        }

                    }
                    al.add(feedBackTable);
                } while (cursor.moveToNext());
            }
        }
        return al;
    }
    /**
     * Returns the service kind and the raw SERVICE_TYPE_ID as a two-item list. Type "1" is "live"
     * and type "4" is "vod". Any other type is "vod" when FLAG1 is "1" and "live" otherwise. For
     * example, type "7" with FLAG1 "1" gives ["vod", "7"]. Returns an empty list when the service
     * is unknown, and null when the query fails or a column is null.
     */
    public List<String> getService_type(String serviceIdName) {
        Cursor cursor = null;
        String Query="SELECT SERVICE_TYPE_ID,FLAG1 FROM SERVICES WHERE SERVICE_ID_NAME =?";
        if(sessionData.getInstance().enableDebugLogs){
            String str="checkServiceType of AccessFragment "+serviceIdName+":"+Query;
        }
        List<String> typeList = new ArrayList<String>();
        try{

                cursor=dbInstance.rawQuery(Query,new String[]{String.valueOf(serviceIdName)});
                if((cursor!=null) && cursor.moveToNext()){
                    String servicetypeID=null;
                    if(cursor.getString(0).equalsIgnoreCase("1")){
                        servicetypeID="live";
                    }else if(cursor.getString(0).equalsIgnoreCase("4")){
                        servicetypeID="vod";
                    }else{
                        if(cursor.getString(1).equalsIgnoreCase("1")){
                            servicetypeID="vod";
                        }else{
                            servicetypeID="live";
                        }
                        sessionData.getInstance();

                    }
                    sessionData.getInstance();
                    String servicetype = cursor.getString(0) + "";
                    cursor.close();
                    if (typeList.size() > 0) {
                        typeList.clear();
                    }
                    typeList.add(servicetypeID);
                    typeList.add(servicetype);
                }else {
                    cursor.close();
                }
        }catch(SQLException sqlExp){
            String str="checkServiceType of AccessFragment SQLException:"+sqlExp.getMessage();
            if(cursor != null) {
                          cursor.close();
            }
            typeList = null;
        }
        catch(Exception exp){
            String str="checkServiceType of AccessFragment Exception:"+exp.getMessage();
            if(cursor != null) {
                cursor.close();
            }
            typeList = null;
        }
        return typeList;
    }
    /**
     * Gives the same kind mapping as getService_type but returns only "live" or "vod", and null
     * when the service is not found or the lookup fails. It uses dbInstance without opening it.
     */
    public String checkServiceType(String serviceIdName){
        Cursor cursor=null;
        String Query="SELECT SERVICE_TYPE_ID,FLAG1 FROM SERVICES WHERE SERVICE_ID_NAME =?";
        if(sessionData.getInstance().enableDebugLogs){
            String str="checkServiceType of AccessFragment "+serviceIdName+":"+Query;
        }
        String servicetypeID=null;
        try{

            cursor=dbInstance.rawQuery(Query,new String[]{String.valueOf(serviceIdName)});
            if((cursor!=null) && cursor.moveToNext()){
                if(cursor.getString(0).equalsIgnoreCase("1")){
                    servicetypeID="live";
                }else if(cursor.getString(0).equalsIgnoreCase("4")){
                    servicetypeID="vod";
                }else{
                    if(cursor.getString(1).equalsIgnoreCase("1")){
                        servicetypeID="vod";
                    }else{
                        servicetypeID="live";
                    }
                    sessionData.getInstance();

                }
                sessionData.getInstance();
                cursor.close();
            }else {
                cursor.close();
                servicetypeID=null;
            }
        }catch(SQLException sqlExp){
            String str="checkServiceType of AccessFragment SQLException:"+sqlExp.getMessage();
            if(cursor != null) {
              cursor.close();
            }
            servicetypeID = null;
        }
        catch(Exception exp){
            String str="checkServiceType of AccessFragment Exception:"+exp.getMessage();
            if(cursor != null) {
              cursor.close();
            }
            servicetypeID = null;
        }
        return  servicetypeID;
    }

    /**
     * Checks whether ACCESS has the column by compiling a SELECT of it. rawQuery prepares the
     * statement at once, so an unknown column throws there and false is returned.
     */
    public boolean checkColumn(String columnName){
        String Query="SELECT "+columnName+" FROM ACCESS";
        String queryText="checkColumn "+columnName+":"+Query;
        boolean status=false;
        try{
            Cursor cursor = dbInstance.rawQuery(Query,null);
            cursor.close();
            status=true;
        }catch(SQLException sqlExp){
            String str="checkColumn SQLException:"+sqlExp.getMessage();
            status=false;
        }
        catch(Exception exp){
            String str="checkColumn Exception:"+exp.getMessage();
            status=false;
        }
        return  status;
    }

    /**
     * Adds a VARCHAR column to ACCESS and returns false if the ALTER fails. Marking a transaction
     * successful only works when the caller has one open. Without one, the call throws
     * IllegalStateException, which is printed, and true is still returned.
     */
    public boolean alterTable(String columnName) {
        boolean check=false;
        String newCol = columnName;
        String Query = "ALTER TABLE ACCESS ADD COLUMN " + newCol + " VARCHAR";
        try {
            dbInstance.execSQL(Query);
        }catch(SQLException sqlExp){
            String str="alterTable  SQLException:"+sqlExp.getMessage();
            return check;
        }
        catch(Exception exp){
            String str="alterTable  Exception:"+exp.getMessage();
            return check;
        }
        try{
            dbInstance.setTransactionSuccessful();
        }catch (Exception exp){
            if(sessionData.getInstance().enableDebugLogs){
                String str="Problem while setTransactionSuccessful "+exp.getMessage();
            }
            exp.printStackTrace();
        }
        check=true;
        return check;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'. A null value becomes the literal 'null'.
     */
    private static String quote(String value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This is an inner class, so each instance belongs to a dataStore. readData(String) creates
     * them.
     */
    public class CustomCursor
    {
        public List<String> columnValues=new ArrayList<String>();
    }

    /**
     * Creates every table when the database file is first created, using SQL text held by the owning
     * store.
     */
    class dataStoreHelper extends SQLiteOpenHelper {
		
		/**
		 * The store whose CREATE TABLE strings onCreate runs.
		 */
		final dataStore parentStore;
		
		public dataStoreHelper(dataStore store, Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			parentStore = store;
		}


		/**
		 * SQLiteOpenHelper calls onCreate once, when the file is new, inside its own transaction.
		 * Errors are turned into discarded strings, so a partial set of tables is still committed.
		 * Because the file keeps version 1, a table added here later reaches only new installs.
		 */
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
}
