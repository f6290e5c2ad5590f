/*
 * Volley request that downloads a JSON feed and turns each element of its items array into a
 * YouTubeCardData inside a YouTubeFeedResponse. Volley calls parseNetworkResponse off the main
 * thread, then deliverResponse hands the parsed result to the listener. A malformed item is
 * skipped on its own. A body that cannot be decoded, or that lacks items, fails the whole request
 * through the error listener. One constructor takes an explicit HTTP method, and the other
 * defaults to GET.
 */
package com.ellavik.android.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ellavik.android.model.VideoCardData;
import com.ellavik.android.model.YouTubeCardData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeFeedRequest extends Request<YouTubeFeedResponse> {

    private final Listener<YouTubeFeedResponse> listener;

    public YouTubeFeedRequest(int method, String url, Response.Listener<YouTubeFeedResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public YouTubeFeedRequest(String url, Response.Listener<YouTubeFeedResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    /**
     * Return any HTTP headers to be used for this request.
     *
     * @return A {@link java.util.Map} of header names to values.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Identity asks the server for an uncompressed body, so response.data can be decoded
        // directly as text.
        headers.put("Accept-Encoding", "identity");
        return headers;
    }

    @Override
    protected void deliverResponse(YouTubeFeedResponse response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<YouTubeFeedResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, or volley's default when that header
            // names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            YouTubeFeedResponse youtubeResponse = new YouTubeFeedResponse();
            JSONObject jsonObject = new JSONObject(jsonString);
            // getJSONArray throws when items is absent, and the outer catch turns this into an
            // error response.
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                // The per-item catch drops only the broken item. For example, three items where
                // the second lacks snippet produce two cards.
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONObject idJson = object.getJSONObject("id");
                    JSONObject snippetJson = object.getJSONObject("snippet");
                    JSONObject thumbnailJson = snippetJson.getJSONObject("thumbnails");
                    JSONObject high = thumbnailJson.getJSONObject("high");

                    VideoCardData youTubeCardData = new YouTubeCardData();
                    youTubeCardData._id = idJson.getString("videoId");
                    youTubeCardData.title = snippetJson.getString("title");
                    youTubeCardData.startDate = snippetJson.getString("publishedAt");
                    youTubeCardData.imgUri = high.getString("url");
                    youtubeResponse.contents.add(youTubeCardData);

                } catch (JSONException e) {
                    // skip malformed items
                }
            }
            // Cache metadata is derived from the response headers, so volley may reuse this parsed
            // feed while it is still fresh.
            return Response.success(youtubeResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Only the exception message is kept; the original exception and its stack trace are
            // not passed on.
            return Response.error(new VolleyError(e.getMessage()));
        }
    }

}
