// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.upstream.DefaultUriDataSource: plain HTTP GET.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens http(s) URIs with the given user agent. A status other than 2xx is an
 * InvalidResponseCodeException and any other I/O failure an HttpDataSourceException.
 */
public final class DefaultUriDataSource implements HttpDataSource {

    private final String userAgent;
    private HttpURLConnection connection;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    /**
     * The listener is ignored here; ExoPlayer's reports each transfer to it.
     */
    public DefaultUriDataSource(Context context, BandwidthMeter listener, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public synchronized InputStream open(String uri) throws IOException {
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                close();
                throw new InvalidResponseCodeException(responseCode);
            }
            return connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            close();
            throw new HttpDataSourceException(e);
        } catch (ClassCastException e) {
            // A file URI fails here; ExoPlayer's reads it from local storage.
            throw new HttpDataSourceException("Unsupported URI: " + uri);
        }
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
