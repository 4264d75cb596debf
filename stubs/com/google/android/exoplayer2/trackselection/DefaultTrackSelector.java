package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (a player, not rebuilt here): there are no tracks to select. */
public class DefaultTrackSelector {
}
