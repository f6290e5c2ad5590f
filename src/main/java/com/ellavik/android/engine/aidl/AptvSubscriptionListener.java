package com.ellavik.android.engine.aidl;

/**
 * Declares nothing; the subscription callbacks are the separate AptvSubscriptionListener$
 * interfaces.
 */
public interface AptvSubscriptionListener {
}
