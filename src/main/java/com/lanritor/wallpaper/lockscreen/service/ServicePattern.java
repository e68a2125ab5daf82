/*
 * Pattern-lock variant of the swipe overlay: it attaches a full-screen window over other apps and
 * the keyguard, hosts an AdapterLockPattern pager, and sharpens the wallpaper background as the
 * user drags. The adapter receives this service as its callback, so it can detach the overlay
 * through isService or move the pager to page 0 through setLockEnable. onStartCommand draws the
 * stored wallpaper unblurred, and every drag step reloads it through Glide with a blur radius
 * chosen from the pixel offset.
 */
package com.lanritor.wallpaper.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.adapter.AdapterLockPattern;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * A pattern-lock overlay. The adapter reports back through isService and setLockEnable.
 */
public class ServicePattern extends Service implements AdapterLockPattern.removeService {
    private ViewPager vpLock;
    private ImageView imvLock;
    private WindowManager mWindow;
    private View mView;
    private SharedPreManager preMng;
    private AdapterLockPattern mAdapterLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mView = LayoutInflater.from(this).inflate(R.layout.service_screen, null);
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Same window setup as the plain lock screen: a TYPE_PHONE overlay shown over the keyguard
        // without taking key focus.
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
        // The third argument registers this service as the adapter's removeService callback.
        mAdapterLock = new AdapterLockPattern(this, preMng, this);
        vpLock.setAdapter(mAdapterLock);
        // Opens on page 1; page 0 is the one that setLockEnable(false) jumps to.
        vpLock.setCurrentItem(1);
        vpLock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("lockdebug", positionOffset + " - " + positionOffsetPixels);

                // Offsets map to a blur radius in 287-pixel bands, with stronger blur near the
                // start of the drag. For example, 300 px falls in 287 to 573 and gives 20, and
                // 1200 px gives 5. An offset of 0 matches no band and leaves the image as it is.
                if (positionOffsetPixels >= 1 && positionOffsetPixels < 287) {
                    setBlurBgr(25);
                }
                if (positionOffsetPixels >= 287 && positionOffsetPixels < 574) {
                    setBlurBgr(20);
                }
                if (positionOffsetPixels >= 574 && positionOffsetPixels < 861) {
                    setBlurBgr(15);
                }
                if (positionOffsetPixels >= 861 && positionOffsetPixels < 1148) {
                    setBlurBgr(10);
                }
                if (positionOffsetPixels >= 1148) {
                    setBlurBgr(5);
                }


            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBlurBgr(int scale) {
        // Each call starts a new Glide load of the stored wallpaper path, with scale passed as the
        // BlurTransformation radius, replacing whatever imvLock shows.
        Glide.with(this).load(preMng.getWallpaperLock()).bitmapTransform(new BlurTransformation(this, scale)).into(imvLock);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Shows the stored wallpaper centre-cropped and unblurred; preMng is created in onCreate,
        // which always runs before this.
        Glide.with(this).load(preMng.getWallpaperLock()).centerCrop().into(imvLock);
        return START_STICKY;
    }

    private void hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // ORs onto the flags already set above, so both sets stay applied.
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
            // Wrapped in try because isService may already have removed the view, in which case
            // removal throws and the error is only printed.
            mWindow.removeView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isService(boolean isCheckService) {
        // True detaches the overlay window without calling stopSelf; false does nothing.
        if (isCheckService) {
            try {
                mWindow.removeView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLockEnable(boolean isCheckLock) {
        // False moves the pager to page 0; true leaves it where it is.
        if (!isCheckLock) {
            vpLock.setCurrentItem(0);
        }
    }
}
