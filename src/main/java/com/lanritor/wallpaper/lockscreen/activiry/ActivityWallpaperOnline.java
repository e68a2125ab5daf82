/*
 * Browses online wallpapers in a two-column grid, with a horizontal category menu above it and a
 * banner ad. GetHtmlHome fills arrWallpaper, the same list the grid adapter shows, and calls
 * onDataParse or onErrorData; GetHtmlMenu supplies the categories through onGetDataMenu. loadData
 * starts a category from page one, and onLoadMoreItem fetches the next page when the last item is
 * bound. pager tracks the page so that a failed later page can be retried. Tapping a wallpaper
 * opens ActivitySetWallpaper with that wallpaper as an extra.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.adapter.AdapterMenuWallpaper;
import com.lanritor.wallpaper.lockscreen.adapter.AdapterWallpaper;
import com.lanritor.wallpaper.lockscreen.event.OnEventDataWallpaper;
import com.lanritor.wallpaper.lockscreen.event.OnEventGetDataHtml;
import com.lanritor.wallpaper.lockscreen.event.OnEventMenu;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.lanritor.wallpaper.lockscreen.object.ObjectMenuWallpaper;
import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;
import com.lanritor.wallpaper.lockscreen.parse.GetHtmlHome;
import com.lanritor.wallpaper.lockscreen.parse.GetHtmlMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.hopelib.libhopebasepro.utilmethor.CommonVLAds;

import java.util.ArrayList;

public class ActivityWallpaperOnline extends Activity implements OnEventGetDataHtml, OnEventDataWallpaper, OnEventMenu, View.OnClickListener {

    public static final String TAG = ActivityWallpaperOnline.class.getSimpleName();
    private RecyclerView rlvWallpaper;
    /**
     * Number of the last page requested for linkWallpaper, starting at 1.
     */
    private int pager;
    /**
     * The same list instance is handed to AdapterWallpaper and to each GetHtmlHome task;
     * onDataParse appends to it and notifies the adapter.
     */
    private ArrayList<ObjectWallpaper> arrWallpaper;
    private AdapterWallpaper adapterWallpaper;
    private AdapterMenuWallpaper adapterMenuWallpaper;
    private ImageView imvMenuBanener;
    /**
     * Also passed to GetHtmlHome; while it is visible, onLoadMoreItem treats a page load as in
     * progress and starts no other.
     */
    private RelativeLayout llLoadMore;
    /**
     * Base URL of the current category; page numbers are appended to it for load-more.
     */
    private String linkWallpaper;
    private LinearLayout llActionbar;
    private ArrayList<ObjectMenuWallpaper> arrMenu;
    private ImageButton ibtnLoadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_online);
        initView();
        MobileAds.initialize(this, CommonVLAds.ID_ADMOB_APP);
        final AdView mAdView = (AdView) findViewById(R.id.ad_view);
        // The banner is hidden when no ad loads and shown once one does.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initView() {
        llActionbar = (LinearLayout) findViewById(R.id.ll_actionbar);
        rlvWallpaper = (RecyclerView) findViewById(R.id.rlv_wallpaper);
        imvMenuBanener = (ImageView) findViewById(R.id.imv_menu_banener);
        llLoadMore = (RelativeLayout) findViewById(R.id.ll_load_more);
        ibtnLoadError = (ImageButton) findViewById(R.id.ibtn_load_error);
        ibtnLoadError.setOnClickListener(this);
        arrWallpaper = new ArrayList<>();
        adapterWallpaper = new AdapterWallpaper(this,arrWallpaper,this);

        arrMenu = new ArrayList<>();
        adapterMenuWallpaper = new AdapterMenuWallpaper(this,arrMenu,this);
        RecyclerView rlvMenu = (RecyclerView) findViewById(R.id.rlv_menu);
        rlvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlvMenu.setAdapter(adapterMenuWallpaper);

        rlvWallpaper.setLayoutManager(getGridLayout(2));
        rlvWallpaper.setAdapter(adapterWallpaper);

        // The home list is requested even offline, in which case loadData shows the retry button.
        // The menu is fetched only when a connection exists, and the retry button does not fetch
        // it again.
        loadData(CommonVL.HTTP_RESOUND);
        if (Util.networkconection(this)) {
            new GetHtmlMenu(this).execute(CommonVL.HTTP_RESOUND);
        }
    }

    private void loadData(String linkData) {
        if (Util.networkconection(this)) {
            // A new category restarts at page one and empties the list before the fetch fills it
            // again.
            pager = 1;
            linkWallpaper = linkData;
            arrWallpaper.clear();
            // The boolean is false for this first-page load and true in onLoadMoreItem.
            new GetHtmlHome(this,arrWallpaper, false,llLoadMore,this).execute(linkData);
        } else {
            ibtnLoadError.setVisibility(View.VISIBLE);
            Util.showToastCustom(this, getString(R.string.error_internet), Toast.LENGTH_LONG, 3);
        }
    }

    /**
     * Builds a vertical grid with spanCount columns; initView uses 2.
     */
    private GridLayoutManager getGridLayout(int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    public void onDataParse(ArrayList<ObjectWallpaper> arrWall) {
        arrWallpaper.addAll(arrWall);
        adapterWallpaper.notifyDataSetChanged();
    }

    @Override
    public void onErrorData() {
        // A failed first page shows the retry button, while a failed later page only steps pager
        // back, so reaching the end again retries it. For example, if page 3 fails, pager drops to
        // 2 and the next load-more requests page 3 again.
        if (pager==1){
            ibtnLoadError.setVisibility(View.VISIBLE);
            Util.showToastCustom(this,getString(R.string.error_data),Toast.LENGTH_LONG,3);
        }else {
            pager--;
        }
    }

    @Override
    public void onLoadMoreItem(int position) {
        // Only binding the last item, while no page is loading, triggers load-more. For example,
        // with 30 items and pager at 1, position 29 requests linkWallpaper&page=2.
        if (arrWallpaper.size()-1 == position && llLoadMore.getVisibility() != View.VISIBLE){
            pager++;
            String linkPage = linkWallpaper+"&page="+pager;
            new GetHtmlHome(this,arrWallpaper,true,llLoadMore,this).execute(linkPage);
        }
    }

    @Override
    public void onClickItemWallpaper(ObjectWallpaper wallpaper) {
        // The wallpaper travels as an intent extra under OBJECT_WALLPAPER, the key
        // ActivitySetWallpaper reads it back with.
        Intent intent = new Intent();
        intent.setClass(this, ActivitySetWallpaper.class);
        intent.putExtra(CommonVL.KeyIntent.OBJECT_WALLPAPER,wallpaper);
        startActivity(intent);
    }

    @Override
    public void onClickMenuItem(ObjectMenuWallpaper menuWallpaper, int position) {
        loadData(menuWallpaper.getLinkid());
        // Clears every menubar flag and then sets it on the tapped entry, so only that category is
        // marked.
        for (ObjectMenuWallpaper wallpaper : arrMenu) {
            wallpaper.setMenubar(false);
        }
        arrMenu.get(position).setMenubar(true);
    }

    @Override
    public void onGetDataMenu(ArrayList<ObjectMenuWallpaper> arrMenu) {
        // Menu entries are appended to the list the menu adapter holds.
        this.arrMenu.addAll(arrMenu);
        adapterMenuWallpaper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_load_error:
                // Hides the retry button and reloads the home list from page one.
                ibtnLoadError.setVisibility(View.GONE);
                loadData(CommonVL.HTTP_RESOUND);
                break;
        }
    }
}
