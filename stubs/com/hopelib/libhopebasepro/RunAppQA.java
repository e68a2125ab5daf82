package com.hopelib.libhopebasepro;

import android.app.Activity;

/**
 * Stand-in for the maker's ad library, which shows its full-screen ads. It shows none.
 */
public class RunAppQA {
    public static void RunAdsMode(Activity activity) {
    }

    public static void startADSMode(Activity activity) {
    }
}
