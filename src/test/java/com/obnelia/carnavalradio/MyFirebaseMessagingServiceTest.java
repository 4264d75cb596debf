/*
 * Checks that data pushes carrying a title and body each post a notification, while a push with
 * neither posts none. A posted push must open MainActivity when tapped, cancel itself on tap and
 * play the default notification sound. The player's notification is posted first, so the count of
 * three and the lookup by id 1 show that pushes sit beside it rather than replacing it.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.google.firebase.messaging.RemoteMessage;
import com.obnelia.carnavalradio.Services.MusicService;
import com.obnelia.carnavalradio.Services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Builds a data-only message holding just the title and body keys, so any notification that
     * follows must come from these data entries.
     */
    private static RemoteMessage push(String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        return new RemoteMessage(data);
    }

    @Test
    public void pushesBecomeNotificationsThatOpenTheApp() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // This message's data has neither a title nor a body, so the next two lines require that
        // nothing was posted.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("emisora", "carnaval")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        // The service is only built, not created, so generateNotification alone must post the
        // player notification that the count of three below includes.
        Robolectric.buildService(MusicService.class).get().generateNotification();
        service.onMessageReceived(push("En vivo", "Empieza el desfile"));
        service.onMessageReceived(push("Chat", "Nuevo mensaje"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(3, posted.size());
        assertEquals("Reproductor en vivo", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        // The push is found by its title rather than by index, so the check does not depend on the
        // order of the list.
        Notification first = posted.stream().filter(n -> "En vivo".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals("Empieza el desfile", first.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), first.sound);
        // The saved Intent behind the content intent must target MainActivity, which is how a tap
        // opens the app.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
