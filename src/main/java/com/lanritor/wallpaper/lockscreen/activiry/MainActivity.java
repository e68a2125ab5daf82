/*
 * Settings screen for the lock screen. It shows three switches (lock active, PIN, vibration), rows
 * that open wallpaper sources, the unlock-text dialog and PIN setup, and two Facebook and two
 * AdMob banners. Lock and PIN state live in SharedPreManager, and vibration lives in
 * SharedPreferRateMng. The switch listeners write to these stores and start or stop ServiceScreen,
 * while onStart pushes the stored values back into the switches. initView must run before onStart
 * because it assigns preManager and the switches. The receiver registered in initView lets a
 * broadcast of ACTION_SET_PIN open ActivityPin until onDestroy unregisters it.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.dialog.DialogUnlockText;
import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.lanritor.wallpaper.lockscreen.service.ServiceScreen;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.hopelib.libhopebasepro.RunAppQA;
import com.hopelib.libhopebasepro.utilmethor.CommonVLAds;
import com.kyleduo.switchbutton.SwitchButton;
import com.libdialog.dialograte.DialogShow;
import com.libdialog.dialograte.methor.SharedPreferRateMng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity implements View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    private AdView adViewFace, adViewFace2;
    private SwitchButton sbActiveLock, sbPin, sbVibration;
    private SharedPreManager preManager;
    private BroadCastLock broadCastLock;
    private LinearLayout llWallpaperOnline, llGallery, llUnlockText;
    private boolean isVibration;
    private LinearLayout llSetPin;
    /**
     * Request code that ties the gallery pick started in onClick to its case in onActivityResult.
     */
    private static final int SELECT_PHOTO = 109;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the ad setup, so the switches, preferences and receiver exist even if an ad
        // view later misbehaves.
        initView();
        RunAppQA.RunAdsMode(this);
        //ads fb

        adViewFace = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adViewFace);
        // Each Facebook banner is built in code and added to its own container from the layout.
        adViewFace.loadAd();

        adViewFace2 = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = (LinearLayout) findViewById(R.id.banner_container1);
        adContainer2.addView(adViewFace2);
        adViewFace2.loadAd();
        //admob
        MobileAds.initialize(this, CommonVLAds.ID_ADMOB_APP);
        // The AdMob banner starts loading with the layout's visibility. The listener hides it with
        // GONE on failure, so it takes no space, and shows it again once an ad loads.
        final com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Second AdMob banner, wired the same way as the first.
        final com.google.android.gms.ads.AdView mAdView1 = (com.google.android.gms.ads.AdView) findViewById(R.id.ad_view1);
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView1.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView1.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
    }

    private void initView() {
        sbActiveLock = (SwitchButton) findViewById(R.id.sb_active_lock);
        sbPin = (SwitchButton) findViewById(R.id.sb_pin);
        llWallpaperOnline = (LinearLayout) findViewById(R.id.ll_wallpaper_online);
        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        sbVibration = (SwitchButton) findViewById(R.id.sb_vibration);
        llUnlockText = (LinearLayout) findViewById(R.id.ll_unlock_text);
        llSetPin = (LinearLayout) findViewById(R.id.ll_set_pin);
        llSetPin.setOnClickListener(this);
        llUnlockText.setOnClickListener(this);
        llGallery.setOnClickListener(this);
        llWallpaperOnline.setOnClickListener(this);
        broadCastLock = new BroadCastLock();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonVL.ActionIntent.ACTION_SET_PIN);
        registerReceiver(broadCastLock, filter);
        preManager = SharedPreManager.getSharedPre(this);
        sbActiveLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener acts only when the new state differs from the stored one. When
                // onStart calls setChecked(true) with a stored true, neither branch matches, so
                // the service is not started twice.
                if (preManager.getActivateLock() && !isChecked) {
                    sbActiveLock.setChecked(false);
                    preManager.setActivateLock(false);
                    // Stops the service only if it is running, so switching off while it is
                    // already stopped does nothing.
                    if (ApplicationMethor.isMyServiceRunning(ServiceScreen.class, MainActivity.this)) {
                        stopService(new Intent(MainActivity.this, ServiceScreen.class));
                    }
                } else if (!preManager.getActivateLock() && isChecked) {
                    sbActiveLock.setChecked(true);
                    preManager.setActivateLock(true);
                    // Starts the service only when it is not already running.
                    if (!ApplicationMethor.isMyServiceRunning(ServiceScreen.class, MainActivity.this)) {
                        Intent intentService = new Intent(MainActivity.this, ServiceScreen.class);
                        startService(intentService);
                        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired.
                        // ON_AFTER_RELEASE keeps it on a little after the immediate release, so no
                        // wake lock stays held.
                        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
                        wl.acquire();
                        wl.release();
                    }
                }
            }
        });
        sbPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning PIN on is allowed only while the lock is active. Otherwise the switch is
                // turned back off and a toast explains why. When allowed, ActivityPin is opened,
                // and this listener itself stores nothing.
                if (isChecked && !preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN)) {
                    if (preManager.getActivateLock()) {
                        Intent intent = new Intent(MainActivity.this, ActivityPin.class);
                        startActivity(intent);
                    } else {
                        sbPin.setChecked(false);
                        Util.showToastCustom(MainActivity.this, getString(R.string.enable_function), Toast.LENGTH_LONG, 5);
                    }
                } else if (!isChecked && preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN)) {
                    preManager.setLockBoolean(CommonVL.ACTIVATE_LOCK_PIN, false);
                    preManager.setLockString(CommonVL.KeySharedPrefer.PIN_CODE_LOCK, null);
                }
            }
        });
        // Vibration is kept in the SharedPreferRateMng store under IS_VIBRATOR, not in preManager,
        // and defaults to false.
        isVibration = SharedPreferRateMng.getSharedPre(this).getBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
        sbVibration.setChecked(isVibration);
        sbVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-reads the stored value instead of trusting the field, and writes only when it
                // differs from the switch.
                isVibration = SharedPreferRateMng.getSharedPre(MainActivity.this).getBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
                if (isChecked && !isVibration) {
                    SharedPreferRateMng.getSharedPre(MainActivity.this).setBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, true);
                } else if (!isChecked && isVibration) {
                    SharedPreferRateMng.getSharedPre(MainActivity.this).setBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
                }
            }
        });

        // When both the lock and the PIN are on at launch, the service is started with
        // IS_MY_SERVICE set to 0. onClick sends 2 through the same key.
        if (preManager.getActivateLock() && preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN)) {
            Intent intent = new Intent(this, ServiceScreen.class);
            intent.putExtra(CommonVL.KeyIntent.IS_MY_SERVICE, 0);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RunAppQA.startADSMode(this);
    }

    @Override
    public void onBackPressed() {
        // Back shows a dialog instead of calling super, so the activity is not finished here.
        DialogShow.showDialogSmileyCompass(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    Uri selectedImagephoto = data.getData();
                    // The lock screens open the stored wallpaper as a file, so the picked picture is
                    // copied into CommonVL.FILE_NAME, as downloads are, and the copy's path stored.
                    String path = CommonVL.FILE_NAME + "/gallery" + System.currentTimeMillis() + ".jpg";
                    // Creates the target directory if needed. The return value is ignored, because
                    // a missing directory surfaces as an IOException below.
                    new File(CommonVL.FILE_NAME).mkdirs();
                    // try-with-resources closes both streams even when the copy throws.
                    try (InputStream in = getContentResolver().openInputStream(selectedImagephoto);
                         OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks. read returns -1 at end of stream, which ends the
                        // loop.
                        for (int read; (read = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure, break skips the save below, so the previously stored
                        // wallpaper path stays in effect.
                        break;
                    }
                    SharedPreManager.getSharedPre(this).setWallpaperLock(path);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Syncs the switches with storage each time the screen becomes visible. For example, if
        // the user turned PIN on but left ActivityPin without saving, the stored value is false.
        // setChecked(false) then fires the listener with isChecked false and a stored false, so
        // nothing is written.
        sbActiveLock.setChecked(preManager.getActivateLock());
        sbPin.setChecked(preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wallpaper_online:
                startActivity(new Intent(this, ActivityWallpaperOnline.class));
                break;
            case R.id.ll_gallery:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                break;
            case R.id.ll_unlock_text:
                DialogUnlockText dialog = new DialogUnlockText(MainActivity.this);
                dialog.show();
                break;
            case R.id.ll_set_pin:
                // With the lock and the PIN both active, changing the PIN goes through
                // ServiceScreen with IS_MY_SERVICE set to 2. Otherwise ActivityPin opens directly.
                if (preManager.getActivateLock()&&preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN)) {
                    Intent intent = new Intent(this, ServiceScreen.class);
                    intent.putExtra(CommonVL.KeyIntent.IS_MY_SERVICE,2);
                    startService(intent);
                }else {
                    Intent intent = new Intent(this, ActivityPin.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (adViewFace != null) {
            adViewFace.destroy();
        }
        if (adViewFace2 != null) {
            adViewFace2.destroy();
        }
        // Pairs with the registerReceiver call in initView, which runs once per onCreate.
        unregisterReceiver(broadCastLock);
        super.onDestroy();
    }

    /**
     * Inner, non-static receiver, so it can start activities through this MainActivity.
     */
    class BroadCastLock extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case CommonVL.ActionIntent.ACTION_SET_PIN:
                        startActivity(new Intent(context, ActivityPin.class));
                        break;
                }
            }
        }
    }
}
