/*
 * Builds the ExoPlayer renderers for an HLS stream in two steps: buildRenderers stores the player
 * and callback and starts a single playlist load, then onSingleManifest or onSingleManifestError
 * runs on the looper of player.b. A loaded playlist feeds one chunk source and one sample source,
 * which the video, audio, ID3 and EIA-608 caption renderers all share, and the renderer array goes
 * to the callback with the bandwidth meter. A playlist load error or a decoder query failure goes
 * to onRenderersError instead.
 */
package com.ellavik.android.media.exomedia;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.VideoFormatSelectorUtil;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.Id3Parser;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.ManifestFetcher.ManifestCallback;

import java.io.IOException;

/**
 * A {@link DemoPlayer.RendererBuilder} for HLS.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder,ManifestCallback<HlsPlaylist> {
    /**
     * Allocator unit of 256 * 1024 = 262,144 bytes; times the 64 BUFFER_SEGMENTS it gives the
     * sample source a 16,777,216-byte (16 MiB) buffer.
     */
    private static final int BUFFER_SEGMENT_SIZE = 256 * 1024;
    private static final int BUFFER_SEGMENTS = 64;

    private final Context context;
    private final String userAgent;
    private final String url;
    private final AudioCapabilities audioCapabilities;

    private DemoPlayer player;
    private DemoPlayer.RendererBuilderCallback callback;

    /**
     * Shared by the segment data source and the chunk source, so measured throughput informs
     * variant choice, and also handed on to the callback.
     */
    private DefaultBandwidthMeter bandwidth_meter;

    public HlsRendererBuilder(Context context, String userAgent, String url, AudioCapabilities audioCapabilities,DefaultBandwidthMeter bandwidth_meter) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.audioCapabilities = audioCapabilities;
        this.bandwidth_meter=bandwidth_meter;
    }

    @Override
    public void buildRenderers(DemoPlayer player, DemoPlayer.RendererBuilderCallback callback) {
        // Stored because the playlist callbacks, which run later, read both fields.
        this.player = player;
        this.callback = callback;
        HlsPlaylistParser parser = new HlsPlaylistParser();
        // This data source has no bandwidth meter, so the playlist download does not count toward
        // throughput estimates.
        ManifestFetcher<HlsPlaylist> playlistFetcher = new ManifestFetcher<>(url,
                new DefaultUriDataSource(context, userAgent), parser);
        playlistFetcher.singleLoad(player.b.getLooper(), this);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        callback.onRenderersError(e);
    }

    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
        Handler mainHandler = player.b;
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
        int[] variantIndices = null;

        // A plain media playlist has no variants to choose from, so variantIndices stays null for
        // the chunk source.
        if (manifest instanceof  HlsMasterPlaylist){
            HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
            try {
                // Keeps the variants the display and decoders can play, with no container filter
                // and HD variants not excluded; a failed decoder query aborts the build before any
                // renderer exists.
                variantIndices = VideoFormatSelectorUtil.selectVideoFormatsForDefaultDisplay(context,masterPlaylist.variants, null, false);
            } catch (DecoderQueryException e) {
                callback.onRenderersError(e);
                return;
            }
        }

        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidth_meter, userAgent);
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, url, manifest, bandwidth_meter,
                variantIndices, 1, audioCapabilities);
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl,
                BUFFER_SEGMENT_SIZE * BUFFER_SEGMENTS, true, mainHandler, player, 0);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
        MetadataTrackRenderer id3Renderer = new MetadataTrackRenderer<>(sampleSource,
                new Id3Parser(), player, mainHandler.getLooper());

        // Build the text renderer.
        Eia608TrackRenderer closedCaptionRenderer = new Eia608TrackRenderer(sampleSource,
                player, mainHandler.getLooper());

        // Invoke the callback.
        TrackRenderer[] renderers = new TrackRenderer[4];
        // Slots by index are 0 video, 1 audio, 2 closed captions and 3 ID3 metadata, whatever the
        // order of the assignments below.
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[3] = id3Renderer;
        renderers[2] = closedCaptionRenderer;

        callback.onRenderers(null, null, renderers, bandwidth_meter);
    }

}
