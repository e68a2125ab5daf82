/*
 * Pager adapter with two lock-screen pages. Page 0 inflates service_screen_b. Page 1 inflates
 * service_screen_a and fills in a clock, today's date formatted as "EEE, MMM dd" and shimmering
 * unlock text. The adapter keeps the page-1 views it last created, so setAlpha can fade them from
 * outside the pager.
 */
package com.lanritor.wallpaper.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class AdapterLock extends PagerAdapter {
    private Context mContext;
    private LayoutInflater layoutInflate;
    private SharedPreManager preMng;

    private TextClock tcLock;
    private TypefaceTextView txtDate;
    ShimmerTextView shimmerTv;

    public AdapterLock(Context mContext, SharedPreManager preMng) {
        this.mContext = mContext;
        this.preMng = preMng;
        layoutInflate = LayoutInflater.from(mContext);
    }

    /**
     * Each view is null-checked because page 1 may not have been created yet.
     */
    public void setAlpha(float alpha) {
        if (tcLock != null) {
            tcLock.setAlpha(alpha);
        }
        if (txtDate != null) {
            txtDate.setAlpha(alpha);
        }
        if (shimmerTv != null) {
            shimmerTv.setAlpha(alpha);
        }
    }

    @Override
    public int getCount() {
        // Always exactly two pages, matching the two branches of instantiateItem.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        if (position == 0) {
            v = layoutInflate.inflate(R.layout.service_screen_b, null);
        } else {
            v = layoutInflate.inflate(R.layout.service_screen_a, null);
            // The fields are overwritten each time page 1 is recreated, so setAlpha always acts on
            // the latest views.
            tcLock = (TextClock) v.findViewById(R.id.tc_lock);
            txtDate = (TypefaceTextView) v.findViewById(R.id.txt_date);
            shimmerTv = (ShimmerTextView) v.findViewById(R.id.shimmer_tv);
            txtDate.setText(Util.getDateTime("EEE, MMM dd"));
            String textLock = SharedPreManager.getSharedPre(mContext).getunlockText();
            // Stored text that is null or empty falls back to the unlock_text string resource.
            if (!TextUtils.isEmpty(textLock)) {
                shimmerTv.setText(textLock);
            } else {
                shimmerTv.setText(mContext.getString(R.string.unlock_text));
            }
            tcLock.setTypeface(ApplicationMethor.getFontTextView(mContext, "lightfont.otf"));
            shimmerTv.setTypeface(ApplicationMethor.getFontTextView(mContext, "ios_font.ttf"));
            Shimmer shimmer = new Shimmer();
            shimmer.start(shimmerTv);
            shimmer.setDuration(3000).setStartDelay(1000);
        }
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so matching is by identity of
        // that view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
