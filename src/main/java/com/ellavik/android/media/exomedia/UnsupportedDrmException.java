package com.ellavik.android.media.exomedia;

/**
 * A protected stream this device cannot play. reason 0: the device has no DRM support; 1: the
 * stream's DRM scheme is not supported; anything else is unknown.
 */
class UnsupportedDrmException extends Exception {

    public final int reason;

    UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
