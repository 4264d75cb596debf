package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2 (a player, not rebuilt here): keeps its play-when-ready state and opens
 * the prepared source off the main thread; a source that can't be opened is reported to the
 * listeners as a TYPE_SOURCE error on the main looper. It plays no sound, and once released it
 * no longer plays at all.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady, released;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource source) {
        new Thread(() -> {
            try {
                source.open().close();
            } catch (IOException e) {
                mainHandler.post(() -> {
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e));
                    }
                });
            }
        }).start();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady && !released;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Nothing is played, so there is nothing to stop. */
    public void stop() {
    }

    public void release() {
        listeners.clear();
        released = true;
        playWhenReady = false;
    }
}
