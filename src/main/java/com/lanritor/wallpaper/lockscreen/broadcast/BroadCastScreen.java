/*
 * Turns screen-off and screen-on broadcasts into 0 and 1 and forwards the value to ServiceScreen
 * in the IS_MY_SERVICE extra. It only forwards when isMyServiceRunning reports that the service is
 * already running, so it never starts the service from scratch.
 */
package com.lanritor.wallpaper.lockscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;

public class BroadCastScreen extends BroadcastReceiver {

    /**
     * The value is kept between calls on the same receiver instance, so any other action resends
     * the last value, which starts at 0.
     */
    private int screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = 0;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = 1;
        }

        // Because of this check, screen events only reach a service that is already running and
        // never start one.
        if (ApplicationMethor.isMyServiceRunning(ServiceScreen.class, context)) {
            Intent i = new Intent(context, ServiceScreen.class);
            i.putExtra(CommonVL.KeyIntent.IS_MY_SERVICE, screenOff);
            context.startService(i);
        }

    }
}
