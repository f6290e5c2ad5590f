/*
 * Subclasses GestureDetector only to expose its listener-and-Handler constructor, adding no
 * behaviour.
 */
package com.ellavik.android.gestures;

import android.os.Handler;
import android.view.GestureDetector;

public class CustomGestureDetector extends GestureDetector {
    public CustomGestureDetector(OnGestureListener listener, Handler handler) {
        super(listener, handler);
    }
}
