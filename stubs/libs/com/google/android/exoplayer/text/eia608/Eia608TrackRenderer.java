// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.text.eia608.Eia608TrackRenderer: renders no captions.
package com.google.android.exoplayer.text.eia608;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;

public class Eia608TrackRenderer extends TrackRenderer {

    /**
     * Ignores all arguments; ExoPlayer's sends captions to textRenderer.
     */
    public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}
