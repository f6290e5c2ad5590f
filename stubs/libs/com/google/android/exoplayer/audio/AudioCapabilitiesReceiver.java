// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.audio.AudioCapabilitiesReceiver: there is no HDMI audio output to watch.
package com.google.android.exoplayer.audio;

import android.content.Context;

/**
 * Registering reports nothing, so the listener is never called.
 */
public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public void register() {
    }

    public void unregister() {
    }
}
