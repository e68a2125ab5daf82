package com.lanritor.wallpaper.lockscreen.methor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * The callers pass a type with each message (1 after a success, 3 after an error, 5 when a step
     * is missing); a plain toast shows them all alike.
     */
    public static void showToastCustom(Context mContext, String message, int duration, int type) {
        Toast.makeText(mContext, message, duration).show();
    }

    public static boolean networkconection(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
