// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.util.ManifestFetcher: one fetch of a playlist.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches and parses the manifest on a background thread, then posts exactly one of the two
 * callbacks to the given looper.
 */
public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUrl;
    private final UriDataSource uriDataSource;
    private final UriLoadable.Parser<T> parser;

    public ManifestFetcher(String manifestUrl, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUrl = manifestUrl;
        this.uriDataSource = uriDataSource;
        this.parser = parser;
    }

    /**
     * Each call starts its own thread, unlike ExoPlayer's, which loads through a Loader.
     */
    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler callbackHandler = new Handler(callbackLooper);
        new Thread("ManifestFetcher") {
            @Override
            public void run() {
                T manifest = null;
                IOException error = null;
                try {
                    InputStream inputStream = uriDataSource.open(manifestUrl);
                    try {
                        manifest = parser.parse(manifestUrl, inputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    uriDataSource.close();
                }
                final T result = manifest;
                final IOException failure = error;
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onSingleManifestError(failure);
                        } else {
                            callback.onSingleManifest(result);
                        }
                    }
                });
            }
        }.start();
    }
}
