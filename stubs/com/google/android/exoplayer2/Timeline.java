package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (a player, not rebuilt here): a type that the listener names. */
public final class Timeline {
}
