/*
 * Shows wallpaper thumbnails in a RecyclerView from a list held by reference, so getItemCount
 * reflects the list's current size. Each bind loads the item's small image with Glide,
 * center-cropped. It sends taps on that item to the callback and reports the bound position to
 * onLoadMoreItem so the callback can fetch more.
 */
package com.lanritor.wallpaper.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.event.OnEventDataWallpaper;
import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;
import com.lanritor.wallpaper.lockscreen.view.ViewHolderWallpaper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterWallpaper extends RecyclerView.Adapter<ViewHolderWallpaper> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ObjectWallpaper> arrWallpaper;
    private OnEventDataWallpaper dataWallpaper;

    public AdapterWallpaper(Context context,ArrayList<ObjectWallpaper> arrWallpaper,OnEventDataWallpaper dataWallpaper) {
        this.context=context;
        this.arrWallpaper=arrWallpaper;
        this.dataWallpaper=dataWallpaper;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolderWallpaper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolderWallpaper(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderWallpaper holder, int position) {
        // The item is final so the click listener captures it; the listener is replaced on every
        // bind, so a recycled holder never reports its previous item.
        final ObjectWallpaper wallpaper = arrWallpaper.get(position);
        Glide.with(context)
                .load(wallpaper.getImgSmoll())
                .centerCrop()
                .into(holder.imvWallpaper);

        holder.imvWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataWallpaper.onClickItemWallpaper(wallpaper);
            }
        });
        // This runs for every bound position, not just the last one, so the callback has to decide
        // when it is near the end of the list.
        dataWallpaper.onLoadMoreItem(position);
    }

    @Override
    public int getItemCount() {
        return arrWallpaper.size();
    }
}
