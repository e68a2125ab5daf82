/*
 * Shows one online wallpaper and lets the user download it as the lock-screen background. The
 * ObjectWallpaper from the intent is turned into a crop URL and fetched by GetHtmlImage, which
 * reports back through getImageData or errorData. getImageData sets linkImage and previews the
 * image. The lock button then downloads that link with Ion into CommonVL.FILE_NAME and stores the
 * file path in SharedPreManager; while no link is known, it reruns the fetch instead. A banner ad
 * is added below the content and destroyed with the activity.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.dialog.DialogLoad;
import com.lanritor.wallpaper.lockscreen.event.OnEventParseImage;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.methor.Util;
import com.lanritor.wallpaper.lockscreen.object.ObjectWallpaper;
import com.lanritor.wallpaper.lockscreen.parse.GetHtmlImage;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;

public class ActivitySetWallpaper extends Activity implements View.OnClickListener, OnEventParseImage {

    private ObjectWallpaper wallpaper;
    /**
     * Resolved full image URL; it stays null until getImageData runs, and onClick uses that to
     * choose between downloading and refetching.
     */
    private String linkImage;
    private DialogLoad load;
    private ImageView imvWallpaper;
    private ImageButton ibtnDraw, ibtnWallpaperLock;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        initView();
        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    private void initView() {
        ibtnDraw = (ImageButton) findViewById(R.id.ibtn_draw);
        ibtnWallpaperLock = (ImageButton) findViewById(R.id.ibtn_wallpaper_lock);
        imvWallpaper = (ImageView) findViewById(R.id.imv_wallpaper);

        ibtnDraw.setOnClickListener(this);
        ibtnWallpaperLock.setOnClickListener(this);

        wallpaper = (ObjectWallpaper) getIntent().getSerializableExtra(CommonVL.KeyIntent.OBJECT_WALLPAPER);
        linkImage = null;
        if (wallpaper != null) {
            parseImage();
        }else {
            // Without a wallpaper extra there is nothing to show, so the screen closes.
            finish();
        }
        // Creates the download directory, including parents, before anything is written into it.
        File file = new File(CommonVL.FILE_NAME);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    private void parseImage() {
        if (Util.networkconection(this)) {
            // The image URL is rebuilt around the id: a getImgBig() value of "big.php?i=abc"
            // becomes HTTP_CROP + "abc" + WH_CROP.
            String urlLink = wallpaper.getImgBig().replace("big.php?i=","");
            urlLink = CommonVL.HTTP_CROP+urlLink+CommonVL.WH_CROP;
            new GetHtmlImage(this,this).execute(urlLink);
        } else {
            Util.showToastCustom(this, getString(R.string.error_internet), Toast.LENGTH_LONG, 3);
            // The repeat icon tells the user that a tap on the lock button will retry the fetch.
            ibtnWallpaperLock.setImageResource(R.drawable.ic_repeat);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_draw:
                finish();
                break;
            case R.id.ibtn_wallpaper_lock:
                if (!TextUtils.isEmpty(linkImage)) {
                    downloadImage();
                } else {
                    parseImage();
                }
                break;
        }
    }

    private void downloadImage() {
        if (Util.networkconection(this)) {
            // The dialog is created once and reused across repeated downloads.
            if (load == null) {
                load = new DialogLoad(this);
            }
            load.show();
            // Spaces are percent-encoded so the request URL is valid; for example, "a b.jpg"
            // becomes "a%20b.jpg".
            linkImage = linkImage.replaceAll(" ","%20");
            // Each download goes to a new file whose name carries the current time in
            // milliseconds, so earlier downloads are not overwritten.
            Ion.with(this)
                    .load(linkImage)
                    .write(new File(CommonVL.FILE_NAME+"/BatmanLockScreenWallpaper"+System.currentTimeMillis()+".jpg"))
                    .setCallback(new FutureCallback<File>() {
                        @Override
                        public void onCompleted(Exception e, File result) {
                            if (e != null) {
                                Util.showToastCustom(ActivitySetWallpaper.this, getString(R.string.error_download), Toast.LENGTH_LONG, 3);
                            } else {
                                Util.showToastCustom(ActivitySetWallpaper.this, getString(R.string.set_wallpaper_done), Toast.LENGTH_LONG, 1);
                                // The absolute path saved here is what ActivityPin reads back with
                                // getWallpaperLock() for its background.
                                SharedPreManager.getSharedPre(ActivitySetWallpaper.this)
                                        .setWallpaperLock(result.getAbsolutePath());
                            }
                            // The dialog is dismissed on success and on failure alike.
                            load.dismiss();
                        }
                    });
        } else {
            Util.showToastCustom(this, getString(R.string.error_internet), Toast.LENGTH_LONG, 3);
        }
    }

    @Override
    public void getImageData(String link) {
        linkImage = link;
        Glide.with(this)
                .load(linkImage)
                .centerCrop()
                .into(imvWallpaper);
        // The wallpaper icon marks that a link is ready and that the next tap downloads it.
        ibtnWallpaperLock.setImageResource(R.drawable.ic_wallpaper);
    }

    @Override
    public void errorData() {
        Util.showToastCustom(this,getString(R.string.error_data),Toast.LENGTH_LONG,3);
        ibtnWallpaperLock.setImageResource(R.drawable.ic_repeat);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
