package com.ellavik.android.ui.fragment;

//enum controlling video player
public enum CardOverlayFragment$VIDEO_PLAYER_TYPE {
	/**
	 * This is the default for videoPlayerType until initViews reads Util.playerType().
	 */
	VIDEOVIEW, 
	EXOVIDEOVIEW;
}
