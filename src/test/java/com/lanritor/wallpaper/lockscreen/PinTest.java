/*
 * Checks PIN setup in ActivityPin, the ServicePin lock overlay, and the settings that lead to
 * them. Setup takes a PIN typed twice and stores it under PIN_CODE_LOCK with PASS_LOCK_PIN set.
 * The overlay is reached by starting ServiceScreen with an IS_MY_SERVICE extra, which makes it
 * start ServicePin; extra 0 is the screen-off case, and 2 the change-PIN case, after which the
 * right PIN opens setup again.
 */
package com.lanritor.wallpaper.lockscreen;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanritor.wallpaper.lockscreen.activiry.ActivityPin;
import com.lanritor.wallpaper.lockscreen.activiry.MainActivity;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServicePin;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;
import com.nightonke.blurlockview.BlurLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.lanritor.wallpaper.lockscreen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private SharedPreManager store;

    @Before
    public void setUp() throws Exception {
        store = freshStores();
        // ActivityPin holds an entry only while the lock is active, so every test but the one
        // checking that case needs it on.
        store.setActivateLock(true);
    }

    private ActivityPin startSetup() {
        return Robolectric.buildActivity(ActivityPin.class).setup().get();
    }

    @Test
    public void setupStoresAPinEnteredTwice() {
        ActivityPin activity = startSetup();
        View pad = activity.findViewById(R.id.blurlockview);
        // Typing presses the pad's buttons by their digit labels; four digits complete an entry,
        // and the first entry only brings up the verify prompt.
        type(pad, "1234");
        assertNotNull(find(pad, activity.getString(R.string.verify_code)));
        assertFalse(store.getLockBoolean("PASS_LOCK_PIN"));
        type(pad, "1234");
        assertTrue(store.getLockBoolean("PASS_LOCK_PIN"));
        assertEquals("1234", store.getLockString("PIN_CODE_LOCK"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupRejectsADifferingSecondEntryAndBackStepsBack() {
        ActivityPin activity = startSetup();
        View pad = activity.findViewById(R.id.blurlockview);
        type(pad, "1234");
        // A differing second entry shows a toast and stores nothing.
        type(pad, "4321");
        assertEquals(activity.getString(R.string.pass_not), ShadowToast.getTextOfLatestToast());
        assertNull(store.getLockString("PIN_CODE_LOCK"));

        // Back steps from the verify stage to the first prompt, and only a second back finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(find(pad, activity.getString(R.string.input_pass)));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupHoldsNothingWithoutActiveLock() {
        store.setActivateLock(false);
        ActivityPin activity = startSetup();
        View pad = activity.findViewById(R.id.blurlockview);
        type(pad, "1234");
        assertEquals(activity.getString(R.string.enable_function), ShadowToast.getTextOfLatestToast());
        assertNotNull(find(pad, activity.getString(R.string.input_pass)));
    }

    /** Starts ServiceScreen with the extra, and ServicePin as ServiceScreen asks. */
    private ServiceController<ServicePin> pinLock(int isMyService) {
        Robolectric.buildService(ServiceScreen.class,
                new Intent(app(), ServiceScreen.class).putExtra("IS_MY_SERVICE", isMyService)).create().startCommand(0, 1);
        Intent toPin = nextStartedService();
        assertEquals(ServicePin.class.getName(), toPin.getComponent().getClassName());
        return Robolectric.buildService(ServicePin.class, toPin).create().startCommand(0, 1);
    }

    private void usePin() {
        // Sets up the state a finished setup leaves: PIN lock on with 1234 stored.
        store.setLockBoolean("PASS_LOCK_PIN", true);
        store.setLockString("PIN_CODE_LOCK", "1234");
    }

    @Test
    public void pinLockLeavesForTheRightPinAndOffersCancelAfterAWrongOne() {
        usePin();
        ServiceController<ServicePin> lock = pinLock(0);
        View overlay = overlay(lock.get());
        assertOverLockScreen(overlay);
        View pad = overlay.findViewById(R.id.blurlockview);
        // After one digit, the pad's side button reads delete.
        type(pad, "1");
        assertNotNull(find(pad, app().getString(R.string.button_lock_pin_delete)));
        // The digit typed before plus 111 makes the wrong entry 1111, after which the same button
        // reads cancel.
        type(pad, "111");
        press(pad, app().getString(R.string.button_lock_pin_cancel));
        // Each check first advances the looper a second, giving any delayed work time to run, so
        // an absent stop is not just a late one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app()).getNextStoppedService());

        type(pad, "1234");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ServicePin.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // No log message may contain the PIN.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("1234"));
        }
        // Robolectric only records the stop, so the service is destroyed by hand before checking
        // its overlay is gone.
        lock.destroy();
        assertFalse(windows(lock.get()).contains(overlay));
    }

    @Test
    public void vibrationSwitchMakesPinPadVibrate() {
        usePin();
        MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SwitchButton) settings.findViewById(R.id.sb_vibration)).setChecked(true);
        // Discards the screen service start that settings made on creation with lock and PIN on,
        // so pinLock reads the start it expects.
        nextStartedService();
        View pad = overlay(pinLock(0).get()).findViewById(R.id.blurlockview);
        type(pad, "5");
        // With the switch on, a single key press already makes the device vibrate.
        assertTrue(shadowOf(app().getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void changePinAsksForTheCurrentPinThenOpensSetup() {
        usePin();
        MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the start settings made on creation, as above.
        nextStartedService();
        settings.findViewById(R.id.ll_set_pin).performClick();
        Intent toScreen = nextStartedService();
        // With a PIN set, the change-PIN row first asks for the current PIN through ServiceScreen
        // with extra 2 instead of opening setup.
        assertEquals(2, toScreen.getIntExtra("IS_MY_SERVICE", -1));
        View pad = overlay(pinLock(2).get()).findViewById(R.id.blurlockview);
        type(pad, "1234");
        shadowOf(getMainLooper()).idle();
        // The right PIN on that overlay leads to ActivityPin, read here through the settings
        // activity's shadow.
        assertEquals(ActivityPin.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
