/*
 * Prints the launcher screen's view tree after asking the package manager for the app's launch
 * intent and creating that intent's activity class reflectively, so whichever activity the
 * manifest names is the one built. The print walks the tree depth first, one line per view, with
 * its class, id, text, checked state and visibility.
 */
package com.lanritor.wallpaper.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.WallpaperSite;

/**
 * Starts the app under Robolectric as Android would: the stand-in wallpaper site comes up, the
 * manifest's launcher activity is created and resumed, and what its screen shows is printed.
 * Run it with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WallpaperSite.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass makes the cast to an Activity class checked, failing at once if the launcher
        // entry names anything else.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getName() + "; its screen:");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views without an id print no id part, since looking up NO_ID as a resource entry would
        // throw.
        if (view.getId() != View.NO_ID) {
            line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(" checked=").append(((Checkable) view).isChecked());
        }
        // Both INVISIBLE and GONE print as hidden.
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : " hidden");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print two spaces deeper than their parent; a button in a layout in the
                // content frame, for example, prints four spaces in.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
