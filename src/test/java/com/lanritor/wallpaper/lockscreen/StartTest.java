package com.lanritor.wallpaper.lockscreen;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanritor.wallpaper.lockscreen.activiry.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void settingsScreenShowsStoredSwitches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchButton sb = activity.findViewById(R.id.sb_active_lock);
        assertFalse(sb.isChecked());
    }
}
