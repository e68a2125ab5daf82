/*
 * Pager adapter with two pages for a pattern lock. Page 0 holds a Lock9View grid. Each finished
 * pattern is compared with the string stored under ACTIVATE_LOCK_PATTERN, and a match is reported
 * to the host through removeService.isService(true). A mismatch reports nothing. The grid's touch
 * listener also tells the host when a stroke starts and ends. Page 1 shows the stored unlock text
 * with a shimmer, and setAlpha fades only that text.
 */
package com.lanritor.wallpaper.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.takwolf.android.lock9.Lock9View;

public class AdapterLockPattern extends PagerAdapter {
    // Declare Variables
    private Context mContext;
    private LayoutInflater layoutInflate;
    /**
     * Host callback supplied to the constructor. It is called without a null check, so it must be
     * non-null.
     */
    private removeService mRemoveService;

    private SharedPreManager preMng;
    /**
     * Set only when page 1 is created, so setAlpha checks it for null.
     */
    private ShimmerTextView shimmerTv;

    public AdapterLockPattern(Context mContext, SharedPreManager preMng, removeService removeServiceImplement) {
        this.mContext = mContext;
        this.preMng = preMng;
        this.mRemoveService = removeServiceImplement;
        layoutInflate = LayoutInflater.from(mContext);
    }

    public void setAlpha(float alpha) {
        if (shimmerTv != null) {
            shimmerTv.setAlpha(alpha);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v;
        if (position == 0) {
            v = layoutInflate.inflate(R.layout.service_pattern, null);
            Lock9View mLock9View = (Lock9View) v.findViewById(R.id.lock_service_view);
            mLock9View.setCallBack(new Lock9View.CallBack() {
                @Override
                public void onFinish(String password) {
                    // String equality against the stored value. If the stored value is null,
                    // equals returns false, so no pattern matches.
                    if (password.equals(preMng.getLockString(CommonVL.ACTIVATE_LOCK_PATTERN))) {
                        mRemoveService.isService(true);
                    }
                }
            });
            mLock9View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reports false when the finger goes down and true when it lifts. Other
                    // actions, such as MOVE, report nothing. Returning false leaves every event to
                    // the grid, so the stroke still reaches onFinish.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRemoveService.setLockEnable(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            mRemoveService.setLockEnable(true);
                            break;
                    }
                    return false;
                }
            });
        } else {
            v = layoutInflate.inflate(R.layout.service_screen_a, null);
            shimmerTv = (ShimmerTextView) v.findViewById(R.id.shimmer_tv);
            // Shows the stored unlock text as it is, with no default substituted here.
            shimmerTv.setText(preMng.getunlockText());
            Shimmer shimmer = new Shimmer();
            shimmer.start(shimmerTv);
            // This page's shimmer uses a 2000 ms duration and a 500 ms start delay.
            shimmer.setDuration(2000).setStartDelay(500);
            shimmerTv.setTypeface(ApplicationMethor.getFontTextView(mContext, "SFUIDisplay-Black.otf"));
        }
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Implemented by the host. isService carries the unlock result, and setLockEnable carries the
     * touch state of the grid.
     */
    public interface removeService {
        /**
         * Called only with true in this adapter, when the drawn pattern matches.
         */
        void isService(boolean isLock);

        /**
         * Called with false when a finger goes down on the grid and true when it lifts.
         */
        void setLockEnable(boolean isEnable);
    }

    @Override
    public void destroyItem(View viewPage, int position, Object view) {
        ((ViewPager) viewPage).removeView((View) view);
    }
}
