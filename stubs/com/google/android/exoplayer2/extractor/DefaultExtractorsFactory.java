package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2 (a player, not rebuilt here): nothing is extracted, since nothing is played. */
public class DefaultExtractorsFactory {
}
