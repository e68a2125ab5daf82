package com.lanritor.wallpaper.lockscreen.object;

/**
 * One category of the wallpaper menu: its title, the link of its listing, and whether it is the
 * selected one.
 */
public class ObjectMenuWallpaper {
    private String title;
    private String linkid;
    private boolean menubar;

    public ObjectMenuWallpaper(String title, String linkid, boolean menubar) {
        this.title = title;
        this.linkid = linkid;
        this.menubar = menubar;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkid() {
        return linkid;
    }

    public boolean isMenubar() {
        return menubar;
    }

    public void setMenubar(boolean menubar) {
        this.menubar = menubar;
    }
}
