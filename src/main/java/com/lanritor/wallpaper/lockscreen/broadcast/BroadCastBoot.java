/*
 * Handles any broadcast it receives without checking the action. If the activate-lock flag is set
 * in SharedPreManager, it starts ServiceScreen with IS_MY_SERVICE set to 0. When the flag is false
 * it does nothing, so the lock service stays off.
 */
package com.lanritor.wallpaper.lockscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;
import com.libdialog.dialograte.methor.UtilLogApps;

public class BroadCastBoot extends BroadcastReceiver {

    public static final String TAG = BroadCastBoot.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isActiveLock = SharedPreManager.getSharedPre(context).getActivateLock();
        UtilLogApps.log_e(TAG, "isActiveLock: " + isActiveLock);
        if (isActiveLock) {
            Intent serviceIntent = new Intent(context, ServiceScreen.class);
            // 0 is the same value BroadCastScreen sends for a screen-off event.
            serviceIntent.putExtra(CommonVL.KeyIntent.IS_MY_SERVICE, 0);
            context.startService(serviceIntent);
        }

    }
}
