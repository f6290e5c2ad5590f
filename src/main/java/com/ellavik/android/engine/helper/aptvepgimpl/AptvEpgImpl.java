/*
 * Fetches programme guide data, manages recording requests and refreshes "now playing" data for a
 * Context. Each fetchEPG or recordRequest call builds a request URL from the shared sessionData
 * values and starts a new HTTP engine. That engine reports back through an anonymous listener,
 * which passes a non-null payload to a new parser or posts parsingDone(null) or parsingError to
 * the main thread. The engines and parsers are kept in two lists so that DeRegisterCallBacks can
 * reach every one still running, and the shared active flag also silences results that arrive
 * later. The two now-playing methods run on background threads and write their maps into
 * sessionData instead of calling a listener.
 */
package com.ellavik.android.engine.helper.aptvepgimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ellavik.android.engine.aidl.AptvEngineListener;
import com.ellavik.android.engine.aidl.AptvEpg;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.aidl.AptvParserListener;
import com.ellavik.android.engine.data.bo.BaseFragment;
import com.ellavik.android.engine.data.bo.ContentFragment;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.helper.aptvparserimpl.AptvParserImpl;
import com.ellavik.android.engine.net.AptvHttpEngineImpl;
import com.ellavik.android.engine.utils.AptvEngineUtils;
import com.idea.aptv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the AptvEpg interface. One instance can have several requests in flight at once, and
 * they all share the active flag and the two tracking lists.
 */
public class AptvEpgImpl implements AptvEpg{
	
	 /**
	  * This one flag belongs to the whole instance. Each request sets it. DeRegisterCallBacks
	  * clears it, and that stops callbacks for every request still in flight. A non-200 response
	  * stops callbacks only for the request that failed.
	  */
	 boolean active=false;
	 /**
	  * Holds the HTTP engines started by this instance so that DeRegisterCallBacks can cancel
	  * them. Engines whose isTaskActive is false are pruned at the start of each new request, so
	  * the list does not grow without bound.
	  */
	 private List<AptvHttpEngineImpl> httplist = new ArrayList<AptvHttpEngineImpl>();
	 /**
	  * Holds the parsers created from payloads, for the same purpose as httplist. It is pruned the
	  * same way each time a new payload arrives.
	  */
	 List<AptvParserImpl> parserlist=new ArrayList<AptvParserImpl>();
	 
	 /**
	  * Every engine and parser is built from this Context. While it is null, fetchEPG and
	  * recordRequest return without sending anything or calling the listener.
	  */
	 Context context=null;
	 /**
	  * The thread that currently owns the periodic now-playing loop. It is written on the caller's
	  * thread and read by the loop thread, so it is volatile. A loop thread exits once this no
	  * longer refers to itself.
	  */
	 private volatile Thread nowPlayingLoop;
	 
	 public AptvEpgImpl(Context cn){
		 this.context=cn;
	 }
	
	
	 

		/**
		 * Sends a guide request for one service and a number of days. fetchType 1 posts to
		 * epgRequestUrl, and fetchType 2 gets WeekEpgRequestUrl. Any other fetchType still creates
		 * an engine and adds it to httplist, but no request is made and the listener is never
		 * called. Results reach the listener through the parser's StartGZParsing, and failures
		 * arrive as parsingError(code).
		 */
		@Override
		public void fetchEPG(String serviceID, int NoOfDays, int fetchType,final AptvParserListener.GzListener listener) {
			
			
			sessionData managerSessionData = sessionData.getInstance();
			// If the context, listener or service ID is null, nothing is sent and no callback is
			// made.
			if(context!=null && listener!=null && serviceID!=null){
				active=true;
				// Removing an element shifts the later ones down, so i is decremented to look at
				// the same index again. For example, with [finished, running], index 0 is removed,
				// i goes to -1 and then back to 0, and the running engine is checked rather than
				// skipped.
				for(int i=0; i<httplist.size(); i++){
					if(!httplist.get(i).isTaskActive){
						httplist.remove(i--);
					}
				}
				final AptvHttpEngineImpl  aptv_httpobject= new  AptvHttpEngineImpl(context);
				httplist.add(aptv_httpobject);
				// Builds the query string that is appended to the base URL. With serviceID "News
				// 1" and NoOfDays 3, the result is
				// "?platformversion=ANDROID&serviceId=News%201&days=3&type=T". Only spaces are
				// escaped; other characters pass through unchanged.
				String u1 = new String();
				HashMap<String, String>body = new HashMap<String, String>();
				u1=u1+"?platformversion=ANDROID";
				u1=u1+"&serviceId="+serviceID;
				u1= u1+"&days="+NoOfDays;
				u1=u1+"&type=T";
				u1=u1.replace(" ", "%20");
				// The msisdn header is added only when the tag is longer than one character. A
				// null or one-character tag sends an empty header map.
				if ( managerSessionData.msisdnTag != null && managerSessionData.msisdnTag.length() > 1 )
					body.put(managerSessionData.msisdnTag, managerSessionData.msisdn) ;
				aptv_httpobject.setHeader(body);
				if(fetchType == 1)
				{
					if(active)
					{
						aptv_httpobject.doPost(managerSessionData.epgRequestUrl+u1, new AptvHttpEngineListener() {
							 //Response Data
				        	boolean failed=false;
				        	// A non-null stream goes to a fresh parser, and that parser reports to
				        	// the same listener. A null stream ends the request with
				        	// parsingDone(null).
				        	public void PayLoad(final InputStream data) {
				        		// This is checked again at delivery time, because
				        		// DeRegisterCallBacks may have cleared the flag, or an earlier
				        		// error may have marked this request failed, while it was running.
				        		if(active && !failed){
									if (data != null) {
								    	
												// Finished parsers are pruned before the new one is
												// added, using the same index step-back as the
												// engine list.
												for(int i=0; i<parserlist.size(); i++){
													if(!parserlist.get(i).isTaskActive){
														parserlist.remove(i--);
													}
												}
												sessionData.getInstance();
												final AptvParserImpl  aptv_parserobject = new AptvParserImpl(context);
												parserlist.add(aptv_parserobject);
												aptv_parserobject.StartGZParsing(data, listener);
												sessionData.getInstance();
									}else{
										 // Listener callbacks are posted to the main looper, so
										 // the caller receives them on the UI thread whichever
										 // thread delivered the payload.
										 new Handler(Looper.getMainLooper()).post(new Runnable() {
						                         public void run() {
						                        	 listener.parsingDone(null);
						                         }
						                 });
										return;
									}
				        		}
				        	}
				        	
				        	public void connectionResponse(final int responseCode) {
				        		// After an error this request is marked failed, so a payload arriving later
				        		// is dropped and the listener only sees parsingError.
				        		if(responseCode!=200 && active && !failed){
				        			new Handler(Looper.getMainLooper()).post(new Runnable() {
			                            public void run() {
			                                listener.parsingError(responseCode);
			                                
			                            }
			                        });
				        			failed=true;
				        		}
				        	}

							@Override
							public void Header(HashMap<String, String> header) {
								
							}

							
				        });
					}
				}
				else if (fetchType == 2)
				{
					if(active)
					{
						// The weekly variant uses GET against WeekEpgRequestUrl, with the same
						// query string, header and payload handling as the fetchType 1 branch.
						aptv_httpobject.doGet(managerSessionData.WeekEpgRequestUrl+u1, new AptvHttpEngineListener() {
						        	 //Response Data
						        	boolean failed=false;
						        	public void PayLoad(final InputStream data) {
						        		if(active && !failed){
											if (data != null) {
										    	
														for(int i=0; i<parserlist.size(); i++){
															if(!parserlist.get(i).isTaskActive){
																parserlist.remove(i--);
															}
														}
														sessionData.getInstance();
														final AptvParserImpl  aptv_parserobject = new AptvParserImpl(context);
														parserlist.add(aptv_parserobject);
														aptv_parserobject.StartGZParsing(data, listener);
														sessionData.getInstance();
											}else{
												 new Handler(Looper.getMainLooper()).post(new Runnable() {
								                         public void run() {
								                        	 listener.parsingDone(null);
								                         }
								                 });
												return;
											}
						        		}
						        	}
						        	
						        	public void connectionResponse(final int responseCode) {
						        		if(responseCode!=200 && active){
						        			new Handler(Looper.getMainLooper()).post(new Runnable() {
				                                public void run() {
				                                    listener.parsingError(responseCode);
				                                    
				                                }
				                            });
						        			failed=true;
						        		}
						        	}

									@Override
									public void Header(HashMap<String, String> header) {
										
									}

									
						        });
						
					}
					
				}
			} else{
				sessionData.getInstance();
			}
		}
		
	
		/**
		 * Handles recording actions chosen by requestType: 1 schedules a programme, 2 deletes one,
		 * and 3 lists recorded clips. Each type builds its own URL against a different sessionData
		 * base URL and parses the reply with EpgRecordParsing. Any other requestType creates and
		 * registers an engine but sends nothing.
		 */
		@Override
		public void recordRequest(final String channelUrlString, final String programName,final String startTimeString, final String endTimeString,final int requestType,
								final AptvParserListener.EpgRecordListener listener) {
			sessionData managerSessionData = sessionData.getInstance();
			if (managerSessionData.enableDebugLogs) {
		    	new  StringBuilder("recordRequest Started with requestType=").append(requestType).append(" serviceName=").append(channelUrlString)
		    	.append(" programName=").append(programName).append(" startTime=").append(startTimeString).append(" endTime=").append(endTimeString);
		    }
			
			// With no context or no listener, the method returns before setting active or creating
			// an engine.
			if ( context == null ||  listener == null) {
				sessionData.getInstance();
				return;
			}
			
			active=true;
			for(int i=0; i<httplist.size(); i++){
				if(!httplist.get(i).isTaskActive){
					httplist.remove(i--);
				}
			}
			// A new engine is registered in httplist before the request type is checked, so
			// DeRegisterCallBacks can reach it.
			final AptvHttpEngineImpl  aptv_httpobject= new  AptvHttpEngineImpl(context);
			httplist.add(aptv_httpobject);
			String u1 = new String();
			HashMap<String, String>body = new HashMap<String, String>();
			
			u1=u1+"?userId="+managerSessionData.msisdn;
			if(requestType==2)
			{
				u1=u1+"&channelName="+channelUrlString;
				u1=u1+"&programName="+programName;
				u1=u1+"&startTime="+startTimeString;
			}
			if(requestType==3)
			{
				u1=u1+"&User-Agent=SimpleClient 1.0";
				u1=u1+"&mode="+"APP";
			}
			
			u1=u1.replace(" ", "%20");
			aptv_httpobject.setHeader(body);
			// Scheduling sends the user ID, channel, programme, start and end times, and mode=APP
			// to programRecordRequestUrl.
			if(requestType == 1)
			{
				if(active)
				{
					 String urlToRegister = new String();
					  // Every field is escaped with Uri.encode, so spaces become %20. A null channel,
					  // programme, start or end value is sent as the text "null".
					  urlToRegister =  managerSessionData.programRecordRequestUrl+"?userId="+managerSessionData.msisdn
															+"&channelName="+Uri.encode(channelUrlString)
															+"&programName="+Uri.encode(programName)
															+"&startTime="+Uri.encode(startTimeString)
															+"&endTime="+Uri.encode(endTimeString)
															+"&mode="+"APP";
					 aptv_httpobject.doGet(urlToRegister,new AptvHttpEngineListener() {
						 boolean failed=false;
						 //Response Data
						
				        	public void Header(HashMap<String, String> header) {
								
							}
				        	// Payload handling matches fetchEPG, except that EpgRecordParsing
				        	// feeds the EpgRecordListener.
				        	public void PayLoad(final InputStream data) {
				        		if(active && !failed){
									if (data != null) {
								    	
												for(int i=0; i<parserlist.size(); i++){
													if(!parserlist.get(i).isTaskActive){
														parserlist.remove(i--);
													}
												}
												sessionData.getInstance();
												final AptvParserImpl  aptv_parserobject = new AptvParserImpl(context);
												parserlist.add(aptv_parserobject);
												aptv_parserobject.EpgRecordParsing(data, listener);
												sessionData.getInstance();
									}else{
										 new Handler(Looper.getMainLooper()).post(new Runnable() {
						                         public void run() {
						                        	 listener.parsingDone(null);
						                         }
						                 });
										return;
									}
				        		}
				        	}
				        	
				        	// The first non-200 code posts parsingError and marks this request
				        	// failed, so a later payload is ignored.
				        	public void connectionResponse(final int responseCode) {
				        		if(active && responseCode!=200){
				        			new Handler(Looper.getMainLooper()).post(new Runnable() {
			                            public void run() {
			                                listener.parsingError(responseCode);
			                            }
			                        });
				        			failed=true;
				        		}
				        	}

							
				        });
					 
				}
			}
			else if(requestType == 2)
			{
				if(active)
				{
					managerSessionData = sessionData.getInstance();
					// The early exit happens when the channel or the programme is null, and then
					// the caller gets parsingDone(null). The start time may be null.
					if ( channelUrlString == null || programName == null )
					{
						if (managerSessionData.enableDebugLogs) {
					    	new  StringBuilder("Invalid Data: " + "serviceName=" + channelUrlString + " programName=" + programName + " startTime=" + startTimeString);
					    }
						if(active){
							 new Handler(Looper.getMainLooper()).post(new Runnable() {
		                         public void run() {
		                        	 listener.parsingDone(null);
		                         }
		                 });
						}
						return;
					}
					 String urlToRegister = new String();
					 // In this URL only spaces in the channel and programme names are replaced,
					 // with %20. Other reserved characters are sent as they are, unlike the
					 // Uri.encode path used for scheduling.
					 urlToRegister =  managerSessionData.programDeleteRequestUrl+"?userId="+managerSessionData.msisdn
															+"&mode="+"APP"
															+"&channelName="+channelUrlString.replaceAll(" ", "%20")
															+"&programName="+programName.replaceAll(" ", "%20");
																					
					  // Spaces in the start time become underscores rather than %20. A start time
					  // of "A B" is sent as "startTime=A_B". When the start time is null, the
					  // parameter is left out.
					  if(startTimeString != null)
					  {
					  	urlToRegister =  urlToRegister +"&startTime="+startTimeString.replaceAll(" ", "_");
					  }
					 aptv_httpobject.doGet(urlToRegister, new AptvHttpEngineListener() {
						 boolean failed=false;
						 //Response Data
							public void Header(HashMap<String, String> header) {
								
							}
				        	public void PayLoad(final InputStream data) {
				        		if(active && !failed){
									if (data != null) {
								    	
												for(int i=0; i<parserlist.size(); i++){
													if(!parserlist.get(i).isTaskActive){
														parserlist.remove(i--);
													}
												}
												sessionData.getInstance();
												final AptvParserImpl  aptv_parserobject = new AptvParserImpl(context);
												parserlist.add(aptv_parserobject);
												aptv_parserobject.EpgRecordParsing(data, listener);
												sessionData.getInstance();
									}else{
										 new Handler(Looper.getMainLooper()).post(new Runnable() {
						                         public void run() {
						                        	 listener.parsingDone(null);
						                         }
						                 });
										return;
									}
				        		}
				        	}
				        	
				        	public void connectionResponse(final int responseCode) {
				        		if(active && responseCode!=200){
				        			new Handler(Looper.getMainLooper()).post(new Runnable() {
			                            public void run() {
			                                listener.parsingError(responseCode);
			                                
			                            }
			                        });
				        			failed=true;
				        		}
				        	}


				        });
				}
			}
			else if( requestType == 3 )
			{
				
				// Lists recorded clips for the user. accessType is derived from the Android
				// release string.
				if(active)
				{
			         managerSessionData = sessionData.getInstance();
			         
			         String deviceVersion = null;
			         try {
			             deviceVersion = Build.VERSION.RELEASE;

			             // A release string starting with "4", such as "4.4", yields accessType
			             // 128. Any other release, such as "10", yields 4. If reading or testing
			             // the release throws, deviceVersion stays null and "accessType=null" is
			             // sent.
			             if (deviceVersion.startsWith("4")) {
			                 deviceVersion ="128";
			             } else {
			                 deviceVersion ="4";
			             }
			         } catch (Exception e) {
			             e.printStackTrace();
			         }

					 String urlToRegister = new String();
					 urlToRegister =  managerSessionData.listOfRecordedClipsRequestUrl+"?userId="+managerSessionData.msisdn
																							  +"&accessType="+deviceVersion
																							  +"&mode="+"APP";
					 aptv_httpobject.doGet(urlToRegister, new AptvHttpEngineListener() {
						 boolean failed=false;
						 //Response Data
							public void Header(HashMap<String, String> header) {
								
							}
				        	// Payload and error handling are the same as for the schedule and
				        	// delete branches.
				        	public void PayLoad(final InputStream data) {
				        		if(active && !failed){
									if (data != null) {
								    	
												for(int i=0; i<parserlist.size(); i++){
													if(!parserlist.get(i).isTaskActive){
														parserlist.remove(i--);
													}
												}
												sessionData.getInstance();
												final AptvParserImpl  aptv_parserobject = new AptvParserImpl(context);
												parserlist.add(aptv_parserobject);
												aptv_parserobject.EpgRecordParsing(data, listener);
												sessionData.getInstance();
									}else{
										 new Handler(Looper.getMainLooper()).post(new Runnable() {
						                         public void run() {
						                        	 listener.parsingDone(null);
						                         }
						                 });
										return;
									}
				        		}
				        	}
				        	
				        	public void connectionResponse(final int responseCode) {
				        		if(active && responseCode!=200){
				        			new Handler(Looper.getMainLooper()).post(new Runnable() {
			                            public void run() {
			                                listener.parsingError(responseCode);
			                                
			                            }
			                        });
				        			failed=true;
				        		}
				        	}


				        });
				}
			
			}
		}
	
		/**
		 * Clears the shared active flag so that every pending listener in this instance ignores
		 * later payloads and errors. It then forwards DeRegisterCallBacks to each engine and
		 * parser that still reports itself active. Finished entries are left in the lists and are
		 * removed by the next request's pruning.
		 */
		@Override
		public void DeRegisterCallBacks() {
			sessionData.getInstance();
			int i = 0;
			active=false;
			for(i=0; i<httplist.size(); i++){
				if(httplist.get(i).isTaskActive)
					httplist.get(i).DeRegisterCallBacks();
			}
			for(i=0; i<parserlist.size(); i++){
				if(parserlist.get(i).isTaskActive)
					parserlist.get(i).DeRegisterCallBacks();
			}
			sessionData.getInstance();
		}

		/**
		 * Starts a background loop that refreshes the now-playing map in sessionData every 15
		 * minutes. It sets the status to "1" first so the new thread's first check passes. Calling
		 * this again replaces nowPlayingLoop, which makes the earlier thread exit at its next
		 * check.
		 */
		@Override
		public void startNowPlayingRequest() {
			
			sessionData.getInstance().setNowPlayingStatus("1");
			 Thread nowPlayingThread = new Thread()
			 {
		        public void run()
		        {
		        	// The thread runs one round every 15 minutes (900000 ms). It stops only at the
		        	// top of a round, when the URL is null, the status is "0" or this thread is no
		        	// longer the current loop, so a stop can take up to one full sleep to take effect.
		        	while(true)
		        	{	    
		        		if(sessionData.getInstance().nowPlayingRequestUrl==null ){
		        			sessionData.getInstance();
		        			return;
		        		}
				        // && binds tighter than ||, so the loop exits when another thread has
				        // become the loop, or when the status is non-null and equals "0". A null
				        // status keeps the loop running.
				        if(nowPlayingLoop!=this || sessionData.getInstance().getNowPlayingStatus()!=null && sessionData.getInstance().getNowPlayingStatus().equalsIgnoreCase("0") )
		        		{
		        			sessionData.getInstance();
				        	return;
				        }
		        		try
				        {
		        			// elapsed time is counted from 1900, shift it to the Unix epoch
		        			GregorianCalendar randomDate= new GregorianCalendar();
							randomDate.setTimeInMillis( (AptvEngineUtils.getElapsedTime()-2208988800L) * 1000);
							String date1= new String();
							// The datetime is built as year-month-day hour:minute:second without
							// zero padding. Calendar.MONTH is zero-based, so a month index of 0 is
							// sent as 1, and single-digit fields appear as one digit.
							date1=date1+randomDate.get(Calendar.YEAR);
							date1=date1+"-";
							date1=date1+(randomDate.get(Calendar.MONTH)+1);
							date1=date1+"-";
							date1=date1+randomDate.get(Calendar.DAY_OF_MONTH);
							date1=date1+" ";
							date1=date1+randomDate.get(Calendar.HOUR_OF_DAY);
							date1=date1+":";
							date1=date1+randomDate.get(Calendar.MINUTE);
							date1=date1+":";
							date1=date1+randomDate.get(Calendar.SECOND);
				        	
							// The POST body carries select=false and the computed datetime.
							HashMap<String,String> body=new HashMap<String,String>();
							body.put("select", "false");
							body.put("datetime", date1);
							
							sessionData.getInstance();
							AptvHttpEngineImpl nowPlaying= new AptvHttpEngineImpl(context);
							nowPlaying.setBody(body);
							// These overloads take no listener and return their results directly,
							// so the request and the parse both run on this loop thread.
							InputStream inputStream = nowPlaying.doPost(sessionData.getInstance().nowPlayingRequestUrl);
				        	AptvParserImpl nowPlayiunParser= new AptvParserImpl(context);
				        	List<BaseFragment> baseFragmentsList = nowPlayiunParser.StartGZParsing(inputStream);
				        	
							// Keys are serviceIdRef values as received. When one service has
							// several CONTENT fragments, each later one replaces the earlier, so
							// the map keeps the last fragment per service. Fragments with a null
							// serviceIdRef are skipped.
							HashMap<String,ContentFragment> nowPlayingMap= new HashMap<String,ContentFragment>();
								if(baseFragmentsList!=null)
								{
									for (int i=0;i<baseFragmentsList.size();i++)
									{
										if (baseFragmentsList.get(i).fragmentType.equalsIgnoreCase("CONTENT"))
										{
											ContentFragment fragment = (ContentFragment)baseFragmentsList.get(i);
											if(fragment.serviceIdRef!=null){
												nowPlayingMap.put(fragment.serviceIdRef, fragment);
											}
										}
									}
								}
								if(sessionData.getInstance().enableDebugLogs){
				        			new  StringBuilder("startNowPlayingRequest set the data in sessionData:: ").append(nowPlayingMap);
				        		}
				        	// The map is replaced as a whole each round, including with an empty
				        	// map when nothing was parsed.
				        	sessionData.getInstance().setNowPlaying(nowPlayingMap);
						} catch (Exception e) {
			        		if(sessionData.getInstance().enableDebugLogs){
			        			new  StringBuilder("startNowPlayingRequest Exception in fetching the data").append(e.getMessage());
			        		}
							e.printStackTrace();
						}
		        		try
                       {
		        			// An interrupt only cuts the sleep short. The loop then goes back to
		        			// its exit checks, so interrupting alone does not stop it unless those
		        			// checks also fail.
		        			sleep(900000);
                       } 
		        		catch (InterruptedException e)
                       {
		        			e.printStackTrace();
                       }
                   }
		        }
			 };
			 
			 // nowPlayingLoop is assigned before start(), so the new thread already sees itself as
			 // the current loop on its first check.
			 nowPlayingLoop = nowPlayingThread;
			 nowPlayingThread.start();
		
		}

		/**
		 * Clearing nowPlayingLoop and setting status "0" each end the loop at its next check. A
		 * loop that is asleep keeps running until its sleep ends.
		 */
		@Override
		public void stopNowPlayingRequest() {
			nowPlayingLoop = null;
			
			sessionData.getInstance().setNowPlayingStatus("0");
			
		}

		
		  /**
		   * Runs a single now-playing request on a new thread, with no repeat. It groups up to
		   * four programmes per service into lists keyed by upper-cased service ID and stores the
		   * result with setNewNowPlaying. If the result listener is non-null, it then posts
		   * ResultSet(null) to the main thread.
		   */
		  @Override
		  public void startNewNowPlayingRequest(final AptvEngineListener.ResultListener result) {
		        // Setting active means a later DeRegisterCallBacks on this instance suppresses the
		        // ResultSet callback, although the map is still stored.
		        active=true;
		        sessionData.getInstance().setNowPlayingStatus("1");
		         Thread nowPlayingThread = new Thread()
		         {
		            public void run()
		            {
		                // The null check on the session URL applies to every operator, even those
		                // whose request goes to a fixed host below.
		                if(sessionData.getInstance().nowPlayingRequestUrl==null ){
		                        sessionData.getInstance();
		                        return;
		                    }
		                    if(sessionData.getInstance().getNowPlayingStatus()!=null && sessionData.getInstance().getNowPlayingStatus().equalsIgnoreCase("0") )
		                    {
		                        sessionData.getInstance();
		                        return;
		                    }
		                    try
		                    {
		                        // elapsed time is counted from 1900, shift it to the Unix epoch
		                        GregorianCalendar randomDate= new GregorianCalendar();
		                        randomDate.setTimeInMillis( (AptvEngineUtils.getElapsedTime()-2208988800L) * 1000);
		                        String date1= new String();
		                        date1=date1+randomDate.get(Calendar.YEAR);
		                        date1=date1+"-";
		                        date1=date1+(randomDate.get(Calendar.MONTH)+1);
		                        date1=date1+"-";
		                        date1=date1+randomDate.get(Calendar.DAY_OF_MONTH);
		                        date1=date1+" ";
		                        date1=date1+randomDate.get(Calendar.HOUR_OF_DAY);
		                        date1=date1+":";
		                        date1=date1+randomDate.get(Calendar.MINUTE);
		                        date1=date1+":";
		                        date1=date1+randomDate.get(Calendar.SECOND);
		                        
		                    // The same parameters are sent twice: as a query string appended to
		                    // the GET URL and in the engine body map.
		                    String nowPlayingRequestBody= new String();
		                    nowPlayingRequestBody=nowPlayingRequestBody+"?select=false";
		                    nowPlayingRequestBody=nowPlayingRequestBody+"&datetime="+date1;
		                    nowPlayingRequestBody=nowPlayingRequestBody+"&progCount="+"4";
		                    
		                        HashMap<String,String> body=new HashMap<String,String>();
		                        body.put("select", "false");
		                        body.put("datetime", date1);
		                        body.put("progCount", "4");
		                        
		                        sessionData.getInstance();
		                        AptvHttpEngineImpl nowPlaying= new AptvHttpEngineImpl(context);
		                        nowPlaying.setBody(body);
		                        
								// the session URL is used only for some operators, the default reads its host from sgduip, the rest use fixed hosts
								String operator = sessionData.getInstance().operator;
								String nowPlayingUrl = "http://" + context.getString(R.string.sgduip) + "/recording/epg/nowplaying.action";
								if(operator.equalsIgnoreCase("ooredoo")
										|| operator.equalsIgnoreCase("du")
										|| operator.equalsIgnoreCase("mobitel"))
								{
									nowPlayingUrl = sessionData.getInstance().nowPlayingRequestUrl;
								}
								if(operator.equalsIgnoreCase("myplexmalaysia"))
								{
									nowPlayingUrl = "http://epg-region-a.example/recording/epg/nowplaying.action";
								}
								if(operator.equalsIgnoreCase("EtisalatUAE"))
								{
									nowPlayingUrl = "http://203.0.113.30/recording/epg/nowplaying.action";
								}
								if(operator.equalsIgnoreCase("vodafoneqatar"))
								{
									nowPlayingUrl = "http://epg-region-b.example/recording/epg/nowplaying.action";
								}
								if(operator.equalsIgnoreCase("Ooredoo_Oman"))
								{
									nowPlayingUrl = "http://203.0.113.55/recording/epg/nowplaying.action";
								}
		                        // The query string is appended directly, so the datetime's space
		                        // is sent as it is, unescaped.
		                        InputStream inputStream = nowPlaying.doGet(nowPlayingUrl+nowPlayingRequestBody);
		                        AptvParserImpl nowPlayiunParser= new AptvParserImpl(context);
		                        List<BaseFragment> baseFragmentsList = nowPlayiunParser.StartGZParsing(inputStream);
		                        
		                        // Consecutive CONTENT fragments with the same serviceIdRef,
		                        // compared ignoring case, are collected into one list, and each
		                        // run is stored under the upper-cased ID. For example, fragments
		                        // for a, A, b, A give "A" with two items and then "B" with one.
		                        // The final lone A then replaces the earlier "A" entry, leaving a
		                        // list of one.
		                        HashMap<String,List<ContentFragment>> nowPlayingMap= new HashMap<String,List<ContentFragment>>();
		                            if(baseFragmentsList!=null)
		                            {
		                            	List<ContentFragment> list =new ArrayList<ContentFragment>();
		                            	String s = new String();
		                                for (int i=0;i<baseFragmentsList.size();i++)
		                                {
		                                    if (baseFragmentsList.get(i).fragmentType.equalsIgnoreCase("CONTENT"))
		                                    {
		                                        ContentFragment fragment = (ContentFragment)baseFragmentsList.get(i);
		                                    // The first CONTENT fragment starts the first run and
		                                    // sets the current service ID s.
		                                    if(list.isEmpty())//1st case
			                        		{
		                                    	s=fragment.serviceIdRef;
		                                    	list.add(fragment);
			                        		}
		                                    else
		                                    {//2nd to last
		                        				// A change of service stores the run that just ended
		                        				// and starts a new list, so the new run does not
		                        				// reuse or extend the stored list.
		                        				if(s.equalsIgnoreCase(fragment.serviceIdRef))//Same
		                        				{
		                        					list.add(fragment);
		                        				}
		                        				else
		                        				{
		                        					//Different Start
		                        					nowPlayingMap.put(s.toUpperCase(), list);//Put old List
		                        					list=new ArrayList<ContentFragment>();	//New List
		                        					s=fragment.serviceIdRef;//New Service							
		                        					list.add(fragment);//Add First Item
		                        				}
			                        		}
		                                	// The current run is stored here on every round, because the branch
		                                	// above stores a run only when the service changes.
		                                	if(!list.isEmpty())
		                                    {
		                                    	//Last INSERTION OF  Item
		                        		    	nowPlayingMap.put(s.toUpperCase(), list);
		                        			}
		                                }
		                            }
		                        }
		                        if(sessionData.getInstance().enableDebugLogs){
		                            new  StringBuilder("startNowPlayingRequest set the data in sessionData:: ").append(nowPlayingMap);
		                        }
		                        
		                        // The grouped map is stored even when it is empty, for example
		                        // when the parse returned null.
		                        sessionData.getInstance().setNewNowPlaying(nowPlayingMap);
		                       
		                        
		                        // ResultSet carries null. The data itself is read from
		                        // sessionData, so the callback only signals that the refresh has
		                        // finished.
		                        if(result!=null && active){
		                        	new Handler(Looper.getMainLooper()).post(new Runnable() {
		                                public void run() {
		                                	result.ResultSet(null);
		                                    
		                                }
		                         });
		                        }
		                        
		                    } catch (Exception e) {
		                        // On failure nothing is stored and ResultSet is never called, so
		                        // the caller receives no callback at all.
		                        if(sessionData.getInstance().enableDebugLogs){
		                            new  StringBuilder("startNowPlayingRequest Exception in fetching the data").append(e.getMessage());
		                        }
		                        e.printStackTrace();
		                    }
		            }
		         };
		         
		         // No reference to this thread is kept, so stopNowPlayingRequest's reset of
		         // nowPlayingLoop has no effect on it.
		         nowPlayingThread.start();
		        
		    }

		    /**
		     * The one-shot thread reads the status only at its start, so this stops a request only
		     * if the thread has not yet made that check. A request already past it still completes
		     * and stores its map.
		     */
		    @Override
		    public void stopNewNowPlayingRequest() {
		        sessionData.getInstance().setNowPlayingStatus("0");
		        
		    }
		  


		
	
	}
