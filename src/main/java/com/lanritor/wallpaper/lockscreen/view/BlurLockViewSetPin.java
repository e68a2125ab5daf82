package com.lanritor.wallpaper.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nightonke.blurlockview.BlurLockView;

/**
 * The PIN pad of the setup screen. It is given no correct PIN, so every full entry reaches
 * incorrect(), where ActivityPin holds and stores it.
 */
public class BlurLockViewSetPin extends BlurLockView {

    public BlurLockViewSetPin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
