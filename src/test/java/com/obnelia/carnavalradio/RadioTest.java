/*
 * Drives MusicService through MainActivity's play/stop button and the player notification's
 * actions, against an HTTP server on the loopback address. Each test writes the stream URL to the
 * database and lets MainActivity bind and start the service. It then checks MusicService's static
 * status, errorStatus and player flag against the button's icon. The server counts requests to
 * /radio, so a test can tell when the stream was opened again; other paths have no handler.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.ImageView;

import com.obnelia.carnavalradio.Services.MusicService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RadioTest extends AppTest {
    private HttpServer server;
    /**
     * Atomic because the server's handler runs on its own thread while the test reads the count.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private ServiceController<MusicService> radio;
    private ImageView button;

    @Before
    public void streamOnThisMachine() throws Exception {
        // Port 0 lets the system pick a free port, which startRadio reads back; the second 0 asks
        // for the default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/radio", exchange -> {
            requests.incrementAndGet();
            // A length of 0 sends a chunked body, and closing at once ends it empty, so the stream
            // opens without error but carries no audio.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopStream() {
        server.stop(0);
    }

    /** MainActivity reads the URL, binds and starts MusicService; the test does the system's part. */
    private void startRadio(String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        ref("AppStatus/streamUrl").setValue(url);
        radio = Robolectric.buildService(MusicService.class);
        // Registers the binder that a bind to MusicService receives, taken from the same instance
        // the test later creates, so MainActivity and the test drive one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), radio.get().onBind(null));
        button = launchMain().findViewById(R.id.playStopBtn);
        idle();
        // MainActivity must have copied the database URL into the static field on MusicService.
        assertEquals(url, MusicService.STREAM_URL);
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The start request is only recorded, so the test creates the service and delivers the
        // start command itself with flags 0 and start id 1.
        radio.create().startCommand(0, 1);
    }

    /**
     * The resource id the button's current drawable was made from, which tells the play icon from
     * the pause icon.
     */
    private int icon() {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Both values are static on MusicService, so they reflect whichever service instance ran last.
     */
    private static void assertPlaying(boolean playing) {
        assertEquals(playing ? "Playing" : "Paused", MusicService.status);
        assertEquals(playing, MusicService.simpleExoPlayer.getPlayWhenReady());
    }

    @Test
    public void buttonPlaysPausesAndReplaysTheStream() throws Exception {
        startRadio("/radio");
        // Polled because the stream is opened on another thread; exactly one request shows the
        // first start opened it once.
        waitFor(() -> requests.get() == 1 && icon() == R.drawable.ic_pause);
        assertPlaying(true);
        button.performClick();
        assertPlaying(false);
        assertEquals(R.drawable.ic_play, icon());
        button.performClick();
        assertPlaying(true);
        assertEquals(R.drawable.ic_pause, icon());

        // Stopped: the tap prepares a new player on the stream before playing.
        radio.destroy();
        button.performClick();
        // A second request shows the tap opened the stream again after the service was destroyed.
        waitFor(() -> requests.get() == 2);
        assertPlaying(true);
        // The string "null" marks no error here, not a null reference.
        assertEquals("null", MusicService.errorStatus);
    }

    @Test
    public void notificationActionsReachTheRadioAndTheButton() throws Exception {
        startRadio("/radio");
        // The player notification is expected under id 1, posted while the radio starts.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Reproductor en vivo", notification.extras.getString(Notification.EXTRA_TITLE));
        // The actions are read by position as play, pause and close, and the next line pins that
        // order through their titles.
        Notification.Action play = notification.actions[0], pause = notification.actions[1], close = notification.actions[2];
        assertEquals("Reproducir Pausar Cerrar", play.title + " " + pause.title + " " + close.title);

        pause.actionIntent.send();
        idle();
        assertPlaying(false);
        assertEquals("Reproducción detenida", ShadowToast.getTextOfLatestToast());
        play.actionIntent.send();
        idle();
        assertPlaying(true);
        assertEquals("Reproducción Iniciada", ShadowToast.getTextOfLatestToast());
        // The icon is polled rather than asserted at once, as it may change only after queued work
        // runs.
        waitFor(() -> icon() == R.drawable.ic_pause);
        button.performClick();
        assertPlaying(false);

        // Play then close: close must leave the player paused even though play was sent just
        // before.
        play.actionIntent.send();
        close.actionIntent.send();
        idle();
        assertPlaying(false);

        // The last client leaves while the started service goes on.
        radio.unbind();
        // With no bound client left, the play action must still reach the started service.
        play.actionIntent.send();
        idle();
        assertPlaying(true);
    }

    @Test
    public void streamThatCannotBeOpenedSetsTheError() throws Exception {
        // /nada has no handler, so the server answers 404, the stream cannot be opened and the
        // service must report "¡ERROR!".
        startRadio("/nada");
        waitFor(() -> "¡ERROR!".equals(MusicService.errorStatus));
    }
}
