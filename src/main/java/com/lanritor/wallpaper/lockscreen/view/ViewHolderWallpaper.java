/*
 * Holds the wallpaper row's ImageView, looked up once by R.id.imv_wallpaper when the holder is
 * built, so binding code can reuse it without searching the layout again.
 */
package com.lanritor.wallpaper.lockscreen.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.R;

public class ViewHolderWallpaper extends RecyclerView.ViewHolder {
    public ImageView imvWallpaper;

    public ViewHolderWallpaper(View itemView) {
        super(itemView);
        imvWallpaper = (ImageView) itemView.findViewById(R.id.imv_wallpaper);
    }
}
