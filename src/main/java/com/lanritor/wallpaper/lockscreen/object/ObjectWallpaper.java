/*
 * Serializable pair of strings: a thumbnail image source and the anchor href, as filled by
 * GetHtmlHome; being Serializable lets it go into an Intent or Bundle extra.
 */
package com.lanritor.wallpaper.lockscreen.object;

import java.io.Serializable;

public class ObjectWallpaper implements Serializable{
    private String imgSmoll;
    private String imgBig;

    public ObjectWallpaper(String imgSmoll, String imgBig) {
        this.imgSmoll = imgSmoll;
        this.imgBig = imgBig;
    }

    public String getImgSmoll() {
        return imgSmoll;
    }

    public void setImgSmoll(String imgSmoll) {
        this.imgSmoll = imgSmoll;
    }

    public String getImgBig() {
        return imgBig;
    }

    public void setImgBig(String imgBig) {
        this.imgBig = imgBig;
    }
}
