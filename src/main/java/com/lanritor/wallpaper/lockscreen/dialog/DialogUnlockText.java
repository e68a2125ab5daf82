/*
 * Provides an untitled dialog with a transparent background for editing the unlock text that the
 * lock screen displays. It fills the field with the saved text or, when none is saved, with a
 * default. The default is unlock_text when the PIN lock flag is off and lock_pin when it is on. OK
 * trims the input and saves it only if it is non-empty, so a blank entry leaves the stored value
 * as it was. Both buttons dismiss the dialog, and cancel never saves.
 */
package com.lanritor.wallpaper.lockscreen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lanritor.wallpaper.lockscreen.R;
import com.lanritor.wallpaper.lockscreen.methor.CommonVL;
import com.lanritor.wallpaper.lockscreen.methor.SharedPreManager;

public class DialogUnlockText extends Dialog implements View.OnClickListener {

    private EditText edtUnlock;
    private Button btnCannel, btnOk;

    private Context mContext;
    private SharedPreManager preManager;

    public DialogUnlockText(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this line
        // must stay ahead of the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout has to be set before initDialog, because findViewById returns nothing until
        // it is.
        this.setContentView(R.layout.dialog_text_unlock);
        this.mContext = context;
        initDialog(context);
    }

    private void initDialog(Context mContext) {
        edtUnlock = (EditText) findViewById(R.id.edt_unlock);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCannel = (Button) findViewById(R.id.btn_cannel);

        btnOk.setOnClickListener(this);
        btnCannel.setOnClickListener(this);

        preManager = SharedPreManager.getSharedPre(mContext);
        String lockText = preManager.getunlockText();
        if (!TextUtils.isEmpty(lockText)) {
            edtUnlock.setText(lockText);
        } else {
            // This branch runs only when no custom text has been saved, and the PIN lock flag
            // chooses which default string is shown.
            boolean isLockPin =preManager.getLockBoolean(CommonVL.ACTIVATE_LOCK_PIN);
            if (!isLockPin) {
                edtUnlock.setText(mContext.getString(R.string.unlock_text));
               }else {
                edtUnlock.setText(mContext.getString(R.string.lock_pin));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String textunlock = edtUnlock.getText().toString().trim();
                // Because empty input is ignored, the dialog cannot clear saved text; the field's
                // default only becomes stored once the user presses OK.
                if (!TextUtils.isEmpty(textunlock)) {
                    preManager.setunlockText(textunlock);
                }
                this.dismiss();
                break;
            case R.id.btn_cannel:
                this.dismiss();
                break;
        }
    }
}
