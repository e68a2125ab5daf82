/*
 * Shows a full-screen PIN lock overlay: a pager hosted by AdapterPin over the lock wallpaper, with
 * a BlurView that blurs that wallpaper as the user drags toward the first page. onCreate builds
 * the views and attaches the window, onStartCommand records whether the start asked for set-PIN
 * mode and loads the background, and onDestroy detaches the window. The adapter reports PIN entry
 * back through OnEventPinListener. Only a correct entry in set-PIN mode has an effect here: a
 * broadcast of ACTION_SET_PIN.
 */
package com.lanritor.wallpaper.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.adapter.AdapterPin;
import com.lanritor.wallpaper.lockscreen.event.OnEventPinListener;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.bumptech.glide.Glide;
import com.nightonke.blurlockview.BlurView;

import java.io.File;

public class ServicePin extends Service implements OnEventPinListener {
    public static final String TAG = ServicePin.class.getSimpleName();

    private View mView;
    private WindowManager mWindow;
    private ViewPager vpLock;
    private ImageView imvBgr;
    private AdapterPin adapterPin;
    private BlurView blurview;
    /**
     * True when the last start intent carried SERVICE_LOCK as true; it decides whether a correct
     * PIN is broadcast.
     */
    private boolean isServiceLock = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mView = LayoutInflater.from(this).inflate(R.layout.service_pin, null);
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Gives the overlay window the system dialog enter and exit animations.
        params.windowAnimations = android.R.style.Animation_Dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        // Views are bound, and the adapter is given mWindow, before the view is added to that
        // window.
        initView(mView);
        mWindow.addView(mView, params);
        hideNavigationBar();
    }

    private void hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mView.setSystemUiVisibility(mView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which keeps the previous isServiceLock value.
        if (intent != null) {
            isServiceLock = intent.getBooleanExtra(CommonVL.KeyIntent.SERVICE_LOCK, false);
        }
        // Background path and fallback follow one rule: an existing file at the stored path,
        // otherwise the bundled drawable.
        imvBgr.setVisibility(View.VISIBLE);
        String wallpaperLock = SharedPreManager.getSharedPre(this).getWallpaperLock();
        if (!TextUtils.isEmpty(wallpaperLock)) {
            File mFile = new File(wallpaperLock);
            if (mFile.exists()) {
                Glide.with(this).load(wallpaperLock).centerCrop().into(imvBgr);
            } else {
                Glide.with(this).load(R.drawable.nen).centerCrop().into(imvBgr);
            }
        } else {
            Glide.with(this).load(R.drawable.nen).centerCrop().into(imvBgr);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            mWindow.removeView(mView);
        }
    }

    private void initView(View view) {
        vpLock = (ViewPager) view.findViewById(R.id.vp_lock);
        imvBgr = (ImageView) view.findViewById(R.id.imv_bgr);
        blurview = (BlurView) view.findViewById(R.id.blurview);
        // Points the blur layer at the wallpaper image so it blurs what imvBgr shows.
        blurview.setBlurredView(imvBgr);
        // AdapterPin gets the window manager and this service as its PIN listener.
        adapterPin = new AdapterPin(this, mWindow, this);
        vpLock.setAdapter(adapterPin);
        vpLock.setCurrentItem(1);
        vpLock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 means the drag is between pages 0 and 1: the blur layer is shown and
                // its radius drops in 140-pixel steps. For example, 300 px gives 6 and 650 px
                // gives 1, and beyond 700 px the last radius stays. Any other position hides the
                // layer.
                if (position == 0) {
                    if (blurview.getVisibility() == View.GONE) {
                        blurview.setVisibility(View.VISIBLE);
                    }
                    if (positionOffsetPixels <= 140) {
                        blurview.setBlurRadius(10);
                    } else if (positionOffsetPixels <= 280) {
                        blurview.setBlurRadius(8);
                    } else if (positionOffsetPixels <= 420) {
                        blurview.setBlurRadius(6);
                    } else if (positionOffsetPixels <= 560) {
                        blurview.setBlurRadius(4);
                    } else if (positionOffsetPixels <= 700) {
                        blurview.setBlurRadius(1);
                    }
                } else {
                    blurview.setVisibility(View.GONE);
                }
                // Redrawn on every scroll callback so radius and visibility changes show at once.
                blurview.invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void CorrectListener(boolean isCorrect) {
        if (isCorrect) {
            // Only a correct PIN entered while started in set-PIN mode triggers the broadcast;
            // otherwise a correct PIN does nothing here.
            if (isServiceLock) {
                final Intent intent = new Intent();
                intent.setAction(CommonVL.ActionIntent.ACTION_SET_PIN);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void IncorrectListener(String inputPassword) {

    }

    @Override
    public void InputListener(String inputPassword) {

    }

}
