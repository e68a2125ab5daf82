package com.lanritor.wallpaper.lockscreen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner that blocks the screen while a page or a download loads.
 */
public class DialogLoad extends Dialog {

    public DialogLoad(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(new ProgressBar(context));
        this.setCancelable(false);
    }
}
