package com.obnelia.carnavalradio.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obnelia.carnavalradio.MainActivity;
import com.obnelia.carnavalradio.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static int NOTIFICATION_ID = 2;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null) {
            return;
        }

        //Calling method to generate notification
        generateNotification(remoteMessage.getNotification().getBody(),remoteMessage.getNotification().getTitle());
    }

    @Override
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().getToken();
    }

    private void generateNotification(String body,String title){
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and the id as request code gives
        // each notification its own. CLEAR_TOP removes activities above an existing MainActivity
        // in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,NOTIFICATION_ID,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Wraps to 2 well before the int limit, so the post-increment below never overflows.
        if(NOTIFICATION_ID > 1073741824){
            NOTIFICATION_ID = 2;
        }
        // Post-increment gives each message its own id, so notifications stack instead of
        // replacing each other. The counter is static and starts at 2 again in a new process;
        // 1 is the radio player's notification.
        notificationManager.notify(NOTIFICATION_ID++,notificationBuilder.build());
    }
}
