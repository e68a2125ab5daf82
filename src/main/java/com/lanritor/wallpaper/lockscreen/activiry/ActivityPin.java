/*
 * Collects a new numeric PIN on a blurred lock view and saves it once it has been entered twice.
 * The background is the saved lock wallpaper file when that file exists, otherwise a bundled
 * drawable, and the lock view blurs that image. Entries are handled in the listener's incorrect()
 * callback: the first is held in pincode and the second is checked against it. A match stores the
 * PIN and the PIN-lock flag, then closes the screen.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.lanritor.wallpaper.lockscreen.view.BlurLockViewSetPin;
import com.bumptech.glide.Glide;
import com.libdialog.dialograte.methor.UtilLogApps;
import com.nightonke.blurlockview.Password;

import java.io.File;

public class ActivityPin extends Activity {
    public static final String TAG = ActivityPin.class.getSimpleName();
    private ImageView imvBgr;
    private BlurLockViewSetPin blurlockview;
    /**
     * First entry awaiting confirmation; while null or empty, the next entry is treated as the
     * first.
     */
    private String pincode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        initView();
    }

    private void initView() {
        imvBgr = (ImageView) findViewById(R.id.imv_bgr);
        blurlockview = (BlurLockViewSetPin) findViewById(R.id.blurlockview);
        SharedPreManager preManager = SharedPreManager.getSharedPre(this);
        String uriwall = preManager.getWallpaperLock();
        // Falls back to the bundled drawable both when no path is stored and when the stored file
        // no longer exists.
        if (!TextUtils.isEmpty(uriwall)){
            File file = new File(uriwall);
            if (file.exists()){
                Glide.with(this)
                        .load(uriwall)
                        .centerCrop()
                        .into(imvBgr);
            }else {
                Glide.with(this)
                        .load(R.drawable.nen)
                        .centerCrop()
                        .into(imvBgr);
            }
        }else {
            Glide.with(this)
                    .load(R.drawable.nen)
                    .centerCrop()
                    .into(imvBgr);
        }

        // The lock view draws its blur from imvBgr, the same view Glide fills above.
        blurlockview.setBlurredView(imvBgr);
        blurlockview.setType(Password.NUMBER, false);
        blurlockview.setTitle(getString(R.string.input_pass));
        blurlockview.setTextColor(Color.WHITE);
        blurlockview.setBlurRadius(8);

        pincode = null;
        blurlockview.setOnLeftButtonClickListener(new BlurLockViewSetPin.OnLeftButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
        // Only incorrect() does any work; correct() and input() just log.
        blurlockview.setOnPasswordInputListener(new BlurLockViewSetPin.OnPasswordInputListener() {
            @Override
            public void correct(String inputPassword) {
                UtilLogApps.log_e(TAG, "correct");
            }

            @Override
            public void incorrect(String inputPassword) {
                SharedPreManager preManager = SharedPreManager.getSharedPre(ActivityPin.this);
                // Setting a PIN is refused with a toast unless the stored activate flag is true.
                if (preManager.getActivateLock()) {
                    if (!TextUtils.isEmpty(pincode)) {
                        // The match is a substring test. With pincode "1234", a second entry of
                        // "1234" or "23" passes and "1234" is saved, while "5678" shows the
                        // not-matching toast and keeps pincode for another try.
                        if (pincode.contains(inputPassword)) {
                            preManager.setLockBoolean(CommonVL.ACTIVATE_LOCK_PIN,true);
                            preManager.setLockString(CommonVL.KeySharedPrefer.PIN_CODE_LOCK,pincode);
                            finish();
                        }
                        else {
                            Util.showToastCustom(ActivityPin.this,getString(R.string.pass_not),Toast.LENGTH_LONG, 3);
                        }
                    }else {
                        pincode = inputPassword;
                        blurlockview.setTitle(getString(R.string.verify_code));
                    }
                }else {
                    Util.showToastCustom(ActivityPin.this,getString(R.string.enable_function),Toast.LENGTH_LONG, 5);
                }
            }

            @Override
            public void input(String inputPassword) {
                UtilLogApps.log_e(TAG, "input");
            }
        });
    }

    /**
     * While a first entry is held, back discards it and restores the initial title instead of
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(pincode)){
            pincode = null;
            blurlockview.setTitle(getString(R.string.input_pass));
        }else {
            finish();
        }
    }
}
