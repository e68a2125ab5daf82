/*
 * Scrapes a category menu from a page in the background and hands it to an OnEventMenu listener.
 * The list always starts with a fixed Home entry pointing at HTTP_RESOUND. Each anchor in the
 * page's list-group blocks then adds an entry, except blocks also classed m-t or m-b, and the
 * entry's label is built from the text after the span plus the span text. Four category words are
 * excluded. The listener is called only when the list holds more than the Home entry, and failures
 * produce no callback.
 */
package com.lanritor.wallpaper.lockscreen.parse;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanritor.wallpaper.lockscreen.event.OnEventMenu;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.object.ObjectMenuWallpaper;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressWarnings("unused")
public class GetHtmlMenu extends AsyncTask<String, Void, ArrayList<ObjectMenuWallpaper>> {

    public static final String TAG = GetHtmlMenu.class.getSimpleName();

    private OnEventMenu eventMenu;
    /**
     * Created in onPreExecute, so doInBackground depends on execute() having run that step first.
     */
    private ArrayList<ObjectMenuWallpaper> arrMenu;

    public GetHtmlMenu(OnEventMenu eventMenu) {
        this.eventMenu = eventMenu;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        arrMenu = new ArrayList<>();
    }

    @Override
    protected ArrayList<ObjectMenuWallpaper> doInBackground(String... strings) {
        String link = strings[0];
        String girl = "Girls";
        String guys = "Guys";
        String sexy = "Sexy";
        String apple = "Apple";
        try {
            Document doc = Jsoup.connect(link).get();
            // not() removes blocks that also carry m-t or m-b, keeping the other list-group
            // containers.
            Elements datas = doc.getElementsByClass("list-group").not(".m-t").not(".m-b");
            Elements data = datas.select("a");
            arrMenu.add(new ObjectMenuWallpaper("Home", CommonVL.HTTP_RESOUND, true));
            for (int i = 0; i < data.size(); i++) {
                Element menu = data.get(i);
                String datalink = menu.attr("href");
                // The link's own span text is split off as plain text, and the text after it
                // becomes word[1].
                Elements datspan = menu.select("span");
                // Pattern.quote makes the split literal even if the span text contains regex
                // characters.
                String[] word = menu.text().split(Pattern.quote(datspan.text()));
                // Links with no or empty span text are skipped; an ArrayIndexOutOfBounds on word[1]
                // is caught, and that link is dropped.
                if (!TextUtils.isEmpty(datspan.text()))
                    try {
                        // contentEquals is an exact, case-sensitive match, and split does not
                        // trim, so a leading space counts; for example, " Girls" would not be
                        // excluded.
                        if (!girl.contentEquals(word[1]) && !guys.contentEquals(word[1]) && !sexy.contentEquals(word[1]) && !apple.contentEquals(word[1]))
                            arrMenu.add(new ObjectMenuWallpaper(word[1] + " - " + datspan.text(), datalink,false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            return arrMenu;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ObjectMenuWallpaper> objectMenuWallpapers) {
        super.onPostExecute(objectMenuWallpapers);
        // size > 1 means at least one scraped entry besides Home; a list holding only Home is
        // dropped without a callback.
        if (objectMenuWallpapers != null && objectMenuWallpapers.size() > 1)
            eventMenu.onGetDataMenu(objectMenuWallpapers);
    }
}
