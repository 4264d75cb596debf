/*
 * Starts or pauses the stream in MusicService's static player. Action PLAY_RADIO sets
 * playWhenReady true and status "Playing"; any other action, null included, pauses and sets
 * "Paused", each with a toast.
 */
package com.obnelia.carnavalradio.Broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obnelia.carnavalradio.Services.MusicService;

public class RadioBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("PLAY_RADIO".equals(intent.getAction())){
            // MusicService.simpleExoPlayer must already exist when a broadcast arrives.
            MusicService.simpleExoPlayer.setPlayWhenReady(true);
            MusicService.status="Playing";
            Toast.makeText(context, "Reproducci\u00f3n Iniciada", Toast.LENGTH_LONG).show();
        }else{
            MusicService.simpleExoPlayer.setPlayWhenReady(false);
            MusicService.status="Paused";
            Toast.makeText(context, "Reproducci\u00f3n detenida", Toast.LENGTH_LONG).show();
        }
    }
}
