package com.libdialog.dialograte.methor;

import android.util.Log;

/**
 * Stand-in for the maker's logging helper.
 */
public class UtilLogApps {
    public static void log_e(String tag, String message) {
        Log.e(tag, message);
    }
}
