/*
 * Checks that the lock scene activity fills its imv_effict image after it is created. The image
 * arrives only after setup returns, so the test runs the main looper until a drawable is set and
 * fails once the wait's time limit passes.
 */
package com.lanritor.wallpaper.lockscreen;

import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.activiry.ActivityLockSceen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanritor.wallpaper.lockscreen.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LockSceneTest {
    @Test
    public void showsTheBundledImage() throws Exception {
        ActivityLockSceen activity = Robolectric.buildActivity(ActivityLockSceen.class).setup().get();
        ImageView image = activity.findViewById(R.id.imv_effict);
        waitFor(() -> image.getDrawable() != null);
    }
}
