/*
 * Lists the packages the user is subscribed to and lets them unsubscribe from one. onCreate
 * attaches an empty adapter, shows a loading dialog and starts loaderThread, which runs
 * preparePackagesScreen. That method queries the engine's PURCHASE_ITEM table, skips closed items
 * and marks each remaining item subscribed or not. It stores every item as a string map in
 * mPackagesDetails and copies only the subscribed ones into mDataAdapter.items. A row's button
 * picks a handler from AppApplication.mAppOperator: an SMS instruction dialog, a WebViewActivity
 * page, or an engine request whose result reaches delayedUnsubscriptionResponseParsing. On success
 * that method calls recreatelist and filldatalist, which rebuild the adapter from
 * mPackagesDetails.
 */
package com.ellavik.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavik.android.engine.aidl.AptvEngineListener.ResultListener;
import com.ellavik.android.engine.aidl.AptvSubscriptionListener;
import com.ellavik.android.engine.data.result.AptvUnsubscriptionEnquiryResult;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvsgduengineimpl.AptvEngineImpl;
import com.ellavik.android.engine.helper.subscription.AptvSubscriptionImpl;
import com.ellavik.android.model.PackagesInfo;
import com.ellavik.android.ui.AppApplication.OPERATOR_TYPES;
import com.ellavik.android.util.AlertDialogUtil;
import com.ellavik.android.util.AlertDialogUtil.NoticeDialogListener;
import com.ellavik.android.util.Common;
import com.ellavik.android.util.UiUtils;
import com.ellavik.android.ui.views.BaseActivity;
import com.idea.aptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackagesActivity extends BaseActivity{

	/**
	 * Codes read from the unsubscription result; delayedUnsubscriptionResponseParsing compares
	 * result.responseCode with them to pick the toast and to decide whether the list is rebuilt.
	 */
	private final int UNSUBSCRIBPTION_SUCCESS = 0;
    private final int UNSUBSCRIBPTION_NET_ERROR = 200;
    private final int UNSUBSCRIBPTION_INPROGRESS = 131;
    private final int UNSUBSCRIBPTION_DELAY_PROGRESS = 133;
    private final int UNSUBSCRIBPTION_UNSUCCESSFUL = 135;

	private ListView mPackageList;
	
	/**
	 * Handed to the adapter only at construction, while still empty; the adapter copies it into
	 * its own items list, and all later rows go into mDataAdapter.items.
	 */
	private ArrayList<PackagesInfo> mPackagesInfoList ;
	
	MyCustomAdapter mDataAdapter;
	
    /**
     * Created lazily by showProgressBar and reused for every unsubscription request; it is
     * separate from mProgress, which covers only the list loading.
     */
    private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package);
		mPackagesInfoList = new ArrayList<PackagesInfo>();
	    mStatus = (TextView)findViewById(R.id.status);
		mPackageList = (ListView) findViewById(R.id.packages_listView);		
		mDataAdapter = new MyCustomAdapter(this, getApplicationContext(),1,mPackagesInfoList);
		mPackageList.setAdapter(mDataAdapter);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		mProgress = new ProgressDialog(this);
		mProgress.setMessage("Loading....");
		// The dialog is shown before the thread starts so it covers the whole load; the engine
		// callback in preparePackagesScreen dismisses it.
		mProgress.show();
		loaderThread.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed without action, and the action bar's up arrow closes the
		// screen.
		switch(item.getItemId()){
		case R.id.action_settings:
			return true;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	 /**
	  * Makes no request; it only shows SMS instructions in a dialog that cannot be cancelled, so
	  * OK, which finishes the activity, is the only way out.
	  */
	 final void handleEtisalatUnSubscription(final PackagesInfo pItemInfo, final Context context) {
		
		  final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
          alertDialog.setTitle("Please Send the SMS to Unsubscribe.");
          alertDialog.setMessage("To Unsubscribe .\nDaily Pack SMS CPLD to 1111 \nWeekly Pack SMS CPLW to 1111 \nMonthly Pack SMS CPLM to 1111");
          alertDialog.setCancelable(false);
          alertDialog.setButton("OK", 
                  new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                    	  
                    	  finish();
                      }
          });
          alertDialog.show();
          
	}
	 
	 /**
	  * After confirmation, opens WebViewActivity on a consent deactivation URL. The URL is built
	  * from the sgduip host string, the item's pitemidname and serviceId, and the session msisdn,
	  * with pdata left empty.
	  */
	 final void handleMalaysiaMyplexUnSubscription(final PackagesInfo pItemInfo) {
		 
		 AlertDialogUtil.showAlert(PackagesActivity.this,"Unsubscribe", "Do You want to Unsubscribe?","Yes","No",new NoticeDialogListener() {
				@Override
				public void onDialogOption1Click() {
					Intent i = new Intent(PackagesActivity.this, WebViewActivity.class);
					i.putExtra("url", "http://"+getString(R.string.sgduip)+"/ChargingConsent/ConsentDeActivation.action?pitem="+pItemInfo.pitemidname+"&pdata="+""+"&serviceId="+pItemInfo.serviceId+"&msisdn="+sessionData.getInstance().msisdn+"&mode=APP_CLIENT");
					startActivity(i);
				}
				
				@Override
				public void onDialogOption2Click() {
				}
			});
	 }
	 
	/**
	 * After "Yes", shows the processing dialog and sends an engine unsubscription request that
	 * carries only the item's pitemidname. The result goes to
	 * delayedUnsubscriptionResponseParsing, which hides the dialog and decides whether the list is
	 * rebuilt.
	 */
	final void handleUnSubscription(final PackagesInfo pItemInfo, final Context context) {
		
		AlertDialogUtil.showAlert(PackagesActivity.this, "Unsubscribe", "Do You want to Unsubscribe?",
		"Yes", "No",
			new AlertDialogUtil.NoticeDialogListener() {
			
			@Override
			public void onDialogOption2Click() {
			}
			
			@Override
			public void onDialogOption1Click() {
				showProgressBar();
				AptvSubscriptionImpl aptvSubscription = new AptvSubscriptionImpl(context);
				aptvSubscription.sendUnSubscriptionRequest(pItemInfo.pitemidname, null,null,
						new AptvSubscriptionListener.UnsubcriptionListener() {
					
					@Override
					public void unsubscriptionResponse(final AptvUnsubscriptionEnquiryResult result) {
						delayedUnsubscriptionResponseParsing(result);
										
					}
				});
			}
		});				
	}

	 /**
	  * Runs the same confirm, request and parse sequence as handleUnSubscription, reached from a
	  * separate operator check in the adapter.
	  */
	 final void handleIDEAUnSubscription(final PackagesInfo pItemInfo, final Context context) {
			
			AlertDialogUtil.showAlert(PackagesActivity.this, "Unsubscribe", "Do You want to Unsubscribe?",
			"Yes", "No",
				new AlertDialogUtil.NoticeDialogListener() {
				
				@Override
				public void onDialogOption2Click() {
				}
				
				@Override
				public void onDialogOption1Click() {
					showProgressBar();
					AptvSubscriptionImpl aptvSubscription = new AptvSubscriptionImpl(context);
					aptvSubscription.sendUnSubscriptionRequest(pItemInfo.pitemidname, null,null,
						new AptvSubscriptionListener.UnsubcriptionListener() {
							
							@Override
							public void unsubscriptionResponse(final AptvUnsubscriptionEnquiryResult result) {
								delayedUnsubscriptionResponseParsing(result);							
							}
					});
				}
			});				
	 }
	
	/**
	 * Differs from the consent page flow in its URL path and in passing purchaseDataIdName as
	 * pdata. That value is filled only from a PURCHASE_DATA row found while building the list.
	 */
	final void handleBSNLUnSubscription(final PackagesInfo packagesInfo){
		AlertDialogUtil.showAlert(PackagesActivity.this, "Unsubscribe", "Do You want to Unsubscribe?","Yes","No",new NoticeDialogListener() {
			@Override
			public void onDialogOption1Click() {
				Intent i = new Intent(PackagesActivity.this, WebViewActivity.class);
				i.putExtra("url", "http://"+getString(R.string.sgduip)+"/BSNLUnsubscription/Unsubscription?pitem="+packagesInfo.pitemidname+"&pdata="+packagesInfo.purchaseDataIdName+"&serviceId="+packagesInfo.serviceId+"&msisdn="+sessionData.getInstance().msisdn);
				startActivity(i);
			}
			@Override
			public void onDialogOption2Click() {
				
			}
		});
	}
	
	/**
	 * ProgressDialog.show creates and shows the dialog on first use. Later calls reshow the kept
	 * instance, and it is made non-cancelable so the user cannot close it while a request is
	 * pending.
	 */
	public void showProgressBar(){
		  if (mProgressDialog == null) {
			  mProgressDialog = ProgressDialog.show(this, "", "Processing...");
          }
		 mProgressDialog.setCancelable(false);
		 mProgressDialog.show();
	}
	
	   /**
	    * Uses hide instead of dismiss, so showProgressBar can show the same instance again. A null
	    * or already hidden dialog is left alone.
	    */
	   public void dismissProgressBar(){
		   if(mProgressDialog != null){
			   if(mProgressDialog.isShowing()){
				   mProgressDialog.hide();
			   }
		   }
	    }

		/**
		 * Branches are tried in order. A null result, or a network code other than 200, gives a
		 * network error toast. Otherwise response code 0 rebuilds the list, 131 only reports
		 * progress, and 133 rebuilds and reports progress. Code 135 shows one message for one
		 * operator type and another message for the rest, and any other code just hides the
		 * dialog. Example: networkErrCode 200 with responseCode 133 rebuilds the list and shows
		 * the in-progress toast.
		 */
		public void delayedUnsubscriptionResponseParsing(final AptvUnsubscriptionEnquiryResult result) {
						
		    // With these two checks first, responseCode is read only from a non-null result whose
		    // network code is 200.
		    if (result != null && result.networkErrCode != 200) {
		        
		        dismissProgressBar();
		        UiUtils.showToast(getApplicationContext().getString(R.string.NetworkError), PackagesActivity.this);
		    }else if (result == null) {

		        dismissProgressBar();
		        UiUtils.showToast(getApplicationContext().getString(R.string.NetworkError), PackagesActivity.this);
		    }else if (result!= null && result.responseCode == UNSUBSCRIBPTION_SUCCESS) {
		
		    	Toast.makeText(getApplicationContext(), "Package Unsubscribed", Toast.LENGTH_LONG).show();
		        recreatelist();
		        dismissProgressBar();
		    }else if(result.responseCode == UNSUBSCRIBPTION_INPROGRESS) {
		        
		        dismissProgressBar();
		        Toast.makeText(getApplicationContext(), " Thank you for your Request. It is InProgress.", Toast.LENGTH_LONG).show();
		    }else if (result.responseCode == UNSUBSCRIBPTION_DELAY_PROGRESS) {
		        recreatelist();
		        dismissProgressBar();
		        Toast.makeText(getApplicationContext(),  "Thank you for your Request. It is InProgress.", Toast.LENGTH_LONG).show();
		    }else if(UNSUBSCRIBPTION_UNSUCCESSFUL == result.responseCode && AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {
		        
		        dismissProgressBar();
		        Toast.makeText(getApplicationContext(), "Sorry, we were not able to process your request. Please try after some time.", Toast.LENGTH_LONG).show();
		    }else if (UNSUBSCRIBPTION_UNSUCCESSFUL == result.responseCode) {
		        
		        dismissProgressBar();
		        Toast.makeText(getApplicationContext(), "Unsuccess Sorry! Your subscription might not active at charging level.", Toast.LENGTH_LONG).show();
		    }else {
		        dismissProgressBar();
		    }
		}
		
	ProgressDialog mProgress;
	/**
	 * A Thread can be started only once, and this field is created per activity instance, so each
	 * instance loads the list once.
	 */
	final Thread loaderThread = new Thread() {
		public void run() {
			
				preparePackagesScreen();
		}
	};
	/**
	 * One map per item with string keys such as groupname, itemname, pitemidname, issubscribed,
	 * itemIndex and subscribedpadata. It is kept after the load so recreatelist can rebuild the
	 * adapter without querying PURCHASE_ITEM again.
	 */
	List<HashMap<String, String>> mPackagesDetails;
	/**
	 * Running counter written into each row's itemIndex and parsed back to an int for
	 * PackagesInfo.
	 */
	int mItemIndex;
	TextView mStatus;
	final void preparePackagesScreen(){
		mPackagesDetails = new ArrayList<HashMap<String, String>>();
		mItemIndex = 0;		
		// Fixed first row at index 0 with issubscribed "false". No path in this class sets it to
		// true, so it stays in mPackagesDetails but is never turned into an adapter item.
		HashMap<String, String> packSubDetails = new HashMap<String, String>();
		packSubDetails.put("groupname", Common.Packages);		
		packSubDetails.put("issubscribed", "false");
		packSubDetails.put("subgroupname", "Subscription Code");
		packSubDetails.put("itemimage", Common.Promocode);
		packSubDetails.put("itemIndex", ""+mItemIndex);
		mItemIndex++;
		mPackagesDetails.add(packSubDetails);
		
		final AptvEngineImpl aptvEngine = new AptvEngineImpl(this);
		List<String> columns = new ArrayList<String>();
        columns.add("SERVICE_REFERENCE_ID");
        columns.add("PURCHASEITEM_ID_NAME");
        columns.add("IMAGEURL");
        columns.add("COMBOPACK");
        columns.add("PURCHASEITEM_NAME");
        columns.add("PITEM_CLOSED");
        columns.add("PURCHASEITEM_ID");
        // The item query runs through a listener, and all further work happens in ResultSet,
        // including the synchronous sub-queries for each item. View changes are posted with
        // runOnUiThread.
        aptvEngine.GetCustomDetails("PURCHASE_ITEM", null,null,columns,new ResultListener() {
			
			@Override
			public void ResultSet(List<HashMap<String, String>> result) {
				
				List<HashMap<String, String>> singlePackages = null;
				List<HashMap<String, String>> combosPackages = null;
				// A null result skips all row building, but the UI update below still runs. With
				// no items, it shows the status text.
				if(result != null){ 
				     singlePackages = new ArrayList<HashMap<String, String>>();
				     combosPackages = new ArrayList<HashMap<String, String>>();
				for(HashMap<String, String> data:result){
					
					String isclosed = data.get("PITEM_CLOSED");
					
					// The flag is compared case-insensitively with "true", so a missing or any
					// other value counts as an open item.
					if(isclosed != null && isclosed.equalsIgnoreCase("true")){
						// closed packs are skipped
					}
					else {
						HashMap<String, String> details = new HashMap<String, String>();
						details.put("groupname", Common.Packages);
						details.put("itemname", data.get("PURCHASEITEM_NAME"));
						details.put("itemimage", data.get("IMAGEURL"));
						details.put("pitemidname", data.get("PURCHASEITEM_ID_NAME"));
						details.put("serviceId", data.get("SERVICE_REFERENCE_ID"));
						
						details.put("pitemname", data.get("PURCHASEITEM_ID_NAME"));
						details.put("pitemid", data.get("PURCHASEITEM_ID"));
						// Indexes continue after the fixed row and count only open items. Example:
						// three open items get 1, 2 and 3.
						details.put("itemIndex", ""+mItemIndex);
						mItemIndex++;
						
						List<String> columns = new ArrayList<String>();
				        columns.add("PITEM_REF_NAME");
				        columns.add("PDATA_REF_NAME");
				        
						// Looks up SUBSCRIPTION_DETAILS rows whose PITEM_REF_NAME equals this
						// item's id name. Any row marks the item subscribed, and the first row's
						// PDATA_REF_NAME is kept to fetch the purchase data description later.
						List<HashMap<String, String>> subResult = aptvEngine.GetCustomDetailsSync("SUBSCRIPTION_DETAILS", data.get("PURCHASEITEM_ID_NAME"), "PITEM_REF_NAME", columns);

						if(subResult != null && subResult.size() > 0){
							details.put("issubscribed", "true");
						details.put("subscribedpadata",subResult.get(0).get("PDATA_REF_NAME"));
						}
						else {
							details.put("issubscribed", "false");
						}
						
						String isComboPack = data.get("COMBOPACK");
						// Combo items keep IMAGEURL. Single items replace it with the service's
						// PICTUREURI when both the SERVICE_REFERENCE lookup and GetService return
						// a row.
						if(isComboPack != null && isComboPack.equalsIgnoreCase("true")){
							details.put("subgroupname", "Combo");
							combosPackages.add(details);
						}else {
							 details.put("subgroupname", "Single");
							 // Reuses this item's column list, which already served the
							 // subscription query, for the SERVICE_REFERENCE lookup.
							 columns.clear();
								columns.add("SERVICE_REF_ID_NAME");
								List<HashMap<String, String>> subResult1 = aptvEngine.GetCustomDetailsSync("SERVICE_REFERENCE", data.get("PURCHASEITEM_ID_NAME"), "SPURCHASEITEM_ID_NAME", columns);
								
								if(subResult1 != null && subResult1.size() > 0){
									List<HashMap<String, String>> subResult2 = aptvEngine.GetService(subResult1.get(0).get("SERVICE_REF_ID_NAME"));
									if(subResult2 != null && subResult2.size() > 0){
									details.put("itemimage", subResult2.get(0).get("PICTUREURI"));
									}
									
								}
							singlePackages.add(details);
						}
					}
				}
				// Combos are appended before singles, after the fixed row, so the list shows
				// combos first, each group in query order.
				for (HashMap<String, String> packInfo : combosPackages) {
					mPackagesDetails.add(packInfo);
				}
				for (HashMap<String, String> packInfo : singlePackages) {
					mPackagesDetails.add(packInfo);
				}
				
				for (HashMap<String, String> packInfo : mPackagesDetails) {
					// Only subscribed rows become list items; itemIndex goes back to an int, and
					// this fails if the string is not numeric.
					if(packInfo.get("issubscribed").equalsIgnoreCase("True")){
						PackagesInfo pInfo = new PackagesInfo(packInfo.get("itemname"),packInfo.get("groupname"),packInfo.get("pitemidname"),packInfo.get("issubscribed"),Integer.parseInt(packInfo.get("itemIndex")),packInfo.get("pitemname"),packInfo.get("subgroupname"),packInfo.get("serviceId"),packInfo.get("pitemid"));
						List<String> columns = new ArrayList<String>();
					        columns.add("DESCRIPTION");
					        columns.add("PURCHASEDATA_ID");
					        columns.add("PURCHASEDATA_ID_NAME");
						List<HashMap<String, String>> purchaseData = aptvEngine.GetCustomDetailsSync("PURCHASE_DATA", packInfo.get("subscribedpadata"),"PURCHASEDATA_ID_NAME", columns);
						// Each matching PURCHASE_DATA row overwrites the three fields, so the last
						// row returned wins. With no row, the description stays unset and the row
						// shows no description text.
						for (HashMap<String, String> pData : purchaseData) {
							pInfo.purchaseDataDesc = pData.get("DESCRIPTION");
							pInfo.purchaseDataId = pData.get("PURCHASEDATA_ID");
							pInfo.purchaseDataIdName = pData.get("PURCHASEDATA_ID_NAME");
							}
						// Items are added to the adapter's own list here; the UI is told of the
						// change afterwards by the posted notifyDataSetChanged.
						mDataAdapter.items.add(pInfo);
					}
				}
				
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// With no subscribed items, the status view is shown and the adapter is
						// not notified.
						if(mDataAdapter.items.size() == 0){
							mStatus.setVisibility(View.VISIBLE);
						}else
						mDataAdapter.notifyDataSetChanged();
					}
				});
				mProgress.dismiss();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// finish is called before the default back handling, which also finishes the activity.
		finish();
		super.onBackPressed();
	}
	
	/**
	 * Reads the subscribedpitemlist map from session data, keyed by pitemidname. A row stays
	 * subscribed only if it was already "true" and its key is in the map, so rows can only drop
	 * from true to false. Example: a subscribed row whose key is absent becomes "false" and
	 * vanishes in filldatalist. A missing map makes every row "false".
	 */
	public void recreatelist(){

		@SuppressWarnings("unchecked")
		HashMap<String, String> subscribepitems = (HashMap<String, String>) sessionData.getInstance().objectHolder.get("subscribedpitemlist");
		
		for (HashMap<String, String> pItemInfo : mPackagesDetails) {
			String subscribed = null;
			if(subscribepitems != null){
				subscribed = subscribepitems.get(pItemInfo.get("pitemidname"));
			}
			if(subscribed == null || pItemInfo.get("issubscribed").equalsIgnoreCase("false"))
				pItemInfo.put("issubscribed", "false");
			else
				pItemInfo.put("issubscribed", "true");
		}
		// The list is rebuilt only when rows exist from an earlier load.
		if(mPackagesDetails != null && mPackagesDetails.size() > 0){
			filldatalist();
		}		
	}
	
	/**
	 * Clears the adapter's items and rebuilds them from mPackagesDetails in the same way as the
	 * end of preparePackagesScreen, with a fresh PURCHASE_DATA lookup for each subscribed row. It
	 * then shows the status text or notifies the list.
	 */
	public void filldatalist(){

			final AptvEngineImpl aptvEngine = new AptvEngineImpl(
					this);
			mDataAdapter.items.clear();
			for (HashMap<String, String> packInfo : mPackagesDetails) {
				if (packInfo.get("issubscribed").equalsIgnoreCase("True")) {
					PackagesInfo pInfo = new PackagesInfo(
							packInfo.get("itemname"),
							packInfo.get("groupname"),
							packInfo.get("pitemidname"),
							packInfo.get("issubscribed"),
							Integer.parseInt(packInfo.get("itemIndex")),
							packInfo.get("pitemname"),
							packInfo.get("subgroupname"),
							packInfo.get("serviceId"),
							packInfo.get("pitemid"));
					List<String> columns = new ArrayList<String>();
					columns.add("DESCRIPTION");
					columns.add("PURCHASEDATA_ID");
					columns.add("PURCHASEDATA_ID_NAME");
					List<HashMap<String, String>> purchaseData = aptvEngine.GetCustomDetailsSync(
							"PURCHASE_DATA",
							packInfo.get("subscribedpadata"),
							"PURCHASEDATA_ID_NAME", columns);
					for (HashMap<String, String> pData : purchaseData) {
						pInfo.purchaseDataDesc = pData
								.get("DESCRIPTION");
						pInfo.purchaseDataId = pData
								.get("PURCHASEDATA_ID");
						pInfo.purchaseDataIdName = pData .get("PURCHASEDATA_ID_NAME");
					}
					mDataAdapter.items.add(pInfo);
				}
			}

			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mDataAdapter.items.size() == 0){
						mStatus.setVisibility(View.VISIBLE);
					}else
					mDataAdapter.notifyDataSetChanged();
				}
			});
			// mProgress was already dismissed after the first load; dismissing it again here has
			// no visible effect.
			mProgress.dismiss();

			
		
	}

	/**
	 * Keeps its own items list and overrides getCount and getView to read from it, so the list
	 * ArrayAdapter was given plays no part in what is shown.
	 */
	class MyCustomAdapter extends ArrayAdapter<PackagesInfo> {
		final PackagesActivity activity;
		ArrayList<PackagesInfo> items;
		Context context;
		public MyCustomAdapter(PackagesActivity packagesActivity, Context context,
				int mListItemPackage, ArrayList<PackagesInfo> listvalues) {
				super(context, mListItemPackage, listvalues);
			this.activity = packagesActivity;
			this.context = context;
			// Copied at construction while the source list is empty, so items holds only what the
			// activity adds afterwards.
			items = new ArrayList<PackagesInfo>();
			items.addAll(listvalues);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
				final ViewHolder vh;
				final PackagesInfo packInfo =  items.get(position);
			
				final String pos = String.valueOf(position);
			// Views are inflated once per row and cached in a ViewHolder on the tag; recycled rows
			// take the holder from the tag.
			if (convertView == null) {
				final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vh = new ViewHolder();
				convertView = vi.inflate(R.layout.list_item_package, null);
					vh.nameView = (TextView) convertView.findViewById(R.id.pack_name);
					vh.descriptionView = (TextView) convertView.findViewById(R.id.pack_desc);
					vh.unsubscribeButton = (Button) convertView.findViewById(R.id.unsub_button);
					
					// For one operator type, the name, description and button are hidden when the
					// row is inflated. Recycled rows keep that state because they come only from
					// this inflation.
					if(AppApplication.mAppOperator == OPERATOR_TYPES.TIGO){
						vh.nameView.setVisibility(View.GONE);
						vh.descriptionView.setVisibility(View.GONE);
						vh.unsubscribeButton.setVisibility(View.GONE);
					}
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				// bound on every call so a recycled row acts on its current item
				vh.unsubscribeButton.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// The checks are independent and each names a different operator
								// value, so for the single mAppOperator value at most one handler
								// runs. An operator not listed leaves the click without effect.
								// items.get(position) is read at click time.
								if(AppApplication.mAppOperator == OPERATOR_TYPES.BSNL){
									activity.handleBSNLUnSubscription(items.get(position));
								}	
								
								if (AppApplication.mAppOperator == OPERATOR_TYPES.IDEA) {										
									activity.handleIDEAUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONE) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.AIRTEL) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOO) {										
									activity.handleUnSubscription(items.get(position), context);											
								}

								if (AppApplication.mAppOperator == OPERATOR_TYPES.DU) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXQATAR) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								
								if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBITEL) {										
									activity.handleUnSubscription(items.get(position), context);
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.MOBILINK) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.DOCOMO) {										
									activity.handleUnSubscription(items.get(position), context);
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.ETISALAT) {										
									activity.handleEtisalatUnSubscription(items.get(position), context);
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.MYPLEXMALAYSIA) {										
								activity.handleMalaysiaMyplexUnSubscription(items.get(position));
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.VODAFONEQATAR) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
								if (AppApplication.mAppOperator == OPERATOR_TYPES.OOREDOOOMAN) {										
									activity.handleUnSubscription(items.get(position), context);											
								}
							}
						});
				// purchaseDataDesc is null when no PURCHASE_DATA row was found, which leaves the
				// description empty.
				vh.nameView.setText(packInfo.itemname);
				vh.descriptionView.setText(packInfo.purchaseDataDesc);
			return convertView;
		}
		/**
		 * Caches the row's three child views so getView does not search the layout again when a
		 * row is recycled.
		 */
		class ViewHolder {
			TextView nameView;
			TextView descriptionView;
			Button unsubscribeButton;
		}
	}
}
