package com.ellavik.android.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundUtils {
    int soundResId;
    Context context;

    public SoundUtils(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    /**
     * Each call builds a new pool of up to five streams.
     */
    public void playSound() {
        SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        soundPool.load(this.context, soundResId, 0);
        // Playback starts in the load callback: full volume on both channels, no loop, normal
        // rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }
}
