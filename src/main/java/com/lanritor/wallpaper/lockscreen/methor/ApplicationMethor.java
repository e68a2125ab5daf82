/*
 * Two static helpers that take a Context. One checks whether a service class is among the running
 * services; the other loads a typeface from the assets fonts folder.
 */
package com.lanritor.wallpaper.lockscreen.methor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;

public class ApplicationMethor {

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name; Integer.MAX_VALUE asks for as many running
        // services as the system will report.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static Typeface getFontTextView(Context mContext, String fontLoad) {
        // fontLoad is a file name under assets/fonts; for example, "a.ttf" loads "fonts/a.ttf".
        return Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontLoad);
    }
}
