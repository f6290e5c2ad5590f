package com.ellavik.android.media.exomedia;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer whose renderers come from a RendererBuilder. While the builder works (it
 * fetches the stream's playlist first) the state reads PREPARING; then the player's own states
 * follow. Listeners hear each change of state or playWhenReady, and errors, on the main thread.
 * stop and release may be called from any thread.
 */
public class DemoPlayer implements ExoPlayer.Listener, HlsSampleSource.EventListener,
        MediaCodecVideoTrackRenderer.EventListener,
        MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>, TextRenderer {

    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player, RendererBuilderCallback callback);
    }

    public interface RendererBuilderCallback {
        void onRenderers(String[][] trackNames, Object[] multiTrackSources, TrackRenderer[] renderers,
                BandwidthMeter bandwidthMeter);

        void onRenderersError(Exception e);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    private static final int RENDERER_COUNT = 4;
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    /**
     * Main-thread handler. HlsRendererBuilder reads it as player.b for its callbacks.
     */
    final Handler b;
    private final CopyOnWriteArrayList<Listener> listeners;

    private volatile int rendererBuildingState;
    private volatile InternalRendererBuilderCallback builderCallback;
    private int lastReportedPlaybackState;
    private boolean lastReportedPlayWhenReady;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        player.addListener(this);
        b = new Handler(Looper.getMainLooper());
        listeners = new CopyOnWriteArrayList<Listener>();
        lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * No video is drawn, so the surface (null when there is none) is not used.
     */
    public void setSurface(Surface surface) {
    }

    public void blockingClearSurface() {
    }

    /**
     * There is no video track to switch off in the background.
     */
    public void setBackgrounded(boolean backgrounded) {
    }

    /**
     * A second call drops the renderers of a build still in progress and builds again.
     */
    public void prepare() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        cancelBuild();
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        maybeReportPlayerState();
        builderCallback = new InternalRendererBuilderCallback();
        rendererBuilder.buildRenderers(this, builderCallback);
    }

    void onRenderers(TrackRenderer[] renderers) {
        player.prepare(renderers);
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    void onRenderersError(Exception e) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        maybeReportPlayerState();
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void stop() {
        cancelBuild();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        player.stop();
    }

    public void release() {
        cancelBuild();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        player.release();
    }

    public int getPlaybackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        maybeReportPlayerState();
    }

    private void cancelBuild() {
        InternalRendererBuilderCallback callback = builderCallback;
        if (callback != null) {
            callback.cancel();
            builderCallback = null;
        }
    }

    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
        }
    }

    /**
     * Passes the builder's result on unless the build was cancelled by another prepare, a stop or
     * a release.
     */
    private class InternalRendererBuilderCallback implements RendererBuilderCallback {

        private volatile boolean canceled;

        void cancel() {
            canceled = true;
        }

        @Override
        public void onRenderers(String[][] trackNames, Object[] multiTrackSources,
                TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
            if (!canceled) {
                DemoPlayer.this.onRenderers(renderers);
            }
        }

        @Override
        public void onRenderersError(Exception e) {
            if (!canceled) {
                DemoPlayer.this.onRenderersError(e);
            }
        }
    }
}
