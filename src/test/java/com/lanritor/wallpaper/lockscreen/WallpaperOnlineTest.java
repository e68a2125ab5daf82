/*
 * Drives the online wallpaper screens under Robolectric against a local HTTPS copy of the
 * wallpaper site. It checks that the grid and the category menu fill from the site's paged
 * listings, that a failed or offline first load shows a retry button with a toast, and that the
 * set-wallpaper screen downloads the chosen full image and stores its path, or else shows a repeat
 * icon.
 */
package com.lanritor.wallpaper.lockscreen;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.activiry.ActivitySetWallpaper;
import com.lanritor.wallpaper.lockscreen.activiry.ActivityWallpaperOnline;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import site.WallpaperSite;

import static com.lanritor.wallpaper.lockscreen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperOnlineTest {
    private static final int PAGE = WallpaperSite.PAGE_SIZE;
    private SharedPreManager store;

    @Before
    public void setUp() throws Exception {
        store = freshStores();
        // start returns at once when the site already runs, so a test that stops it must start it
        // again itself.
        WallpaperSite.start();
    }

    private static void offline() {
        // With no active network info, the connectivity shadow reports no connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static int count(RecyclerView list) {
        // Counts adapter items rather than laid-out views, so the count grows as pages arrive even
        // when the new rows are off screen.
        return list.getAdapter().getItemCount();
    }

    /** The wallpaper that tapping the grid's first thumbnail opens, once the grid shows a page. */
    private static ObjectWallpaper tapFirst(ActivityWallpaperOnline activity, RecyclerView grid) throws Exception {
        grid.scrollToPosition(0);
        // Position 0 needs a bound holder before it can be clicked, and a full page must have
        // loaded.
        waitFor(() -> count(grid) >= PAGE && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (ObjectWallpaper) shadowOf(activity).getNextStartedActivity().getSerializableExtra("OBJECT_WALLPAPER");
    }

    @Test
    public void gridFillsFromSitePagesOnAndReloadsForACategory() throws Exception {
        ActivityWallpaperOnline activity = Robolectric.buildActivity(ActivityWallpaperOnline.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rlv_wallpaper);
        RecyclerView menu = activity.findViewById(R.id.rlv_menu);
        // Heroes, id 163499, lists first, so its first wallpaper is 163499 * 100 + 1 = 16349901.
        assertEquals("big.php?i=16349901", tapFirst(activity, grid).getImgBig());

        int shown = count(grid);
        // Heroes holds 14 wallpapers in pages of 6, so reaching the last of the first 6 must load
        // page 2.
        grid.scrollToPosition(shown - 1);
        waitFor(() -> count(grid) > shown);

        // The site sends four category links plus an All categories link with no badge, and the
        // menu is expected to hold only the four.
        waitFor(() -> count(menu) == 4 && menu.getChildCount() > 0);
        // Cars has id 2, so its first wallpaper is 2 * 100 + 1 = 201.
        find(menu, "Cars - 8").performClick();
        assertEquals("big.php?i=201", tapFirst(activity, grid).getImgBig());
    }

    @Test
    public void failedFirstPageOrOfflineShowsRetry() throws Exception {
        WallpaperSite.stop();
        ActivityWallpaperOnline activity = Robolectric.buildActivity(ActivityWallpaperOnline.class).setup().get();
        View retry = activity.findViewById(R.id.ibtn_load_error);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_data), ShadowToast.getTextOfLatestToast());

        WallpaperSite.start();
        retry.performClick();
        RecyclerView grid = activity.findViewById(R.id.rlv_wallpaper);
        waitFor(() -> count(grid) >= PAGE);
        assertEquals(View.GONE, retry.getVisibility());

        offline();
        // Offline, retry is already visible right after setup, and the toast names the missing
        // connection rather than bad data.
        activity = Robolectric.buildActivity(ActivityWallpaperOnline.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibtn_load_error).getVisibility());
        assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the intent that a grid tap would send, with the site's thumbnail URL and the big.php
     * link for the id.
     */
    private ActivitySetWallpaper setWallpaper(String id) {
        Intent intent = new Intent(app(), ActivitySetWallpaper.class).putExtra("OBJECT_WALLPAPER",
                new ObjectWallpaper(WallpaperSite.HOST + "thumb/" + id + ".png", "big.php?i=" + id));
        return Robolectric.buildActivity(ActivitySetWallpaper.class, intent).setup().get();
    }

    @Test
    public void setWallpaperShowsAndDownloadsTheFullImageAndStoresItsPath() throws Exception {
        // This is Heroes' wallpaper number 2, so the site serves image (2 % 3) + 1 = 3, and the
        // stored file must match 3.png byte for byte.
        ActivitySetWallpaper activity = setWallpaper("16349902");
        ImageView shown = activity.findViewById(R.id.imv_wallpaper);
        waitFor(() -> shown.getDrawable() != null);
        activity.findViewById(R.id.ibtn_wallpaper_lock).performClick();
        waitFor(() -> store.getWallpaperLock() != null);
        assertTrue(store.getWallpaperLock().startsWith(CommonVL.FILE_NAME));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/site/images/3.png")),
                Files.readAllBytes(new File(store.getWallpaperLock()).toPath()));
    }

    @Test
    public void setWallpaperOfflineOrWithoutImageShowsRepeat() throws Exception {
        // Number 99 is beyond the 14 wallpapers in Heroes, so the site answers 404.
        ActivitySetWallpaper activity = setWallpaper("16349999");
        ImageButton button = activity.findViewById(R.id.ibtn_wallpaper_lock);
        waitFor(() -> activity.getString(R.string.error_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_repeat, shadowOf(button.getDrawable()).getCreatedFromResId());

        offline();
        ActivitySetWallpaper offline = setWallpaper("16349902");
        assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        button = offline.findViewById(R.id.ibtn_wallpaper_lock);
        assertEquals(R.drawable.ic_repeat, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertNull(store.getWallpaperLock());
    }
}
