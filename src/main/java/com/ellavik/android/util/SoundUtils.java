/*
 * Plays one sound resource through a lazily built SoundPool. The first playSound call creates the
 * pool and starts an asynchronous load, and playback happens when the load completes. Later calls
 * play at once if loading has finished and otherwise do nothing.
 */
package com.ellavik.android.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundUtils {
    int soundResId;
    Context context;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Set by the load-complete callback; until then, repeated calls are silent.
     */
    private boolean loaded;

    public SoundUtils(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    /**
     * The first call builds a pool of up to five streams; later calls reuse it.
     */
    public void playSound() {
        if (soundPool != null) {
            if (loaded) {
                // Full left and right volume, priority 0, no loop, normal rate.
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
            return;
        }
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // The returned sample id is what later calls play.
        soundId = soundPool.load(this.context, soundResId, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }
}
