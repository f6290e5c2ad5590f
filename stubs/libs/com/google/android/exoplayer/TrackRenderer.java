// Stand-in for ExoPlayer r1.4 com.google.android.exoplayer.TrackRenderer: the base type of the renderers handed to the player.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
