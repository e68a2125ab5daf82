/*
 * Shared string constants: the hidden storage folder path, the web addresses the scrapers fetch,
 * the preference keys and the Intent keys.
 */
package com.lanritor.wallpaper.lockscreen.methor;

import android.os.Environment;

public class CommonVL {


    /**
     * Evaluated once, when the class loads, from the external storage root; the leading dot marks
     * the folder as hidden in file listings.
     */
    public static final String FILE_NAME = Environment.getExternalStorageDirectory().getPath() + "/.BatmanLockScreenWallpaper";


    public static final String HTTP_RESOUND = "https://wall.alphacoders.com/by_sub_category.php?id=163499&name=Batman+Wallpapers";
    /**
     * Built as HTTP_CROP + image id + WH_CROP, so the id goes between the two constants.
     */
    public static final String HTTP_CROP = "https://wall.alphacoders.com/crop.php?id=";
    public static final String WH_CROP = "&w=480&h=800&type=stretch";


    /**
     * Name of the preferences file that SharedPreManager opens; the three keys that follow are
     * stored in it.
     */
    public static final String LOCK_DATA = "LOCK_DATA";
    public static final String ACTIVATE_LOCK = "ACTIVATE_LOCK";
    public static final String WALLPAPER_LOCK = "WALLPAPER_LOCK";
    public static final String UNLOCK_TEXT = "UNLOCK_TEXT";


    /**
     * The stored key strings differ from the constant names, since they use the PASS_ prefix.
     */
    public static final String ACTIVATE_LOCK_PATTERN = "PASS_LOCK_PATTERN";
    public static final String ACTIVATE_LOCK_PIN = "PASS_LOCK_PIN";

    /**
     * Non-static inner classes; they can declare static fields only because every field is a
     * compile-time constant.
     */
    public class KeyIntent {
        public static final String OBJECT_WALLPAPER = "OBJECT_WALLPAPER";

        public static final String IS_MY_SERVICE = "IS_MY_SERVICE";

        public static final String SERVICE_LOCK = "SERVICE_LOCK";

    }

    public class KeySharedPrefer {

        public static final String PIN_CODE_LOCK = "PIN_CODE_LOCK";

        public static final String IS_VIBRATOR = "IS_VIBRATOR";
    }

    public class ActionIntent {
        public static final String ACTION_SET_PIN = "ACTION_SET_PIN";
    }


}
