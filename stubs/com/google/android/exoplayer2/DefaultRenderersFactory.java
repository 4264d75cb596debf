package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer 2 (a player, not rebuilt here): renders nothing; the player plays no sound. */
public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
