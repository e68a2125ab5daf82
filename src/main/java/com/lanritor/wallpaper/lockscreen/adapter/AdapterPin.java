/*
 * Builds a two-page lock-screen pager: page 0 is a numeric PIN pad and page 1 shows a clock, the
 * date and a shimmering unlock hint. instantiateItem inflates the layout for the position, wires
 * it up and adds it to the container, and destroyItem removes it. The PIN pad compares entries
 * with the PIN stored in SharedPreManager. On a match it tells the listener and stops ServicePin
 * 700 ms later. Digit entry, wrong entries and button taps are passed to the listener and can
 * vibrate, depending on a stored preference.
 */
package com.lanritor.wallpaper.lockscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextClock;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.event.OnEventPinListener;
import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.lanritor.wallpaper.lockscreen.service.ServicePin;
import com.libdialog.dialograte.methor.SharedPreferRateMng;
import com.libdialog.dialograte.methor.UtilLogApps;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Password;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class AdapterPin extends PagerAdapter {

    public static final String TAG = AdapterPin.class.getSimpleName();
    private Context context;

    private LayoutInflater layoutInflate;
    private WindowManager windowMng;
    private OnEventPinListener pinListener;
    /**
     * Assigned only in initViewPin, so it stays null until page 0 has been built; every use is
     * inside callbacks created there.
     */
    private Vibrator vibrator;

    public AdapterPin(Context context, WindowManager windowMng, OnEventPinListener pinListener) {
        this.context = context;
        this.windowMng = windowMng;
        this.pinListener = pinListener;
        layoutInflate = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The page count is fixed, so instantiateItem only ever sees positions 0 and 1, and any
        // position other than 0 gets the clock page.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            // The layout is inflated with no parent and then attached by container.addView below,
            // so it is only added once.
            view = layoutInflate.inflate(R.layout.item_pin, null);
            initViewPin(view);
        } else {
            view = layoutInflate.inflate(R.layout.service_screen_a, null);
            initViewScreen(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so the pager matches a page by
        // its own view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    private void initViewScreen(View view) {
        TextClock tcLock = (TextClock) view.findViewById(R.id.tc_lock);
        TypefaceTextView txtDate = (TypefaceTextView) view.findViewById(R.id.txt_date);
        ShimmerTextView shimmerTv = (ShimmerTextView) view.findViewById(R.id.shimmer_tv);


        txtDate.setText(Util.getDateTime("EEE, MMM dd"));
        // Shimmer
        String textLock = SharedPreManager.getSharedPre(context).getunlockText();
        // TextUtils.isEmpty treats both null and "" as missing, and in either case the hint falls
        // back to the default unlock_text string.
        if (!TextUtils.isEmpty(textLock)) {
            shimmerTv.setText(textLock);
        } else {
            shimmerTv.setText(context.getString(R.string.unlock_text));
        }

        tcLock.setTypeface(ApplicationMethor.getFontTextView(context, "lightfont.otf"));
        shimmerTv.setTypeface(ApplicationMethor.getFontTextView(context, "ios_font.ttf"));
        // The shimmer gets a 3000 ms duration and a 1000 ms start delay, set on the same Shimmer
        // object after start is called.
        Shimmer shimmer = new Shimmer();
        shimmer.start(shimmerTv);
        shimmer.setDuration(3000).setStartDelay(1000);
    }

    private void initViewPin(View view) {
        final BlurLockView blurlockview = (BlurLockView) view.findViewById(R.id.blurlockview);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        blurlockview.setWidth(windowMng);
        blurlockview.setType(Password.NUMBER, false);
        // The expected PIN is read once, when the page is built; correct() reads it again from
        // preferences before acting.
        blurlockview.setCorrectPassword(SharedPreManager.getSharedPre(context).getLockString(CommonVL.KeySharedPrefer.PIN_CODE_LOCK));
        blurlockview.setOnPasswordInputListener(new BlurLockView.OnPasswordInputListener() {
            @Override
            public void correct(String inputPassword) {
                UtilLogApps.log_e(TAG, "correct");
                String pinCode = SharedPreManager.getSharedPre(context).getLockString(CommonVL.KeySharedPrefer.PIN_CODE_LOCK);
                // If no PIN is stored, ServicePin is stopped at once and the listener is not told;
                // otherwise the input must match the stored PIN before anything happens.
                if (!TextUtils.isEmpty(pinCode)) {
                    if (inputPassword.equalsIgnoreCase(pinCode)) {
                        pinListener.CorrectListener(true);
                        // The Handler posts to the current thread's looper, so the listener gets
                        // 700 ms to react before ServicePin is stopped.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                context.stopService(new Intent(context, ServicePin.class));
                            }
                        }, 700);
                    }
                } else {
                    context.stopService(new Intent(context, ServicePin.class));
                }

            }

            @Override
            public void incorrect(String inputPassword) {
                UtilLogApps.log_e(TAG, "incorrect");
                // After a wrong entry the right button shows the cancel label again, because the
                // entry has been consumed.
                blurlockview.setRightButton(context.getString(R.string.button_lock_pin_cancel));
                pinListener.IncorrectListener(inputPassword);
            }

            @Override
            public void input(String inputPassword) {
                UtilLogApps.log_e(TAG, "input");
                // While digits are being entered the right button shows delete; the vibration
                // lasts 500 ms and only happens when IS_VIBRATOR is true, which defaults to false.
                blurlockview.setRightButton(context.getString(R.string.button_lock_pin_delete));
                boolean isVibrator = SharedPreferRateMng.getSharedPre(context).getBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
                if (isVibrator) {
                    vibrator.vibrate(500);
                }
                pinListener.InputListener(inputPassword);
            }
        });
        blurlockview.setOnRightButtonClickListener(new BlurLockView.OnRightButtonClickListener() {
            @Override
            public void onClick() {
                // Any right-button tap resets the label to cancel, with the same optional 500 ms
                // vibration as digit entry.
                blurlockview.setRightButton(context.getString(R.string.button_lock_pin_cancel));
                boolean isVibrator = SharedPreferRateMng.getSharedPre(context).getBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
                if (isVibrator) {
                    vibrator.vibrate(500);
                }
            }

            @Override
            public void onClickPager() {
                // Pager taps only give vibration feedback and do not change the button label or
                // call the listener.
                boolean isVibrator = SharedPreferRateMng.getSharedPre(context).getBooleanMngService(CommonVL.KeySharedPrefer.IS_VIBRATOR, false);
                if (isVibrator) {
                    vibrator.vibrate(500);
                }
            }
        });
    }
}
