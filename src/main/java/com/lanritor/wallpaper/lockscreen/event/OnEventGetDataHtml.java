/*
 * Receives the result of a wallpaper page fetch. GetHtmlHome calls onDataParse with a non-null
 * list and calls onErrorData when the fetch fails.
 */
package com.lanritor.wallpaper.lockscreen.event;

import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;

import java.util.ArrayList;

public interface OnEventGetDataHtml {
    void onDataParse(ArrayList<ObjectWallpaper> arrWall);
    void onErrorData();
}
