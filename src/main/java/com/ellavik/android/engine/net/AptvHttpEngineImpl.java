/*
 * Sends HTTP GET and POST requests through the Apache HttpClient on Android and returns the
 * response body as a stream. Callers set headers, a form or raw body, a timeout and a proxy
 * through setters. The values stay in fields and are reused by every later request until replaced.
 * executeRequest reads those fields and picks a proxy: the explicit one, the preferred APN's, or
 * none on Wi-Fi or WiMAX. It also attaches a cached User-Agent and records the status and headers
 * in public fields. The async doGet and doPost run it on a worker thread and post status, headers
 * and payload to the main thread, while setAccessPoint switches the preferred APN and waits for
 * connectivity.
 */
package com.ellavik.android.engine.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ellavik.android.engine.aidl.AptvEngineListener.AccessPointListener;
import com.ellavik.android.engine.aidl.AptvHttpEngine;
import com.ellavik.android.engine.aidl.AptvHttpEngineListener;
import com.ellavik.android.engine.data.sessiondata.sessionData;
import com.ellavik.android.engine.utils.AptvEngineUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.RouteInfo;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Configuration and result fields are shared by every request on one instance. The async methods
 * hold the instance lock around executeRequest and around copying its results, so the status and
 * headers they report match their own request.
 */
public class AptvHttpEngineImpl implements AptvHttpEngine
{
	Context context = null;
	/**
	 * Held by reference to the caller's map; null sends no headers except User-Agent.
	 */
	HashMap<String, String> headers = null;
	/**
	 * Form pairs: for POST they become a URL-encoded body unless bodyText is set, and for GET they
	 * become client parameters.
	 */
	HashMap<String, String> bodyParams = null;
	/**
	 * Raw POST body; when non-null it takes precedence over bodyParams.
	 */
	String bodyText = null;
	String proxyHost = null;
	/**
	 * -1 means no port was given, which makes setProxy fall back to the preferred APN.
	 */
	int proxyPort = -1;
	/**
	 * Used as both the connect timeout and the socket timeout in milliseconds; -1 leaves the
	 * client defaults.
	 */
	int timeoutSeconds = 30;
	/**
	 * Set by each async call and cleared by DeRegisterCallBacks; checked before every post to the
	 * main thread.
	 */
	boolean callbacksRegistered = false;
	
	/**
	 * Status of the last request; stays at 504 (gateway timeout) when no response arrives.
	 */
	public int responseCode;
	/**
	 * True only while executeRequest is running a request.
	 */
	public boolean isTaskActive = false;
	/**
	 * Headers of the last response, one value per name; created on first use and reused
	 * afterwards.
	 */
	public HashMap<String, String> headerResponse = null;
	
	/**
	 * Filled by getDefaultAPN and read only on the emulator path.
	 */
	String apnProxyHost = null;
	int apnProxyPort = 0;
	
	public AptvHttpEngineImpl(Context context)
	{
		this.context = context;
	}
	
	/**
	 * requestType 1 means GET and 2 means POST; any other value builds no request and returns
	 * null. Also returns null when the context or URL is null, when the request throws, or when
	 * the response has no entity.
	 */
	final InputStream executeRequest(int requestType, String strUrl)
	{
		InputStream inStream = null;
		try
		{
			// Spaces are percent-encoded because the HttpGet and HttpPost constructors reject a
			// URI that contains them. A null URL throws here, the exception is swallowed, and the
			// check below returns null.
			strUrl = strUrl.replaceAll(" ", "%20");
		}
		catch(Exception e1)
		{
			
		}
		
		if((context == null) || (strUrl == null))
			return null;
		
		if(sessionData.getInstance().enableDebugLogsInFile)
		{
			if(requestType == 1)
				AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " Request Type = HTTP GET");
			else
				AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " Request Type = HTTP POST");
		}
		
		this.isTaskActive = true;
		try
		{
			// Cleared first so a failed request leaves no headers from an earlier call.
			if(this.headerResponse != null)
				this.headerResponse.clear();
			
			// Preset so a failed or unanswered request reports 504.
			responseCode = HttpStatus.SC_GATEWAY_TIMEOUT;
			// Re-applies the current proxy fields; when the host or port is unset, this reloads
			// both from the preferred APN.
			this.setProxy(proxyHost, proxyPort);
			
			HttpResponse httpResponse = null;
			// A new client is built for each request, so connections and cookies do not carry over
			// between calls.
			HttpClient httpClient = new DefaultHttpClient();
			
			HttpGet httpGet = null;
			HttpPost httpPost = null;
			List<NameValuePair> params = null;
			
			if(requestType == 1)
			{
				httpGet = new HttpGet(strUrl);
			}
			else if(requestType == 2)
			{
				httpPost = new HttpPost(strUrl);
				params = new ArrayList<NameValuePair>();
			}
			
			HttpParams httpParams = httpClient.getParams();
			
			try
			{
				// On a connected Wi-Fi or WiMAX network the proxy host is dropped. This writes the
				// field, so the next request's setProxy call consults the APN again.
				ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				
				if(info != null)
				{
					if(info.isConnected() && ((info.getType() == ConnectivityManager.TYPE_WIFI) || (info.getType() == ConnectivityManager.TYPE_WIMAX)))
						this.proxyHost = null;
				}
			}
			catch(Exception e2)
			{
				
			}
			
			try
			{
				// A host of seven characters or fewer, or a port of -1, leaves the client with no
				// default proxy.
				if((proxyHost != null) && (proxyHost.length() > 7) && (proxyPort != -1))
				{
					HttpHost host = new HttpHost(this.proxyHost,this.proxyPort);
					ConnRouteParams.setDefaultProxy(httpParams,host);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if(headers != null)
			{
				if(sessionData.getInstance().enableDebugLogsInFile)
					AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " PREPARING HTTP HEADERS");
				
				// Headers are added in HashMap iteration order, not in the order the caller
				// inserted them.
				for(String cursor : headers.keySet())
				{
					if(requestType == 1)
						httpGet.addHeader(cursor, headers.get(cursor));
					else if(requestType == 2)
						httpPost.addHeader(cursor, headers.get(cursor));
					
					if(sessionData.getInstance().enableDebugLogsInFile)
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HEADER PARAMETER: " + cursor + " = " + headers.get(cursor));
				}
			}
			
			if((bodyParams != null) && (bodyParams.size() != 0))
			{
				if(sessionData.getInstance().enableDebugLogsInFile)
					AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " PREPARING HTTP BODY");
				
				for(String cursor : bodyParams.keySet())
				{
					// For GET the pairs are stored as client parameters and are never appended to
					// the URL.
					if(requestType == 2)
						params.add(new BasicNameValuePair(cursor, bodyParams.get(cursor)));
					else if(requestType == 1)
						httpParams.setParameter(cursor, bodyParams.get(cursor));
					
					if(sessionData.getInstance().enableDebugLogsInFile)
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " BODY PARAMETER: " + cursor + " = " + bodyParams.get(cursor));
				}
			}
			
			try
			{
				// Built once and cached in the session object holder, so later requests reuse it.
				// Its form is Android/<release>/<model>/<app label>/<versionName>.
				String uaString = (String) sessionData.getInstance().objectHolder.get("User-Agent");
				if(uaString == null)
				{
					String APPLICATION_ID = context.getPackageName();
					String release = android.os.Build.VERSION.RELEASE;
					String deviceModel = android.os.Build.MODEL;
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(APPLICATION_ID, PackageManager.GET_META_DATA);
					String appVersion = packageInfo.versionName;
					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					String packageName = context.getApplicationContext().getPackageManager().getApplicationLabel(applicationInfo) + "";
					uaString = "Android/" + release + "/" + deviceModel + "/" + packageName + "/" + appVersion;
					
					sessionData.getInstance().objectHolder.put("User-Agent", uaString);
				}
				
				if(requestType == 1)
				{
					httpGet.addHeader("User-Agent",uaString);
				}
				else if(requestType == 2)
				{
					httpPost.addHeader("User-Agent",uaString);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// On the emulator, route through the proxy of the preferred APN
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operatorName = manager.getNetworkOperatorName();
			String unknownId = "000000000000000";
			
			if("Android".equals(operatorName) && unknownId.equals(manager.getDeviceId()))
			{
				getDefaultAPN();
				// This runs after the explicit proxy is set, so on this path the APN proxy
				// replaces it whenever the APN gives a host and a nonzero port.
				if((apnProxyHost != null) && (0 != apnProxyPort))
				{
					HttpHost host = new HttpHost(apnProxyHost,apnProxyPort);
					ConnRouteParams.setDefaultProxy(httpParams, host);
				}
			}
			
			// Diagnostic logging only; each lookup has its own catch, so one failure stops neither
			// the other lookups nor the request.
			if(sessionData.getInstance().enableDebugLogsInFile)
			{
				try
				{
					InetAddress inetAddress = ConnRouteParams.getLocalAddress(httpParams);
					if(inetAddress != null)
					{
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " FETCHING LOCAL ADDRESS: ");
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " CANONICALHOSTNAME: " + inetAddress.getCanonicalHostName());
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HOSTADDRESS: " + inetAddress.getHostAddress());
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HOSTNAME: " + inetAddress.getHostName());
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " ADDRESS: " + inetAddress.getAddress());
					}
				}
				catch(Exception e)
				{
					AptvEngineUtils.prepareLog(3,"Url = " + strUrl + " EXCEPTION WHILE FETCHING LOCAL ADDRESS: " + e.getMessage());
					e.printStackTrace();
				}
				
				try
				{
					HttpHost defaultProxy = ConnRouteParams.getDefaultProxy(httpParams);
					if(defaultProxy != null)
					{
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " FETCHING HTTP HOST: ");
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HOSTNAME: " + defaultProxy.getHostName());
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " PORT: " + defaultProxy.getPort());
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " SCHEMENAME: " + defaultProxy.getSchemeName());
					}
				}
				catch(Exception e)
				{
					AptvEngineUtils.prepareLog(3,"Url = " + strUrl + " EXCEPTION WHILE FETCHING DEFAULT PROXY: " + e.getMessage());
					e.printStackTrace();
				}
				
				try
				{
					HttpRoute forcedRoute = ConnRouteParams.getForcedRoute(httpParams);
					if(forcedRoute != null)
					{
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " FETCHING HTTP ROUTE: ");
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HOPCOUNT: " + forcedRoute.getHopCount());
						
						if(forcedRoute.getLayerType() == RouteInfo.LayerType.LAYERED)
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " ROUTE LAYER: LAYERED");
						else if(forcedRoute.getLayerType() == RouteInfo.LayerType.PLAIN)
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " ROUTE LAYER: PLAIN");
						
						if(forcedRoute.getTunnelType() == RouteInfo.TunnelType.TUNNELLED)
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " TUNNELTYPE: TUNNELLED");
						
						HttpHost targetHost = forcedRoute.getTargetHost();
						if(targetHost != null)
						{
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " TARGET HOSTNAME: " + targetHost.getHostName());
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " TARGET PORT: " + targetHost.getPort());
							AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " TARGET SCHEMENAME: " + targetHost.getSchemeName());
						}
					}
				}
				catch(Exception e)
				{
					AptvEngineUtils.prepareLog(3,"Url = " + strUrl + " EXCEPTION WHILE FETCHING FORCED ROUTE: " + e.getMessage());
					e.printStackTrace();
				}
			}
			
			// With the default of 30, both timeouts become 30000 ms.
			if(timeoutSeconds != -1)
			{
				HttpConnectionParams.setConnectionTimeout(httpParams, timeoutSeconds * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSeconds * 1000);
			}
			
			// The GET receives the client's parameter set, which carries any body pairs added
			// above.
			if(requestType == 1)
				httpGet.setParams(httpParams);
			else if(requestType == 2)
			{
				if(bodyText != null)
				{
					if(sessionData.getInstance().enableDebugLogsInFile)
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " BODY DATA: " + bodyText);
					
					// The body text is encoded with the ISO-8859-2 charset.
					StringEntity bodyEntity = new StringEntity(bodyText, "ISO-8859-2");
					httpPost.setEntity(bodyEntity);
				}
				else
					httpPost.setEntity(new UrlEncodedFormEntity(params));
			}
			
			if(requestType == 1)
				httpResponse = httpClient.execute(httpGet);
			else if(requestType == 2)
				httpResponse = httpClient.execute(httpPost);
			
			if(httpResponse != null)
			{
				// A response replaces the preset 504 with the real status, error statuses
				// included.
				responseCode = (httpResponse.getStatusLine().getStatusCode());
				
				if(sessionData.getInstance().enableDebugLogsInFile)
					AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HTTP RESPONSE STATUS: " + responseCode);
				
				if(headerResponse == null)
					headerResponse = new HashMap<String, String>();
				
				// When a header name repeats, only the last value is kept, because the map holds
				// one value per name.
				headerResponse.clear();
				for(Header header : httpResponse.getAllHeaders())
				{
					headerResponse.put(header.getName(), header.getValue());
					
					if(sessionData.getInstance().enableDebugLogsInFile)
						AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " HTTP RESPONSE HEADERS : " + header.getName() + " = " + header.getValue());
				}
				
				final HttpEntity entity = httpResponse.getEntity();
				// The stream is returned unread, and the caller consumes it.
				if(entity != null)
					inStream = entity.getContent();
			}
		}
		catch (Exception e)
		{
			if(sessionData.getInstance().enableDebugLogsInFile)
				AptvEngineUtils.prepareLog(3,"Url = " + strUrl + " EXCEPTION WHILE PROCESSING HTTP REQUEST/RESPONSE: " + e.getMessage());
			
			e.printStackTrace();
			// Any failure, including a timeout, yields null, while responseCode keeps whatever
			// status was reached.
			inStream = null;
		}
		// Reset after the catch, so both a success and a caught failure clear the flag.
		this.isTaskActive = false;
		
		if(sessionData.getInstance().enableDebugLogsInFile)
		{
			if(inStream == null)
			{
				AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " SERVER RESPONSE DATA: NULL");
			}
			else
			{
				// Buffer the response so it can be logged and still handed back to the caller
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				
				try
				{
					// Reads byte by byte until -1. A read error stops the copy, and the bytes read
					// so far are what the caller receives.
					int nextByte = inStream.read();
					while(nextByte >= 0)
					{
						bout.write(nextByte);
						nextByte = inStream.read();
					}
					
					bout.flush();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				// bout.toString decodes with the platform default charset, which may differ from
				// the response's charset.
				AptvEngineUtils.prepareLog(2,"Url = " + strUrl + " SERVER RESPONSE DATA: " + bout.toString());
				inStream = new ByteArrayInputStream(bout.toByteArray());
			}
		}
		
		return inStream;
	}
	
	/**
	 * Copies the first preferred-APN row's proxy and port into apnProxyHost and apnProxyPort. With
	 * no row they keep their earlier values, and any failure, a null cursor included, is caught
	 * and printed.
	 */
	public void getDefaultAPN()
	{
		try
		{
			Uri DEFAULTAPN_URI = Uri.parse("content://telephony/carriers/preferapn");
			ContentResolver resolver = context.getContentResolver();
			
			Cursor cursor = resolver.query(DEFAULTAPN_URI, new String[] {"_id", "name", "apn", "proxy", "port"}, null, null, null);
			
			if(cursor.moveToFirst())
			{
				cursor.getInt(cursor.getColumnIndex("_id"));
				this.apnProxyPort = cursor.getInt(cursor.getColumnIndex("port"));
				this.apnProxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
			}
			cursor.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when an active network exists and is connected; it does not check which network or
	 * APN that is.
	 */
	public boolean isNetworkAvailable()
	{
		if(context == null)
		{
			return false;
		}
		else
		{
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			
			if((info != null) && info.isConnected())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * Takes precedence over form pairs for POST; passing null returns to form encoding.
	 */
	@Override
	public void setBody(String text)
	{
		this.bodyText = text;
	}
	
	/**
	 * Passing -1 skips setting any timeout.
	 */
	@Override
	public void setTimeout(int seconds)
	{
		this.timeoutSeconds = seconds;
	}
	
	/**
	 * The engine keeps the caller's map by reference. A previous map replaced by a different one
	 * is emptied, so its contents cannot be relied on afterwards. Passing the same map again
	 * leaves it intact.
	 */
	@Override
	public void setHeader(HashMap<String, String> headers)
	{
		if((this.headers != null) && (this.headers != headers))
			this.headers.clear();
		
		this.headers = headers;
	}
	
	/**
	 * Same ownership rule as setHeader: the previous map is cleared when a different one replaces
	 * it.
	 */
	@Override
	public void setBody(HashMap<String, String> params)
	{
		if((this.bodyParams != null) && (this.bodyParams != params))
			this.bodyParams.clear();
		
		this.bodyParams = params;
	}
	
	/**
	 * Stores the pair. When the host is null or the port is -1, both are read from the first
	 * preferred-APN row, and they stay as given if there is no row or the query fails. Does
	 * nothing when the context is null.
	 */
	@Override
	public void setProxy(String address, int port)
	{
		if(context == null)
			return;
		
		this.proxyHost = address;
		this.proxyPort = port;
		
		// Fall back to the proxy of the preferred APN
		if((proxyHost == null) || (proxyPort == -1))
		{
			try
			{
				Uri DEFAULTAPN_URI = Uri.parse("content://telephony/carriers/preferapn");
				ContentResolver resolver = context.getContentResolver();
				Cursor cursor = resolver.query(DEFAULTAPN_URI, new String[] {"_id", "name", "apn", "proxy", "port"}, null, null, null);
				
				if(cursor != null)
				{
					if(cursor.moveToFirst())
					{
					    this.proxyPort = cursor.getInt(cursor.getColumnIndex("port"));
					    this.proxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
					}
					cursor.close();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public InputStream doGet(String url)
	{
		return executeRequest(1, url);
	}
	
	@Override
	public InputStream doPost(String url)
	{
		return executeRequest(2, url);
	}
	
	/**
	 * Returns at once; a null listener starts nothing. The request runs on a new thread, and
	 * results reach the listener on the main looper as three posts in order: status, header map,
	 * payload.
	 */
	@Override
	public void doGet(final String url, final AptvHttpEngineListener listener)
	{
		if(listener == null)
		{
			return;
		}
		
		callbacksRegistered = true;
		new Thread()
		{
			public void run()
			{
				final InputStream inStream;
				final int code;
				final HashMap<String, String> responseHeaders;
				// The lock makes concurrent async calls on this instance run one at a time. It
				// also stops another async request from overwriting the status and headers before
				// they are copied.
				synchronized(AptvHttpEngineImpl.this)
				{
					inStream = executeRequest(1, url);
					code = responseCode;
					// Copied because headerResponse is cleared and refilled by the next request.
					responseHeaders = (headerResponse == null) ? null : new HashMap<String, String>(headerResponse);
				}
				// Checked at posting time, not when the posted code runs, so a deregistration
				// between the two still lets the callback arrive.
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							// The status and headers were copied when the request
							// finished.
							listener.connectionResponse(code);
						}
					});
				}
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							listener.Header(responseHeaders);
						}
					});
				}
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							listener.PayLoad(inStream);
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Same thread use and callback order as the async doGet, but sends a POST.
	 */
	@Override
	public void doPost(final String url, final AptvHttpEngineListener listener)
	{
		if(listener == null)
		{
			return;
		}
		callbacksRegistered = true;
		new Thread()
		{
			public void run()
			{
				final InputStream inStream;
				final int code;
				final HashMap<String, String> responseHeaders;
				synchronized(AptvHttpEngineImpl.this)
				{
					inStream = executeRequest(2, url);
					code = responseCode;
					responseHeaders = (headerResponse == null) ? null : new HashMap<String, String>(headerResponse);
				}
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							listener.connectionResponse(code);
						}
					});
				}
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							listener.Header(responseHeaders);
						}
					});
				}
				if(callbacksRegistered)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						public void run()
						{
							listener.PayLoad(inStream);
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Stops further posts from async calls already running. Any new async call sets the flag
	 * again, which re-enables posts for every call still in flight.
	 */
	@Override
	public void DeRegisterCallBacks()
	{
		callbacksRegistered = false;
	}
	
	/**
	 * Returns without a callback when the context, name or listener is null. On a worker thread,
	 * it makes the first current carrier row whose apn equals name the preferred APN, then polls
	 * connectivity. The listener gets 1 when a connected network appears within 120 seconds, and
	 * -1 on lookup failure, no match, update failure or timeout.
	 */
	@Override
	public void setAccessPoint(final String name, final AccessPointListener listener)
	{
		if((context == null) || (name == null))
		{
			return;
		}
		
		if(listener == null)
		{
			return;
		}
		
		callbacksRegistered = true;
		new Thread()
		{
			public void run()
			{
				if(!callbacksRegistered)
					return;
				
				Uri defaultApnsUri = Uri.parse("content://telephony/carriers/preferapn");
				Uri preferredApnsUri = Uri.parse("content://telephony/carriers");
				Cursor cursor = null;
				String apn_id = null;
				
				try
				{
					// The name is bound as a selection argument, so it is matched literally rather
					// than parsed as SQL.
					cursor = context.getContentResolver().query(preferredApnsUri, null, "apn = ? and current = 1", new String[] {name}, null);
					
					if(cursor != null)
					{
						if(cursor.moveToFirst())
						{
							apn_id = cursor.getString(cursor.getColumnIndex("_id"));
						}
						cursor.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					if(callbacksRegistered)
					{
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							public void run()
							{
								listener.Response(-1);
							}
						});
						return;
					}
				}
				
				if(apn_id != null)
				{
					ContentResolver resolver = context.getContentResolver();
					ContentValues values = new ContentValues();
					// Points the preferred-APN row at the matched carrier _id.
					values.put("apn_id", apn_id);
					
					try
					{
						resolver.update(defaultApnsUri, values, null, null);
						cursor = resolver.query(defaultApnsUri, new String[] {"name", "apn"}, "_id=" + apn_id, null, null);
						if(cursor != null)
						{
							cursor.close();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						if(callbacksRegistered)
						{
							new Handler(Looper.getMainLooper()).post(new Runnable()
							{
								public void run()
								{
									listener.Response(-1);
								}
							});
							return;
						}
					}
				}
				else
				{
					if(callbacksRegistered)
					{
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							public void run()
							{
								listener.Response(-1);
							}
						});
						return;
					}
				}
				
				// Wait up to 120 seconds for the network to come up on the new access point
				long startTime = System.currentTimeMillis();
				while(true)
				{
					// Elapsed time in whole seconds, so the cutoff is hit once 120 full seconds
					// have passed.
					long diffSeconds = (System.currentTimeMillis() - startTime) / 1000;
					if(diffSeconds < 120L)
					{
						Boolean isAvailable = Boolean.valueOf(isNetworkAvailable());
						if(isAvailable)
						{
							if(callbacksRegistered)
							{
								new Handler(Looper.getMainLooper()).post(new Runnable()
								{
									public void run()
									{
										listener.Response(1);
									}
								});
							}
							// Returns after a successful check whether or not a callback was
							// posted, which ends the thread.
							return;
						}
					}
					else
					{
						if(callbacksRegistered)
						{
							new Handler(Looper.getMainLooper()).post(new Runnable()
							{
								public void run()
								{
									listener.Response(-1);
								}
							});
						}
						return;
					}
				}
			}
		}.start();
	}
}
