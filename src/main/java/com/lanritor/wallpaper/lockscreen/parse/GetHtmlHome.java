/*
 * Fetches a wallpaper listing page off the main thread and turns each thumbnail box into an
 * ObjectWallpaper. onPreExecute shows the in-list loading row for a load-more request, or a modal
 * loading dialog otherwise. doInBackground parses the page with Jsoup. onPostExecute reports the
 * list or an error to the listener, then hides whichever indicator was shown. Because the same
 * loaditem flag drives both steps, the indicator that appears is the one that gets hidden.
 */
package com.lanritor.wallpaper.lockscreen.parse;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanritor.wallpaper.lockscreen.dialog.DialogLoad;
import com.lanritor.wallpaper.lockscreen.event.OnEventGetDataHtml;
import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetHtmlHome extends AsyncTask<String, Void, ArrayList<ObjectWallpaper>> {
    public static final String TAG = GetHtmlHome.class.getSimpleName();

    private Context context;
    private OnEventGetDataHtml getDataHtml;
    /**
     * Replaced by a fresh list in onPreExecute, so the list passed to the constructor is not
     * filled; results reach callers only through onDataParse.
     */
    private ArrayList<ObjectWallpaper> arrWall;
    private boolean loaditem;
    private RelativeLayout llmore;
    private DialogLoad mLoad;

    public GetHtmlHome(Context context, ArrayList<ObjectWallpaper> arrWall, boolean loaditem, RelativeLayout llmore, OnEventGetDataHtml getDataHtml) {
        this.context = context;
        this.arrWall = arrWall;
        this.loaditem = loaditem;
        this.llmore = llmore;
        this.getDataHtml = getDataHtml;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        arrWall = new ArrayList<>();
        if (loaditem)
            llmore.setVisibility(View.VISIBLE);
        else {
            mLoad = new DialogLoad(context);
            mLoad.show();
        }
    }


    @Override
    protected ArrayList<ObjectWallpaper> doInBackground(String... strings) {
        // Only the first argument is read; calling execute() with no URL throws here, before the
        // try.
        String link = strings[0];

        try {
            Document doc = Jsoup.connect(link).get();
            // Takes each div.boxgrid inside div.thumb-container; a page with none gives an empty
            // list, which is still passed to onDataParse.
            Elements datas = doc.select("div.thumb-container div.boxgrid");
            for (int i = 0; i < datas.size(); i++) {
                Elements dataNext = datas.get(i).select("a");
                // attr on Elements reads the first matched element that has the attribute and
                // returns an empty string when none does.
                String linkimg = dataNext.select("img").attr("src");
                String linkdownload = dataNext.attr("href");
                arrWall.add(new ObjectWallpaper(linkimg, linkdownload));
            }
            return arrWall;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ObjectWallpaper> objectWallpapers) {
        super.onPostExecute(objectWallpapers);
        if (objectWallpapers != null)
            getDataHtml.onDataParse(objectWallpapers);
        else
            getDataHtml.onErrorData();
        if (loaditem)
            llmore.setVisibility(View.GONE);
        else {
            // mLoad was created only when loaditem was false, so this branch mirrors the one in
            // onPreExecute.
            mLoad.dismiss();
            mLoad = null;
        }
    }
}
