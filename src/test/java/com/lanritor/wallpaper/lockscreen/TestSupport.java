package com.lanritor.wallpaper.lockscreen;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;
import com.libdialog.dialograte.methor.SharedPreferRateMng;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: fresh preference stores, waiting on the main looper, overlays and keys. */
final class TestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stores keep their first Context in a static field, which outlives a test's application. */
    static SharedPreManager freshStores() throws Exception {
        for (Class<?> store : new Class<?>[]{SharedPreManager.class, SharedPreferRateMng.class}) {
            for (Field field : store.getDeclaredFields()) {
                if (field.getType() == store) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        return SharedPreManager.getSharedPre(app());
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds, as work on other
     * threads posts back to it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Lists ServiceScreen as running, as Android's service list would once it started. */
    static void screenServiceRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), ServiceScreen.class);
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
    }

    static Intent nextStartedService() {
        return shadowOf(app()).getNextStartedService();
    }

    /** The windows a context shows, the newest last. */
    static List<View> windows(Context context) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(WindowManager.class));
        return windows.getViews();
    }

    /** The overlay a service added last. */
    static View overlay(Context service) {
        return windows(service).get(windows(service).size() - 1);
    }

    /** Checks that a lock overlay shows over the lock screen, takes no keys and hides the system bars. */
    static void assertOverLockScreen(View overlay) {
        int window = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        assertEquals(window, ((WindowManager.LayoutParams) overlay.getLayoutParams()).flags & window);
        int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(bars, overlay.getSystemUiVisibility() & bars);
    }

    /** The first view under root that shows the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void press(View root, String text) {
        find(root, text).performClick();
    }

    /** Draws a stroke over a pattern grid's dots, numbered 1 to 9 row by row. */
    static void draw(View grid, String dots) {
        for (int i = 0; i < dots.length(); i++) {
            int dot = dots.charAt(i) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = grid.getWidth() * (2 * (dot % 3) + 1) / 6f, y = grid.getHeight() * (2 * (dot / 3) + 1) / 6f;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
            if (i == dots.length() - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Drags a finger across a view from its left side to its right, as a swipe back a page. */
    static void swipeRight(View view) {
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, 10 + step * 25, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 260, y, 0));
    }

    static void type(View pad, String digits) {
        for (char digit : digits.toCharArray()) {
            press(pad, String.valueOf(digit));
        }
    }
}
