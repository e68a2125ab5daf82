/*
 * RecyclerView adapter that lists wallpaper menu titles from a caller-owned list. Tapping a title
 * passes the item and its position to OnEventMenu, then rebinds every row. Each row is colored by
 * its isMenubar flag: the action-bar color with white text when set, transparent with black text
 * otherwise. Any change the listener makes to those flags therefore appears right after the tap.
 */
package com.lanritor.wallpaper.lockscreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.event.OnEventMenu;
import com.lanritor.wallpaper.lockscreen.object.ObjectMenuWallpaper;
import com.lanritor.wallpaper.lockscreen.view.ViewHolderItemMenu;

import java.util.ArrayList;

public class AdapterMenuWallpaper extends RecyclerView.Adapter<ViewHolderItemMenu> {
    /**
     * Held by reference, not copied. Changes the caller makes to the list show up on the next
     * rebind.
     */
    private ArrayList<ObjectMenuWallpaper> arrMenu;
    private Context context;
    private LayoutInflater inflater;
    private OnEventMenu eventMenu;
    public AdapterMenuWallpaper(Context context, ArrayList<ObjectMenuWallpaper> arrMenu, OnEventMenu eventMenu) {
        this.context = context;
        this.arrMenu = arrMenu;
        this.eventMenu = eventMenu;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolderItemMenu onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu_wallpaper, parent, false);
        return new ViewHolderItemMenu(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderItemMenu holder, final int position) {
        final ObjectMenuWallpaper menuWallpaper = arrMenu.get(position);
        holder.txtMenuWallpaper.setText(menuWallpaper.getTitle());
        holder.txtMenuWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Because notifyDataSetChanged then rebinds
                // every row, the captured positions are refreshed after each tap.
                eventMenu.onClickMenuItem(menuWallpaper, position);
                notifyDataSetChanged();
            }
        });
        // Both branches set both colors because holders are recycled. Without the else branch, a
        // reused row could keep a highlight from an earlier item.
        if(menuWallpaper.isMenubar()){
            holder.txtMenuWallpaper.setBackgroundColor(ContextCompat.getColor(context, R.color.color_actionbar));
            holder.txtMenuWallpaper.setTextColor(Color.WHITE);
        }else {
            holder.txtMenuWallpaper.setBackgroundColor(Color.TRANSPARENT);
            holder.txtMenuWallpaper.setTextColor(Color.BLACK);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return arrMenu.size();
    }

}
