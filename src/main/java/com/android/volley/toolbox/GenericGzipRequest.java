package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.ellavik.android.data.GenericCardResponseData;
import com.ellavik.android.util.Util;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * This requests asks for the gzipped version of a requested resource. If the response is gzip encoded it is unzipped,
 * otherwise the response is read as a plain string using the charset from the response headers.
 */
public class GenericGzipRequest<T> extends Request<GenericCardResponseData>
{
	// Debug tag
	public static final String TAG = "GZipRequest";

	// Whether to show logs or not
	private boolean mShowLogs = false;

	// Success listener that delivers the parsed response
	private final Listener<GenericCardResponseData<T>> mListener;
	// The caller's full response type, so that results are read as its item type
	private final TypeReference<GenericCardResponseData<T>> mTypeReference;
	// The start index from where the data is to be loaded.
	public int mStartIndex = 1;

	/**
	 * Constructor
	 * 
	 * @param method
	 * @param url
	 * @param typeReference
	 * @param listener
	 * @param errorListener
	 */
	public GenericGzipRequest(int method, String url, TypeReference<GenericCardResponseData<T>> typeReference, Listener<GenericCardResponseData<T>> listener, ErrorListener errorListener)
	{
		// The listener is kept final so every successful parse is handed to the same callback.
		super (method, url, errorListener);
		this.mListener = listener;
		this.mTypeReference = typeReference;
	}

	/**
	 * Constructor
	 * 
	 * @param url
	 * @param typeReference
	 * @param listener
	 * @param errorListener
	 */
	public GenericGzipRequest(String url, TypeReference<GenericCardResponseData<T>> typeReference, Listener<GenericCardResponseData<T>> listener, ErrorListener errorListener)
	{
		this (Method.GET, url, typeReference, listener, errorListener);
	}

	@Override
	protected void deliverResponse(GenericCardResponseData response)
	{
		mListener.onResponse(response);
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.volley.Request#getHeaders()
	 */
	@Override
	public Map<String, String> getHeaders()
	{
		// A new map is built on every call, so this request sends only the Accept-Encoding header
		// and nothing else.
		Map<String, String> headers = new HashMap<String, String>();
		// Set the request to allow gzipped requests.
		headers.put("Accept-Encoding", "gzip, deflate");
		return headers;
	}

	/**
	 * Set this to true if the response headers from the network must be logged
	 * 
	 * @param shouldPrintLogs
	 */
	public void printLogs (boolean shouldPrintLogs)
	{
		this.mShowLogs = shouldPrintLogs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.volley.Request#parseNetworkResponse(com.android.volley.NetworkResponse)
	 */
	@Override
	protected Response<GenericCardResponseData> parseNetworkResponse(NetworkResponse response)
	{
		// Build a line per header if logging is set to true
		if (mShowLogs && null != response && null != response.headers)
		{
			Set<String> keys = response.headers.keySet();
			Iterator<String> keyIterator = keys.iterator();
			while (keyIterator.hasNext())
			{
				String key = keyIterator.next();
				String headerLine = key + ":" + response.headers.get(key);
			}
		}

		// Decide if you have to unzip it or not.
		String dataString = new String();
		// Starts as true, so a response with no headers or an empty header map is still treated as
		// gzip.
		boolean shouldUnzip = true;
		try
		{
			if (null != response && null != response.headers && response.headers.size() > 0)
			{
				String contenctEncodingHeader = response.headers.get("Content-Encoding");
				// The value check ignores case and matches substrings, so "x-gzip" also counts.
				// The header name must match exactly.
				if (null == contenctEncodingHeader || !contenctEncodingHeader.toLowerCase().contains("gzip"))
				{
					shouldUnzip = false;
				}
			}

			if (shouldUnzip)
			{
				ByteArrayInputStream bis = new ByteArrayInputStream(response.data);
				byte[] buffer = new byte[20480];
				int bytesRead = 0;
				boolean done = false;
				GZIPInputStream gin = new GZIPInputStream(bis, 20480);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				while (!done)
				{
					bytesRead = 0;
					// A single read may return fewer bytes than asked for, so this keeps reading
					// until the 20480-byte buffer is full or the stream ends.
					while (bytesRead < buffer.length)
					{
						int ret = gin.read(buffer, bytesRead, buffer.length - bytesRead);
						if (-1 == ret)
						{
							done = true;
							break;
						}
						bytesRead += ret;
					}
					// Each chunk is collected and the whole is decoded as UTF-8. For example, 50000 decompressed
					// bytes arrive as 20480, 20480 and 9040 bytes.
					out.write(buffer, 0, bytesRead);
				}
				gin.close();
				dataString = new String(out.toByteArray(), "UTF-8");
			} else
			{
				// The charset comes from Content-Type. Volley uses ISO-8859-1 when none is given.
				dataString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			}
		} catch (UnsupportedEncodingException e1)
		{
			// An unknown charset name falls back to the platform default charset on the raw bytes.
			dataString = new String(response.data);
		} catch (IOException e2)
		{
			// Bytes that are not valid gzip are read as plain text with the platform default
			// charset.
			dataString = new String(response.data);
		}

		// Set the parsed object to null
		GenericCardResponseData parsedObject = null;
		try
		{
			// The caller's type reference names the item type, which T alone can't give at run time.
			parsedObject = Util.fromJson(dataString, mTypeReference);

			if (null != parsedObject)
			{
				// Set the response headers to propagate it upwards.
				parsedObject.responseHeaders = response.headers;

				// Set the start index of request on the response object
				parsedObject.mStartIndex = mStartIndex;
			}

			// Do not cache unsuccessful or empty responses
			if (parsedObject == null || parsedObject.code != 200 || null == parsedObject.results
					|| parsedObject.results.isEmpty())
			{
				// A null cache entry means Volley will not store this response.
				return Response.success(parsedObject, null);
			}
		} catch (JsonMappingException e)
		{
			e.printStackTrace();
			return Response.error(new ParseError(e));
		} catch (JsonParseException e)
		{
			e.printStackTrace();
			return Response.error(new ParseError(e));
		} catch (IOException e)
		{
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}

		// The cache entry is built from the response's HTTP cache headers, so only successful,
		// non-empty results reach this line.
		return Response.success(parsedObject, HttpHeaderParser.parseCacheHeaders(response));
	}
}
