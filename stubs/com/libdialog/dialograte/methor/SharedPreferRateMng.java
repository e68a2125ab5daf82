/*
 * One application-wide instance reads and writes booleans in the private RATE_MNG preferences
 * file.
 */
package com.libdialog.dialograte.methor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's rating library's preference store: a plain SharedPreferences file.
 */
public class SharedPreferRateMng {
    private static SharedPreferRateMng preferRateMng;
    private final SharedPreferences sharedPreferences;

    private SharedPreferRateMng(Context context) {
        sharedPreferences = context.getSharedPreferences("RATE_MNG", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferRateMng getSharedPre(Context context) {
        if (preferRateMng == null) {
            preferRateMng = new SharedPreferRateMng(context.getApplicationContext());
        }
        return preferRateMng;
    }

    public boolean getBooleanMngService(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setBooleanMngService(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
