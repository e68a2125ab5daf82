/*
 * Callbacks from a wallpaper list: one for a tapped item, one asking for more items from a
 * position.
 */
package com.lanritor.wallpaper.lockscreen.event;

import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;

public interface OnEventDataWallpaper {
    void onClickItemWallpaper(ObjectWallpaper objectWallpaper);
    void onLoadMoreItem(int position);
}
