package com.libdialog.dialograte;

import android.app.Activity;

/**
 * Stand-in for the maker's rating dialog. It asks for no rating and leaves the screen, as leaving
 * through the dialog does.
 */
public class DialogShow {
    public static void showDialogSmileyCompass(Activity activity) {
        activity.finish();
    }
}
