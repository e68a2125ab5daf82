package com.lanritor.wallpaper.lockscreen.parse;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanritor.wallpaper.lockscreen.dialog.DialogLoad;
import com.lanritor.wallpaper.lockscreen.event.OnEventParseImage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Downloads a crop page on a worker thread and reads the link of its full image, which it hands on
 * through getImageData on the main thread, or errorData when there is none.
 */
public class GetHtmlImage extends AsyncTask<String, Void, String> {

    private Context context;
    private OnEventParseImage parseImage;
    private DialogLoad mLoad;

    public GetHtmlImage(Context context, OnEventParseImage parseImage) {
        this.context = context;
        this.parseImage = parseImage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mLoad = new DialogLoad(context);
        mLoad.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Document doc = Jsoup.connect(strings[0]).get();
            return doc.select("img.main-content").attr("abs:src");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String link) {
        super.onPostExecute(link);
        mLoad.dismiss();
        if (!TextUtils.isEmpty(link)) {
            parseImage.getImageData(link);
        } else {
            parseImage.errorData();
        }
    }
}
