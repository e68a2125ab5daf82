/*
 * Holds the menu row's TextView, looked up once by R.id.txt_menu_wallpaper when the holder is
 * built, so binding code can set its text without searching the layout again.
 */
package com.lanritor.wallpaper.lockscreen.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanritor.wallpaper.lockscreen.R;

public class ViewHolderItemMenu extends RecyclerView.ViewHolder {
    public TextView txtMenuWallpaper;

    public ViewHolderItemMenu(View itemView) {
        super(itemView);
        txtMenuWallpaper = (TextView) itemView.findViewById(R.id.txt_menu_wallpaper);
    }
}
