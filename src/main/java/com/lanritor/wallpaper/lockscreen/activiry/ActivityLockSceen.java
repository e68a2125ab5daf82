/*
 * Displays one fixed image bundled in the app's assets. Glide loads it and center-crops it into
 * the layout's image view as soon as the activity is created.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.R;
import com.bumptech.glide.Glide;

public class ActivityLockSceen extends AppCompatActivity {

    private ImageView imvEffict;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_sceen);
        initView();
    }

    private void initView() {
        imvEffict = (ImageView) findViewById(R.id.imv_effict);
        // The asset URI is hard-coded, so this screen always shows the same picture.
        Glide.with(this)
                .load("file:///android_asset/image/WallpaperIDE1496324262944.jpg")
                .centerCrop()
                .into(imvEffict);

    }
}
