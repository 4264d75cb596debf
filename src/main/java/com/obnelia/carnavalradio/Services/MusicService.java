/*
 * Plays one live audio stream in a service. onCreate builds and prepares a static ExoPlayer for
 * STREAM_URL, and each start command sets it playing and posts a notification whose Play, Pause
 * and Close buttons send broadcasts to RadioBroadcast. Bound clients get the service itself
 * through RadioBinder and call playradio, pauseRadio or stopRadio directly. These methods,
 * onCreate and onDestroy write the static status strings, and the player's error listener sets
 * errorStatus. stopRadio and onDestroy release the player, and only onCreate builds a new one.
 */
package com.obnelia.carnavalradio.Services;

import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.obnelia.carnavalradio.Broadcasts.RadioBroadcast;
import com.obnelia.carnavalradio.MainActivity;
import com.obnelia.carnavalradio.R;

public class MusicService extends Service {


    /**
     * Read only when setUpExoPlayer builds the media source, so a new value takes effect only for
     * a player created in a later onCreate.
     */
    public static String STREAM_URL="http://stream.example:8010/radio";
    /**
     * Static strings shared across the process. status goes from NonCreated to Created, then
     * Playing, Paused or Stopped; errorStatus holds the literal text "null" until the player
     * reports an error.
     */
    public static String status="NonCreated",errorStatus="null",radioStatus="Radio Ejemplo";

    private final IBinder radioBind=new RadioBinder();
    /**
     * Every call to generateNotification posts under this one id, so it replaces the same
     * notification instead of adding another.
     */
    private  static final int NOTIFICATION_ID = 1;

    /**
     * Static, so every reader of this field sees the player built by the latest onCreate.
     */
    public static SimpleExoPlayer simpleExoPlayer;
    Context context ;
    public NotificationManagerCompat notificationManager;


    @Override
    public IBinder onBind(Intent intent) {
        return radioBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The started service plays on without clients; onDestroy releases the player.
        // Returning false means onRebind is not called when a client binds again.
        return false;
    }

    /**
     * onBind hands this to clients so they can call the player methods on this same service
     * instance.
     */
    public class RadioBinder extends Binder {
        public MusicService getService() { return MusicService.this; }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playradio();
        // START_STICKY asks the system to recreate the service after it is killed, running
        // onCreate and then onStartCommand again, which resumes playback.
        return START_STICKY; // sticky mode,START_STICKY
    }

    public void playradio(){
        // The player was prepared in onCreate, so this starts or resumes output once the stream is
        // buffered. Posting the notification again replaces the earlier one under the same id, and
        // errorStatus is cleared here only.
        simpleExoPlayer.setPlayWhenReady(true);
        status="Playing";
        radioStatus="¡Reproduciendo emisora en vivo!";
        errorStatus="null";
        generateNotification();

    }
    public void stopRadio(){
        simpleExoPlayer.stop();
        // The released player is not rebuilt here, because setUpExoPlayer runs only from onCreate.
        simpleExoPlayer.release();
        status="Stopped";
        radioStatus="¡Reproducción detenida!";

    }

    @Override
    public void onCreate() {
        setUpExoPlayer();
        status="Created";

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        simpleExoPlayer.release();
        status="Stopped";
        radioStatus="¡Reproducción detenida!";
        // The player notification was posted with notify, not as a foreground one.
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        stopForeground(true);
    }

    public void pauseRadio(){
        // The player stays prepared and only stops output, so playradio can resume without
        // preparing again. The notification is left as it is.
        simpleExoPlayer.setPlayWhenReady(false);
        status="Paused";
        radioStatus="¡Reproducion de emisora en pausa!";
    }

    private void setUpExoPlayer() {
        // No DRM session manager, and extension renderers off.
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF), new DefaultTrackSelector());
        // The user agent is sent with the HTTP requests for the stream.
        String userAgent = Util.getUserAgent(this, "Reproducir Emisora");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

        // DefaultExtractorsFactory lets the player detect the stream's container format. The null
        // handler and listener mean no load events are reported.
        ExtractorMediaSource audioSource = new ExtractorMediaSource(Uri.parse(STREAM_URL), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        // Preparing starts loading, but sound plays only after playradio sets playWhenReady.
        simpleExoPlayer.prepare(audioSource);

        simpleExoPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                // All three listed error types set the same text. Any other type leaves
                // errorStatus unchanged.
                switch (e.type) {

                    case ExoPlaybackException.TYPE_SOURCE:
                        errorStatus="¡ERROR!";
                        break;

                    case ExoPlaybackException.TYPE_RENDERER:
                        errorStatus="¡ERROR!";
                        break;

                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        errorStatus="¡ERROR!";
                        break;
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }

    public void generateNotification(){

        Intent intent=new Intent(this, MainActivity.class);




        Intent intentPlayRadio=new Intent(this,RadioBroadcast.class).setAction("PLAY_RADIO");
        Intent intentPauseRadio=new Intent(this,RadioBroadcast.class).setAction("PAUSE_RADIO");
        Intent intentCloseRadio=new Intent(this,RadioBroadcast.class).setAction("CLOSE_RADIO");



        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(intent);

        // All three share request code 222 but differ in action, so the system keeps them as
        // separate PendingIntents. FLAG_UPDATE_CURRENT updates an existing one instead of creating
        // another.
        PendingIntent pendingPlay = PendingIntent.getBroadcast(this, 222
                , intentPlayRadio, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingPause = PendingIntent.getBroadcast(this, 222
                , intentPauseRadio, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingClose = PendingIntent.getBroadcast(this, 222
                , intentCloseRadio, PendingIntent.FLAG_UPDATE_CURRENT);



        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("Reproductor en vivo");
        // With auto-cancel off, tapping does not dismiss the player notification; onDestroy
        // cancels it.
        builder.setAutoCancel(false);


        builder.setContentText("Estas escuchando "+getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.addAction(R.drawable.ic_play,"Reproducir",pendingPlay);
        builder.addAction(R.drawable.ic_pause,"Pausar",pendingPause);
        builder.addAction(R.drawable.ic_bell,"Cerrar",pendingClose);








        notificationManager =  NotificationManagerCompat.from(getApplication());
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }

}
