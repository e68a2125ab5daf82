/*
 * One touch handler both builds and ends a stroke. Each event adds every dot not yet visited that
 * lies within a ninth of the view's shorter side. A lift or a cancel clears the pattern, and only
 * a lift with at least one dot reaches onFinish. Drawing joins the visited dots in order and runs
 * the last line to the finger.
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for takwolf's Lock9View, which is not served: a 3x3 grid of dots. The dots that one
 * stroke passes over, numbered 1 to 9 row by row, each once, become the password given to onFinish
 * when the finger lifts.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder password = new StringBuilder();
    private CallBack callBack;
    private float fingerX, fingerY;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float centerX(int dot) {
        return getWidth() * (2 * (dot % 3) + 1) / 6f;
    }

    private float centerY(int dot) {
        return getHeight() * (2 * (dot / 3) + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        float reach = Math.min(getWidth(), getHeight()) / 9f;
        for (int dot = 0; dot < 9; dot++) {
            char number = (char) ('1' + dot);
            if (Math.hypot(fingerX - centerX(dot), fingerY - centerY(dot)) < reach
                    && password.indexOf(String.valueOf(number)) < 0) {
                password.append(number);
            }
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            String drawn = password.toString();
            password.setLength(0);
            if (action == MotionEvent.ACTION_UP && drawn.length() > 0 && callBack != null) {
                callBack.onFinish(drawn);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        paint.setColor(Color.WHITE);
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(centerX(dot), centerY(dot), radius / 2, paint);
        }
        paint.setColor(Color.GREEN);
        for (int i = 0; i < password.length(); i++) {
            int dot = password.charAt(i) - '1';
            canvas.drawCircle(centerX(dot), centerY(dot), radius, paint);
            float toX = fingerX, toY = fingerY;
            if (i + 1 < password.length()) {
                toX = centerX(password.charAt(i + 1) - '1');
                toY = centerY(password.charAt(i + 1) - '1');
            }
            canvas.drawLine(centerX(dot), centerY(dot), toX, toY, paint);
        }
    }
}
