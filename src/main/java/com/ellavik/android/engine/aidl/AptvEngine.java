package com.ellavik.android.engine.aidl;

import android.content.Context;

import com.ellavik.android.engine.aidl.AptvEngineListener.DeleteListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.DetailListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.DetailsListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.FavoriteListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.NotificationDetailListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.ResultListener;
import com.ellavik.android.engine.aidl.AptvEngineListener.StoreListener;
import com.ellavik.android.engine.data.bo.AptvNotifications;
import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Queries and writes for the local data store and the access-point tables. Many lookups come as a
 * synchronous method that returns rows and an asynchronous overload that reports through
 * AptvEngineListener callbacks. DeRegisterCallBacks is documented as required after use so that
 * registered listeners are not leaked.
 */
public interface AptvEngine {

	/**
	 * get the different service types available in access points
	 * @param DistinctServiceTypeslistener
	 */
	public void GetDistinctServiceTypes(ResultListener DistinctServiceTypeslistener);

	/**
	 * get the different languages available in access points
	 * @param GetDistinctLanguagelistener
	 */
	public void GetDistinctLanguages(String ServiceType, ResultListener GetDistinctLanguagelistener);

	/**
	 * get the different genres available in access points
	 * @param GetDistinctGenreslistener
	 */
	public void GetDistinctGenres(String appLanguage, ResultListener GetDistinctGenreslistener);

	/**
	 * get the different primary genre available in access points
	 * @param serviceType 
	 * @param primaryGenrelistener
	 */
	public void GetDistinctPrimaryGenre(String serviceType, ResultListener primaryGenrelistener);

	/**
	 * get the different secondary genre available in access points
	 * @param serviceType
	 * @param language 
	 * @param secondaryGenrelistener
	 */
	public void GetDistinctSecondaryGenre(String serviceType, String language,  ResultListener secondaryGenrelistener);

	/**
	 * get the details of favorites available in access points
	 * @param favoriteslistener
	 */
	public void GetFavorites(ResultListener favoriteslistener);

	/**
	 * get the details of services available in access points
	 * @param serviceType
	 * @param language
	 * @param genre 
	 * @return List<HashMap<String, String>>
	 */
	public List<HashMap<String, String>> GetServices(String serviceType, String language, String genre);

	/**
	 * get the details of available services by searching in access points by async call
	 * @param serviceType
	 * @param language 
	 * @param genre
	 * @param servicesListener
	 */
	public void GetServicesAsync(String serviceType, String language, String genre, ResultListener servicesListener);

	/**
	 * get the details of services having particular type, language and  genre available in access points
	 * @param serviceType
	 * @param language 
	 * @param genre
	 * @param servicesListener
	 */
	public void GetServicesByLangGenreAsync(String serviceType, String language, String genre, ResultListener servicesListener);

	/**
	 * get the ordered services asynchronously
	 * @param serviceType
	 * @param orderedServicesListener
	 */
	public void GetOrderedServicesAsync(String serviceType, ResultListener orderedServicesListener);

	/**
	 * get the details of all my packages as a list of fragment objects
	 * @param allPackagesListListener
	 */
	public void GetMyPackages( ResultListener allPackagesListListener );

	/**
	 * get the details of all available packages as a list of fragment objects in access points
	 * @param AvailablePackListener
	 */
	public void GetAvailablePackages( ResultListener AvailablePackListener );

	/**
	 * get the details of my library as a list of fragment objects containing my movies, my photos, my clips
	 * @param myLibrarylistener
	 */
	public void GetMyMovies( ResultListener myLibrarylistener );

	/**
	 * get the details of search result as a list of fragment objects
	 * @param query
	 * @param getSearchlistener
	 */
	public void GetSearch(String query, ResultListener getSearchlistener);

	/**
	 * get the details of a service as a list
	 * @param serviceID
	 */
	public List<HashMap<String, String>> GetService(String serviceID);

	/**
	 * get the details of service asynchronously as a list of fragment objects in access points available
	 * @param serviceID
	 * @param searchlistener
	 */
	public void GetServiceAsync(String serviceID, ResultListener searchlistener);

	/**
	 * get the details of service asynchronously as a list of fragment objects in access points available
	 * @param serviceIDs
	 * @param searchlistener
	 */
	public void GetServiceAsyncFromMultipleGlobalIDs(String serviceIDs, ResultListener searchlistener);

	/**
	 * get circle specific access points details as list using access point listener
	 * @param circle
	 * @param circleAccessPointslistener
	 */
	public void GetCircleSpecficAccessURL ( String circle, ResultListener circleAccessPointslistener);

	/**
	 * get the details of search result as list with details for provided service id via listener
	 * @param serviceID
	 * @param packDetailslistener
	 */
	public void GetPackDetails(String serviceID, ResultListener packDetailslistener);

	/**
	 * get the details of selected service id as a list fragment objects 
	 * @param serviceID
	 * @return List<HashMap<String, String>>
	 */
	public List<HashMap<String, String>> GetPackDetails( String serviceID );

	/**
	 * get the details of Subscribed value available for the passed service in access points
	 * @param queryStringTableName
	 * @param entryName
	 * @param subscribedDetailsListener
	 */
	public void GetSubscribedDetails(String queryStringTableName, String entryName,ResultListener subscribedDetailsListener );

	/**
	 * get the details of data available
	 * @param queryData
	 * @param tableName
	 * @param dataDetailsListener
	 */
	public void GetDetailsToSubscribe (String queryData, String tableName,ResultListener dataDetailsListener  ) ;

	/**
	 * set the details of favorites created by user
	 * @param newFavorite
	 */
	public void AddFavorite( String newFavorite );

	/**
	 * Set the details of favorites created by user
	 * @param FavoriteListener
	 * @param favorite
	 */
	public void AddFavorite(String favorite, FavoriteListener FavoriteListener);

	/**
	 * Unset the details from favorites
	 * @param favorite
	 */
	public void RemoveFavorite(String favorite);

	/**
	 * Unset the details from favorites
	 * @param favorite
	 */
	public void RemoveFavorite(String favorite, FavoriteListener FavoriteListener);

	/**
	 * To check whether a service id is marked as favorite or not
	 * @param favorite
	 */
	public boolean IsFavorite(String favorite);

	/**
	 * get the details of in app feedback
	 * @param getFeedbacklistener
	 */
	public void getFeedbackDetails( ResultListener getFeedbacklistener );

	/**
	 * De Register the callback everytime after usage.
	 * Failure to do so may leads to memory leak.
	 */
	public void DeRegisterCallBacks();


	/**
	 * Schedule Preview 
	 * This call back for getting all service information for Preview fragments
	 * @param previewFragmentsListener
	 */
	public void GetPreviewFragments(DetailsListener previewFragmentsListener);

	/**
	 * To retrieve available notifications 
	 * @param validNotificationListener
	 */
	public void GetValidNextNotification(NotificationDetailListener validNotificationListener);

	/**
	 * Retrieve details from a table
	 * @param serviceID
	 * @param detailsQuery
	 * @param tableName
	 * @param field
	 * @param searchlistener
	 */
	public void GetDetailsAsync(String serviceID, List<String> detailsQuery, String tableName,
			String field, DetailsListener searchlistener);

	/***
	 * Retrieve Content Fragments from the data store
	 * @param ContentFragmentServiceID
	 * @param ContentFragmentDetailsQuery
	 * @param contentFragmentslistener
	 */
	public void GetContentFragment(String ContentFragmentServiceID, List<String> ContentFragmentDetailsQuery,  DetailListener contentFragmentslistener);

	/***
	 * Retrieve all Content Fragments from the data store
	 * @param contentFragmentsListener
	 */
	public void GetContentFragments(DetailsListener contentFragmentsListener);

	/***
	 * Retrieve Access fragments from the data store
	 * id for show/Live TV Service Details
	 * @param accessID
	 * @param branchDetails
	 * @param accessListener
	 */
	public void GetAccessFragment(String accessID , List<String> branchDetails, DetailListener accessListener);

	/***
	 * Retrieve all Access fragments from the data store
	 * @param accessFragmentsListener
	 */
	public void GetAccessFragments(DetailsListener accessFragmentsListener);

	/***
	 * Retrieve preview function from 
	 * Preview fragments for Show 
	 * @param detailsID
	 * @param previewFragmentDetailsQuery
	 * @param previewFragmentlistener
	 */
	public void GetPreviewFragment(String detailsID , List<String> previewFragmentDetailsQuery, DetailListener previewFragmentlistener);

	/***
	 * Retrieve Service fragment from service table
	 * from local data store
	 * @param serviceID
	 * @param serviceFragmentDetailsQuery
	 * @param serviceFragmentlistener
	 */
	public void GetServiceFragment(String serviceID , List<String> serviceFragmentDetailsQuery, DetailListener serviceFragmentlistener);

	/***
	 * Retrieve all Service fragments from the local data store
	 * @param serviceFragmentsListener
	 */
	public void GetServiceFragments(DetailsListener serviceFragmentsListener);

	/**
	 * Details of last schedule from schedule table from local data store
	 * Getter for schedule fragment.
	 * @param serviceID
	 * @param scheduleFragmentDetailsQuery
	 * @param scheduleFragmentlistener
	 */
	public void GetScheduleFragment(String serviceID, List<String> scheduleFragmentDetailsQuery, DetailListener scheduleFragmentlistener);

	/**
	 * Retrieve all schedule fragments from the local data store
	 * @param scheduleFragmentsListener
	 */
	public void GetScheduleFragments(DetailsListener scheduleFragmentsListener);

	/**
	 * Retrieve a Purchase Data fragment from the local data store
	 * @param purchaseDataID
	 * @param purchaseDataDetailsQuery
	 * @param purchaseDataListener
	 */
	public void GetPurchaseDataFragment(String purchaseDataID, List<String> purchaseDataDetailsQuery, DetailListener purchaseDataListener);

	/**
	 * Retrieve all Purchase Data fragments from the local data store
	 * @param purchaseDataFragmentsListener
	 */
	public void GetPurchaseDataFragments(DetailsListener purchaseDataFragmentsListener);

	/**
	 * Retrieve a Purchase Item fragment from the local data store
	 * @param purchaseItemID
	 * @param purchaseItemDetailsQuery
	 * @param purchaseItemListener
	 */
	public void GetPurchaseItemFragment(String purchaseItemID, List<String> purchaseItemDetailsQuery, DetailListener purchaseItemListener);

	/**
	 * Retrieve all Purchase Item fragments from the local data store
	 * @param purchaseItemFragmentsListener
	 */
	public void GetPurchaseItemFragments(DetailsListener purchaseItemFragmentsListener);

	/**
	 * @param detailsQuery
	 */
	public void SaveData(List<BaseFragment> detailsQuery);

	/**
	 * @param detailsQuery
	 * @param storeListner
	 */
	public void SaveData(List<BaseFragment> detailsQuery, StoreListener storeListner);


	/**
	 * @param uniqueKey
	 * @param payload
	 * @param storeListner
	 */
	public void SaveData(String uniqueKey, HashMap<String,String> payload, StoreListener storeListner);



	/**
	 * Removes stored data according to the expires value. The unit and the comparison are left to
	 * the implementation. StoreListener.Saved is the only completion signal and carries no failure
	 * status.
	 */
	public void removeExpiredData(long expires, StoreListener listener);



	/**
	 * @param uniqueKey
	 * @param values
	 * @param tableName
	 * @param entryName
	 * @param listener
	 */
	public void UpdateData(String uniqueKey, HashMap<String,String> values, String tableName, String entryName, StoreListener listener);


	/**
	 * Overload with no listener. The caller gets no notice when the update finishes, so a read
	 * issued right after it cannot rely on seeing the new values.
	 */
	public void UpdateData(String uniqueKey, HashMap<String,String> values, String tableName, String entryName);


	/**
	 * It removes the service details from the provided table .(From the Local DS)
	 * @param service
	 * @param tableName
	 * @param entryName
	 */
	public int DeleteDetails(String service, String tableName , String entryName);
	/**
	 * Asynchronous form of the delete above. The outcome arrives through DeleteListener.Deleted,
	 * where that interface documents 0 as deleted and 1 as failure. The synchronous form returns
	 * an int whose meaning is not documented here.
	 */
	public void DeleteDetails(String service, String tableName , String entryName, DeleteListener deleteListener);

	/**
	 * @param details
	 * @param values
	 */

	public void SaveData(String details, HashMap<String, String> values);

	/**
	 * @param details
	 * @param values
	 */

	public void saveCustomData(String details, HashMap<String, String> values);

	/**
	 * @param querystring custom entry name
	 * @param detailsQuery
	 */

	public void CreateCustomDataStoreEntry(String querystring, List <String> detailsQuery);

	/**
	 * @param querystring custom entry name
	 */

	public void DeleteData(String querystring);

	/**
	 * @param querystring custom entry name
	 * @param deleteListener
	 */

	public void DeleteData(String querystring, DeleteListener deleteListener);


	/**
	 * get details
	 * @param details
	 * @param table
	 * @param field
	 * @param selection
	 * @return List<BaseFragment>
	 */

	public List<BaseFragment> GetDetails(String details,String table,String field,List<String> selection);

	/**
	 * Same parameters as GetDetails, but returns a single fragment instead of a list.
	 */
	public BaseFragment GetDetail(String details,String table,String field,List<String> selection);

	/**
	 * Asynchronous counterpart of GetDetail. The fragment is delivered through
	 * DetailListener.Detail.
	 */
	public void GetDetailAsync(String details,String table,String field,List<String> selection, DetailListener detailListener);

	/**
	 * Synchronous read of custom data. querystring is the custom entry name, as used by
	 * CreateCustomDataStoreEntry and DeleteData.
	 */
	public List<HashMap<String, String>> GetCustomDetailsSync(String querystring, String tableName, String entryName, List<String> detailsQuery);

	/**
	 * Asynchronous counterpart of GetCustomDetailsSync. The rows arrive through
	 * ResultListener.ResultSet.
	 */
	public void GetCustomDetails(String querystring, String tableName, String entryName,List<String> detailsQuery,   ResultListener ResultListener);



	/**
	 * Rebuilds the notification table from the given notifications. needToLoadFromJSON selects
	 * whether the data is loaded from JSON, and completion is reported through
	 * StoreListener.Saved.
	 */
	public void RefreshNotificationDb(AptvNotifications notifications, Context c, boolean needToLoadFromJSON, StoreListener listner);

}
