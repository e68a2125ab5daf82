/*
 * Drives the lock flow under Robolectric: once ServiceScreen is created, a screen-off broadcast
 * leads through it to ServiceLockScreen's overlay, and a boot broadcast starts ServiceScreen only
 * while the lock is active. Robolectric records service starts instead of running them, so each
 * test builds the next service by hand from the intent the app asked to start.
 */
package com.lanritor.wallpaper.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServiceLockScreen;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.lanritor.wallpaper.lockscreen.TestSupport.*;
import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private SharedPreManager store;

    @Before
    public void setUp() throws Exception {
        // Dropping the stores' cached instances makes each test read this test's preferences
        // rather than an earlier application's.
        store = freshStores();
    }

    @Test
    public void screenOffShowsSwipeLockUntilSwipedToFirstPage() throws Exception {
        store.setActivateLock(true);
        store.setunlockText("Hello");
        ServiceController<ServiceScreen> screen = Robolectric.buildService(ServiceScreen.class).create();
        // Reports ServiceScreen as running before the broadcast, as the activity manager would on
        // a device once the service had been created.
        screenServiceRuns();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so the looper must be idled before any
        // service start it causes is recorded.
        shadowOf(getMainLooper()).idle();
        Intent toScreen = nextStartedService();
        assertEquals(0, toScreen.getIntExtra("IS_MY_SERVICE", -1));
        // Feeding the recorded intent, which carries IS_MY_SERVICE 0, back into ServiceScreen is
        // what makes it ask for ServiceLockScreen.
        screen.withIntent(toScreen).startCommand(0, 1);
        Intent toLock = nextStartedService();
        assertEquals(ServiceLockScreen.class.getName(), toLock.getComponent().getClassName());

        ServiceController<ServiceLockScreen> lock = Robolectric.buildService(ServiceLockScreen.class, toLock).create().startCommand(0, 1);
        View overlay = overlay(lock.get());
        assertOverLockScreen(overlay);
        assertEquals("Hello", ((TextView) overlay.findViewById(R.id.shimmer_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(new Date()),
                ((TextView) overlay.findViewById(R.id.txt_date)).getText().toString());
        // A swipe back to the first page is expected to make the lock service stop itself.
        swipeRight(overlay.findViewById(R.id.vp_lock));
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        // Robolectric only records stopSelf, so the service is destroyed by hand before checking
        // that its overlay window is gone.
        lock.destroy();
        assertFalse(windows(lock.get()).contains(overlay));
    }

    @Test
    public void bootStartsScreenServiceOnlyWhileLockIsActive() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        // With the lock inactive, a boot broadcast starts no service at all.
        assertNull(nextStartedService());
        store.setActivateLock(true);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        Intent toScreen = nextStartedService();
        assertEquals(ServiceScreen.class.getName(), toScreen.getComponent().getClassName());
        assertEquals(0, toScreen.getIntExtra("IS_MY_SERVICE", -1));
    }
}
