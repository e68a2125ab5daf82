/*
 * Delivers one image link string, or an error call with no detail.
 */
package com.lanritor.wallpaper.lockscreen.event;

public interface OnEventParseImage {
    void getImageData(String link);
    void errorData();
}
