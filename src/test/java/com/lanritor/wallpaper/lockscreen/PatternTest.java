/*
 * Checks pattern setup in ActivityPattern and the ServicePattern lock overlay. Setup holds a first
 * pattern and enables OK only after a matching second one; OK then stores the pattern under
 * PASS_LOCK_PATTERN as its dot string, marks the lock active, starts ServicePattern and finishes.
 * The overlay leaves only for the stored pattern, and it shows the stored wallpaper, blurred once
 * swiped.
 */
package com.lanritor.wallpaper.lockscreen;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritor.wallpaper.lockscreen.activiry.ActivityPattern;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServicePattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static com.lanritor.wallpaper.lockscreen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    private SharedPreManager store;

    @Before
    public void setUp() throws Exception {
        store = freshStores();
    }

    @Test
    public void patternDrawnTwiceIsStoredAndStartsPatternLock() {
        ActivityPattern activity = Robolectric.buildActivity(ActivityPattern.class).setup().get();
        View grid = activity.findViewById(R.id.lock_view);
        Button ok = activity.findViewById(R.id.btn_ok);
        // Dots count 1 to 9 row by row, so 1235 runs along the top row and ends on dot 5, the
        // centre: its index 4 gives x = width * 3 / 6 and y = height * 3 / 6.
        draw(grid, "1235");
        // A single drawing only holds the pattern; OK stays off until the same pattern is drawn
        // again.
        assertFalse(ok.isEnabled());
        draw(grid, "1235");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals("1235", store.getLockString("PASS_LOCK_PATTERN"));
        assertTrue(store.getActivateLock());
        assertEquals(ServicePattern.class.getName(), nextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortOrDifferingPatternsRetryAndCancel() {
        ActivityPattern activity = Robolectric.buildActivity(ActivityPattern.class).setup().get();
        View grid = activity.findViewById(R.id.lock_view);
        TextView title = activity.findViewById(R.id.txt_pattern);
        Button cancel = activity.findViewById(R.id.btn_cancel);
        Button ok = activity.findViewById(R.id.btn_ok);
        // Three dots are refused with a prompt and the cancel button turns into retry, while four
        // dots are accepted as the held pattern.
        draw(grid, "123");
        assertEquals(activity.getString(R.string.you_net_to), title.getText().toString());
        assertEquals(activity.getString(R.string.retry), cancel.getText().toString());
        draw(grid, "1235");
        assertEquals(activity.getString(R.string.pattern_saved), title.getText().toString());
        // A second drawing that differs from the held 1235 is refused and OK stays off, yet the
        // held pattern is kept, as the matching drawing after it enables OK.
        draw(grid, "1236");
        assertEquals(activity.getString(R.string.try_again), title.getText().toString());
        assertFalse(ok.isEnabled());

        draw(grid, "1235");
        assertTrue(ok.isEnabled());
        // Retry drops the held pattern and goes back to the first prompt.
        cancel.performClick();
        assertFalse(ok.isEnabled());
        assertEquals(activity.getString(R.string.draw_your), title.getText().toString());
        draw(grid, "1235");
        assertEquals(activity.getString(R.string.pattern_saved), title.getText().toString());

        // With a pattern held, cancel acts as retry; only a press with nothing held finishes the
        // activity, and nothing is stored.
        cancel.performClick();
        assertFalse(activity.isFinishing());
        cancel.performClick();
        assertTrue(activity.isFinishing());
        assertNull(store.getLockString("PASS_LOCK_PATTERN"));
    }

    @Test
    public void patternLockShowsWallpaperBlurredWhileSwiping() throws Exception {
        File wallpaper = File.createTempFile("wallpaper", ".png");
        // The source path is relative to the directory the tests run from.
        Files.copy(Paths.get("stubs/site/images/1.png"), wallpaper.toPath(), StandardCopyOption.REPLACE_EXISTING);
        store.setWallpaperLock(wallpaper.getPath());
        ServiceController<ServicePattern> lock = Robolectric.buildService(ServicePattern.class).create().startCommand(0, 1);
        ImageView background = overlay(lock.get()).findViewById(R.id.imv_bgr);
        // The wallpaper reaches the view only after work off the main thread, so the test waits
        // instead of checking at once.
        waitFor(() -> background.getDrawable() != null);
        Drawable sharp = background.getDrawable();
        swipeRight(overlay(lock.get()).findViewById(R.id.vp_lock));
        // Blurring sets a new drawable, so the test compares by identity with the sharp one rather
        // than by content.
        waitFor(() -> background.getDrawable() != null && background.getDrawable() != sharp);
    }

    @Test
    public void patternLockLeavesOnlyForTheStoredPattern() {
        store.setLockString("PASS_LOCK_PATTERN", "1235");
        ServiceController<ServicePattern> lock = Robolectric.buildService(ServicePattern.class).create().startCommand(0, 1);
        View overlay = overlay(lock.get());
        assertOverLockScreen(overlay);
        View grid = overlay.findViewById(R.id.lock_service_view);
        draw(grid, "1236");
        // A wrong pattern leaves the pager on its first page and the overlay in place.
        assertEquals(0, ((ViewPager) overlay.findViewById(R.id.vp_lock)).getCurrentItem());
        assertTrue(windows(lock.get()).contains(overlay));
        draw(grid, "1235");
        // Unlike the swipe lock, the right pattern removes the overlay here without the service
        // being destroyed by the test.
        assertFalse(windows(lock.get()).contains(overlay));
    }
}
