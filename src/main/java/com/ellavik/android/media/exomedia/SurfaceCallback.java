/*
 * Ties the view's surface lifecycle to its player. Creation stores the holder, binds it to any
 * existing player and calls openVideo. Destruction releases the player and logs a stop event
 * unless the session was closed. A change records the new size and resumes playback only under the
 * conditions checked there.
 */
package com.ellavik.android.media.exomedia;

import android.view.SurfaceHolder;

import com.ellavik.android.util.Analytics;

class SurfaceCallback implements SurfaceHolder.Callback {
    final ExoVideoView videoView;

    SurfaceCallback(ExoVideoView v) {
        videoView = v;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.mSurfaceWidth = w;
        videoView.mSurfaceHeight = h;
        boolean isValidState = (videoView.mTargetState == ExoVideoView.STATE_PLAYING);
        boolean hasValidSize = (videoView.mVideoWidth == w && videoView.mVideoHeight == h);
        // Resumes only when mMediaPlayer is set, the target is PLAYING and the surface matches the
        // video size, applying any pending seek first.
        if (videoView.mMediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.mSeekWhenPrepared != 0) {
                videoView.seekTo(videoView.mSeekWhenPrepared);
            }
            videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.mSurfaceHolder = holder;
        if (videoView.player != null) {
            videoView.player.setSurface(holder.getSurface());
        }

        // Skipped while eventCount is still 1, that is, before any event has been logged for this
        // view.
        if (videoView.eventCount > 1) {
            String actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "start";
            Analytics.getInstance().playerBitrateEvent("sessions", videoView.action, actionValue,videoView.bandwidth);
            videoView.eventCount++;
        }
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        videoView.mSurfaceHolder = null;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }
        // Passing true also resets mTargetState, and the current position is saved for the next
        // openVideo.
        videoView.releasePlayer(true);
        if (videoView.player != null) {
            videoView.player.blockingClearSurface();
        }
        if (videoView.audioCapabilitiesReceiver != null) {
            videoView.audioCapabilitiesReceiver.unregister();
        }
        // closeSession already logged a close event, so no stop event is added.
        if (!videoView.isSessionClosed) {
            String actionValue = videoView.eventCount + "-"
                    + ((System.currentTimeMillis() / 1000) - videoView.sessionId) + "-"
                    + "stop";
            Analytics.getInstance().playerBitrateEvent("sessions", videoView.action, actionValue,videoView.bandwidth);
            videoView.eventCount++;
        }
    }
}
