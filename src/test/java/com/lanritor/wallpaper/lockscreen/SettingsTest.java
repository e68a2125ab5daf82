/*
 * Checks MainActivity's settings screen: that its switches show the stored values, that each
 * switch and row stores the right value or starts the right screen or service, that the unlock
 * text dialog saves trimmed text, that a gallery pick is copied into a file whose path is stored,
 * and that back finishes. Lock and PIN flags live in SharedPreManager, the vibration flag in
 * SharedPreferRateMng, and starts and stops are read from Robolectric's records.
 */
package com.lanritor.wallpaper.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanritor.wallpaper.lockscreen.activiry.ActivityPin;
import com.lanritor.wallpaper.lockscreen.activiry.MainActivity;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;
import com.libdialog.dialograte.methor.SharedPreferRateMng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static com.lanritor.wallpaper.lockscreen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SharedPreManager store;

    @Before
    public void setUp() throws Exception {
        store = freshStores();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Recorded starts and stops are intents naming a component; this reads the class name of that
     * component.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startShowsStoredSwitchesAndHidesEmptyBanners() {
        store.setActivateLock(true);
        store.setLockBoolean("PASS_LOCK_PIN", true);
        // The vibration switch reads its flag from the rating library's store, not from
        // SharedPreManager.
        SharedPreferRateMng.getSharedPre(app()).setBooleanMngService("IS_VIBRATOR", true);
        MainActivity activity = start();
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_active_lock)).isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_pin)).isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_vibration)).isChecked());
        // Both ad views are expected to be gone rather than left empty on screen.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view1).getVisibility());
        // With lock and PIN on, the screen service is started to watch for screen off.
        assertEquals(0, nextStartedService().getIntExtra("IS_MY_SERVICE", -1));
    }

    @Test
    public void activateLockStoresItAndStartsThenStopsScreenService() {
        MainActivity activity = start();
        SwitchButton activeLock = activity.findViewById(R.id.sb_active_lock);
        // Switching on stores the flag and starts ServiceScreen at once.
        activeLock.setChecked(true);
        assertTrue(store.getActivateLock());
        assertEquals(ServiceScreen.class.getName(), className(nextStartedService()));
        // The most recent wake lock is no longer held by the time the switch has been handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The service is listed as running before switching off, the state in which a stop is
        // expected.
        screenServiceRuns();
        activeLock.setChecked(false);
        assertFalse(store.getActivateLock());
        assertEquals(ServiceScreen.class.getName(), className(shadowOf(app()).getNextStoppedService()));
    }

    @Test
    public void pinSwitchOpensPinSetupOnlyWithActiveLockAndClearsPinWhenOff() {
        MainActivity activity = start();
        SwitchButton pin = activity.findViewById(R.id.sb_pin);
        // Without an active lock the switch springs back off, a toast asks to enable the lock
        // first, and no screen opens.
        pin.setChecked(true);
        assertFalse(pin.isChecked());
        assertEquals(activity.getString(R.string.enable_function), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        store.setActivateLock(true);
        // The switch sprang back off, so this is a fresh change to on, which now opens PIN setup.
        pin.setChecked(true);
        assertEquals(ActivityPin.class.getName(), className(shadowOf(activity).getNextStartedActivity()));

        store.setLockBoolean("PASS_LOCK_PIN", true);
        store.setLockString("PIN_CODE_LOCK", "1234");
        // Switching off clears both the flag and the stored PIN.
        pin.setChecked(false);
        assertFalse(store.getLockBoolean("PASS_LOCK_PIN"));
        assertNull(store.getLockString("PIN_CODE_LOCK"));
    }

    @Test
    public void setPinRowWithoutPinOpensPinSetupAtOnce() {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_set_pin).performClick();
        assertEquals(ActivityPin.class.getName(), className(shadowOf(activity).getNextStartedActivity()));
        // With no PIN there is nothing to confirm first, so no service starts.
        assertNull(nextStartedService());
    }

    private EditText openUnlockTextDialog(MainActivity activity) {
        activity.findViewById(R.id.ll_unlock_text).performClick();
        // The dialog is the latest one shown, and its field is found within it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.edt_unlock);
    }

    @Test
    public void unlockTextDialogPrefillsAndSavesTrimmedText() {
        MainActivity activity = start();
        EditText text = openUnlockTextDialog(activity);
        assertEquals(activity.getString(R.string.unlock_text), text.getText().toString());
        // Surrounding spaces are trimmed before saving, leaving Good night.
        text.setText("  Good night  ");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("Good night", store.getunlockText());

        text = openUnlockTextDialog(activity);
        assertEquals("Good night", text.getText().toString());
        // All-blank text trims to empty and leaves the stored text as it was.
        text.setText("   ");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("Good night", store.getunlockText());

        text = openUnlockTextDialog(activity);
        text.setText("Other");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The other button closes the dialog without saving what was typed.
        dialog.findViewById(R.id.btn_cannel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Good night", store.getunlockText());
    }

    @Test
    public void unlockTextDialogPrefillsPinTextWhenPinIsOn() {
        store.setLockBoolean("PASS_LOCK_PIN", true);
        MainActivity activity = start();
        // With PIN on, the field is prefilled with the lock_pin string instead of the default
        // unlock text.
        assertEquals(activity.getString(R.string.lock_pin), openUnlockTextDialog(activity).getText().toString());
    }

    @Test
    public void galleryPictureIsCopiedToAFileWhosePathIsStored() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The content resolver is primed to serve these five bytes for the picked uri, so the copy
        // can be compared byte for byte.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] picture = {1, 2, 3, 4, 5};
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The stored path must name a file holding exactly those five bytes, in order.
        assertArrayEquals(picture, Files.readAllBytes(new File(store.getWallpaperLock()).toPath()));
    }

    @Test
    public void backLeavesThroughTheRatingStandIn() {
        MainActivity activity = start();
        // Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
