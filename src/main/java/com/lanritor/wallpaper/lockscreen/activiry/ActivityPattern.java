/*
 * Lets the user set an unlock pattern by drawing it twice on a Lock9View and then saving it. The
 * first accepted drawing is kept in passPattern, and a matching second drawing enables the OK
 * button. Clicking OK stores the pattern and the activate flag through SharedPreManager, then
 * starts ServicePattern if it is not already running. The cancel button's visible text doubles as
 * its state: after any drawing it reads retry and resets the flow when pressed; otherwise it
 * closes the screen.
 */
package com.lanritor.wallpaper.lockscreen.activiry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.methor.ApplicationMethor;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;
import com.lanritor.wallpaper.lockscreen.service.ServicePattern;
import com.takwolf.android.lock9.Lock9View;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class ActivityPattern extends Activity implements View.OnClickListener {

    private ImageView imvBgrActivityPattern;
    private TypefaceTextView txtPattern,txtPatternContent;
    private Lock9View lockView;
    private Button btnCancel,btnOk;
    private SharedPreManager sharedPreMng;
    /**
     * First drawing awaiting confirmation; while null, the next valid drawing becomes the
     * candidate instead of being compared.
     */
    private String passPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        initView();
    }
    @SuppressLint("NewApi")
    private void initView() {
        imvBgrActivityPattern = (ImageView) findViewById(R.id.imv_bgr_activity_pattern);
        txtPattern = (TypefaceTextView) findViewById(R.id.txt_pattern);
        txtPatternContent = (TypefaceTextView) findViewById(R.id.txt_pattern_content);
        lockView = (Lock9View) findViewById(R.id.lock_view);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setTypeface(ApplicationMethor.getFontTextView(this, "UVNGiaDinhHep_B.TTF"));
        btnOk.setTypeface(ApplicationMethor.getFontTextView(this, "UVNGiaDinhHep_B.TTF"));
        // OK stays disabled until a second drawing matches the first.
        btnOk.setEnabled(false);
        btnOk.setTextColor(getColor(R.color.text_button_pattern));

        passPattern = null;
        sharedPreMng = new SharedPreManager(this);

        lockView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        txtPattern.setText(getString(R.string.release_finger));
                        btnCancel.setEnabled(false);
                        btnCancel.setTextColor(getColor(R.color.text_button_pattern));
                        break;
                }
                // Returning false leaves the event unconsumed, so Lock9View still receives it and
                // draws the pattern; this listener only updates the prompt and disables cancel
                // while a finger is down.
                return false;
            }
        });
        lockView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // A drawing whose string is shorter than four characters is refused, and
                // passPattern is left unchanged.
                if (password.length()>=4) {
                    if (!TextUtils.isEmpty(passPattern)) {
                        if (passPattern.equals(password)) {
                            txtPattern.setText(getString(R.string.been_set_as));
                            btnOk.setEnabled(true);
                            btnOk.setText(getString(R.string.confirm));
                            btnOk.setTextColor(getColor(R.color.btn_txt_pattern));
                        } else {
                            txtPattern.setText(getString(R.string.try_again));
                        }
                    } else {
                        passPattern = password;
                        txtPattern.setText(getString(R.string.pattern_saved));
                    }
                }else {
                    txtPattern.setText(getString(R.string.you_net_to));
                }
                // Whatever the outcome, cancel is re-enabled and relabelled retry, which onClick
                // reads to choose between resetting and closing.
                btnCancel.setEnabled(true);
                btnCancel.setTextColor(getColor(R.color.btn_txt_pattern));
                btnCancel.setText(getString(R.string.retry));
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Labels are compared with the localized strings, so the text set in onFinish and
                // in the retry branch must stay in step with these checks.
                if (btnCancel.getText().equals(getString(R.string.cancel))){
                    finish();
                }else if (btnCancel.getText().equals(getString(R.string.retry))){
                    // Retry clears the candidate and restores the initial state, so the next
                    // drawing starts over as a first entry.
                    passPattern = null;
                    btnCancel.setTextColor(getColor(R.color.btn_txt_pattern));
                    btnCancel.setText(getString(R.string.cancel));
                    btnOk.setEnabled(false);
                    btnOk.setTextColor(getColor(R.color.text_button_pattern));
                    txtPattern.setText(getString(R.string.draw_your));
                }
                break;
            case R.id.btn_ok:
                // The empty check keeps a null candidate from being saved.
                if (!TextUtils.isEmpty(passPattern)) {
                    sharedPreMng.setLockString(CommonVL.ACTIVATE_LOCK_PATTERN, passPattern);
                    sharedPreMng.setActivateLock(true);
                    // The check skips startService when ServicePattern is already running, so no
                    // extra start request is sent.
                    if (!ApplicationMethor.isMyServiceRunning(ServicePattern.class,this)) {
                        startService(new Intent(this,ServicePattern.class));
                    }
                    finish();
                }
                break;
        }
    }
}
