/*
 * Background service that keeps a screen on/off receiver registered and launches the lock overlays
 * on request. The IS_MY_SERVICE value in its start intent picks the action, and it unregisters the
 * receiver in onDestroy.
 */
package com.lanritor.wallpaper.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lanritor.wallpaper.lockscreen.broadcast.BroadCastScreen;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;

public class ServiceScreen extends Service {
    private BroadCastScreen mCastScreen;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mCastScreen = new BroadCastScreen();
        registerReceiver(mCastScreen, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers again only if the receiver from onCreate is missing, so the receiver is not
        // registered twice.
        if (mCastScreen == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mCastScreen = new BroadCastScreen();
            registerReceiver(mCastScreen, filter);
        }
        if (intent != null) {
            // A missing extra gives -1, and any value other than 0 or 2 starts nothing.
            int enableLock = intent.getIntExtra(CommonVL.KeyIntent.IS_MY_SERVICE, -1);
            switch (enableLock) {
                case 0:
                    SharedPreManager preMng = SharedPreManager.getSharedPre(this);
                    boolean isActiveLock = preMng.getLockBoolean(CommonVL.ACTIVATE_LOCK);
                    boolean isActiveLockPin = preMng.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN);
                    // For value 0, the lock enabled without PIN starts the swipe overlay, the lock
                    // with PIN starts ServicePin, and the lock disabled starts neither.
                    if (isActiveLock && !isActiveLockPin) {
                        Intent lockScreen = new Intent(this, ServiceLockScreen.class);
                        startService(lockScreen);
                    } else if (isActiveLock && isActiveLockPin) {
                        Intent lockScreenPin = new Intent(this, ServicePin.class);
                        startService(lockScreenPin);
                    }
                    break;
                case 2:
                    // Value 2 starts ServicePin in set-PIN mode, where a correct PIN makes it
                    // broadcast ACTION_SET_PIN.
                    Intent lockPin = new Intent(this, ServicePin.class);
                    lockPin.putExtra(CommonVL.KeyIntent.SERVICE_LOCK, true);
                    startService(lockPin);
                    break;
            }
        }
        // Sticky restarts come with a null intent, which skips the dispatch while onCreate still
        // registers the receiver.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCastScreen != null) {
            unregisterReceiver(mCastScreen);
        }
    }

}
