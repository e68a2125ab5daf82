/*
 * Receives the scraped category menu as a list. It also reports a menu entry the user picked,
 * together with its position.
 */
package com.lanritor.wallpaper.lockscreen.event;

import com.lanritor.wallpaper.lockscreen.object.ObjectMenuWallpaper;

import java.util.ArrayList;

public interface OnEventMenu {
    void onGetDataMenu(ArrayList<ObjectMenuWallpaper> arrMenu);
    void onClickMenuItem(ObjectMenuWallpaper objectMenuWallpaper, int position);
}
