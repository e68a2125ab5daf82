/*
 * Shows a full-screen lock overlay window with a swipeable pager over a wallpaper background, and
 * removes it when the user swipes to the first page. onCreate attaches the window and wires the
 * pager, onStartCommand then fills the background image, and onDestroy detaches the window.
 * Reaching page 0 calls stopSelf, which leads into onDestroy, so the swipe itself is what unlocks.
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
import com.lanritor.wallpaper.lockscreen.adapter.AdapterLock;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.bumptech.glide.Glide;

import java.io.File;

public class ServiceLockScreen extends Service {
    private View mView;
    private WindowManager mWindow;
    private ViewPager vpLock;
    private AdapterLock mAdapterLock;
    private SharedPreManager preMng;
    private ImageView imvLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with a null parent because the view becomes the root of its own window rather
        // than part of an existing hierarchy.
        mView = LayoutInflater.from(this).inflate(R.layout.service_screen, null);
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A TYPE_PHONE window drawn over other apps: FLAG_SHOW_WHEN_LOCKED and
        // FLAG_DISMISS_KEYGUARD let it appear above the system keyguard, and FLAG_NOT_FOCUSABLE
        // keeps it from taking key focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        mWindow.addView(mView, params);
        initViewService(mView);
        hideNavigationBar();
    }


    private void initViewService(View mView) {
        vpLock = (ViewPager) mView.findViewById(R.id.vp_lock);
        imvLock = (ImageView) mView.findViewById(R.id.imv_bgr);
        preMng = new SharedPreManager(this);
        mAdapterLock = new AdapterLock(this, preMng);
        vpLock.setAdapter(mAdapterLock);
        // Starts on page 1 so the user can swipe back toward page 0, the page that ends the
        // service.
        vpLock.setCurrentItem(1);
        vpLock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging between pages 0 and 1, position is 0 and positionOffset runs from
                // near 1 (page 1 showing) down to 0, so the background and the adapter's views
                // fade as page 0 comes in. For example, halfway gives alpha 0.5. A zero offset is
                // skipped so a settled page does not set alpha to 0.
                if (positionOffset != 0) {
                    if (position == 0) {
                        imvLock.setAlpha(positionOffset);
                        mAdapterLock.setAlpha(positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on page 0 unlocks: stopSelf ends the service and onDestroy removes the
                // overlay.
                if (position == 0) {
                    stopSelf();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the stored lock wallpaper path when it names an existing file; an empty path or a
        // missing file falls back to the bundled drawable. This runs after onCreate, so imvLock is
        // already bound.
        String wallpaperLock = SharedPreManager.getSharedPre(this).getWallpaperLock();
        if (!TextUtils.isEmpty(wallpaperLock)) {
            File mFile = new File(wallpaperLock);
            if (mFile.exists()) {
                Glide.with(this).load(wallpaperLock).centerCrop().into(imvLock);
            } else {
                Glide.with(this).load(R.drawable.nen).centerCrop().into(imvLock);
            }
        } else {
            Glide.with(this).load(R.drawable.nen).centerCrop().into(imvLock);
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    private void hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            // ORs onto the flags read back from the view, so on KitKat and later both sets stay
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mView.setSystemUiVisibility(mView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removal errors, such as a view that is no longer attached, are printed and ignored
            // so teardown still completes.
            mWindow.removeView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
