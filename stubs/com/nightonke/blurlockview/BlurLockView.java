/*
 * One click handler serves every key, the dots and both side buttons, and tells them apart by
 * identity. Tapping the dots calls the right listener's onClickPager. setType ignores both of its
 * arguments, so the keys keep a fixed order.
 */
package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the BlurLockView library's PIN pad, which is not served: a title, a row of dots
 * for the digits typed, the keys 0 to 9, a left and a right button, over a BlurView. Each digit
 * reaches input(); a full entry of four digits reaches correct() when it equals the correct
 * password, else incorrect(), and the pad empties. The right button deletes the last digit.
 */
public class BlurLockView extends FrameLayout implements View.OnClickListener {

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnRightButtonClickListener {
        void onClick();

        void onClickPager();
    }

    private static final int PASSWORD_LENGTH = 4;

    private final BlurView blurView;
    private final TextView title, dots;
    private final Button leftButton, rightButton;
    /** The keys 1 to 9, then the left button, 0 and the right button, three a row. */
    private final Button[] buttons = new Button[12];
    private final StringBuilder input = new StringBuilder();
    private String correctPassword;
    private OnPasswordInputListener passwordInputListener;
    private OnLeftButtonClickListener leftButtonClickListener;
    private OnRightButtonClickListener rightButtonClickListener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurView = new BlurView(context, null);
        addView(blurView);
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setGravity(Gravity.CENTER);
        addView(pad);
        title = new TextView(context);
        dots = new TextView(context);
        dots.setOnClickListener(this);
        pad.addView(title);
        pad.addView(dots);
        LinearLayout row = null;
        for (int i = 0; i < buttons.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                pad.addView(row);
            }
            buttons[i] = new Button(context);
            buttons[i].setOnClickListener(this);
            row.addView(buttons[i]);
            if (i < 9) buttons[i].setText(String.valueOf(i + 1));
        }
        buttons[10].setText("0");
        leftButton = buttons[9];
        rightButton = buttons[11];
        updateDots();
    }

    private void updateDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            text.append(i < input.length() ? '\u25CF' : '\u25CB');
        }
        dots.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            if (leftButtonClickListener != null) leftButtonClickListener.onClick();
        } else if (v == rightButton) {
            if (input.length() > 0) input.setLength(input.length() - 1);
            updateDots();
            if (rightButtonClickListener != null) rightButtonClickListener.onClick();
        } else if (v == dots) {
            if (rightButtonClickListener != null) rightButtonClickListener.onClickPager();
        } else {
            input.append(((Button) v).getText());
            updateDots();
            String typed = input.toString();
            if (passwordInputListener != null) passwordInputListener.input(typed);
            if (typed.length() == PASSWORD_LENGTH) {
                input.setLength(0);
                updateDots();
                if (passwordInputListener == null) return;
                if (typed.equals(correctPassword)) {
                    passwordInputListener.correct(typed);
                } else {
                    passwordInputListener.incorrect(typed);
                }
            }
        }
    }

    /**
     * Sizes the keys to the screen: each is a fifth of its width.
     */
    public void setWidth(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        for (Button key : buttons) {
            key.setLayoutParams(new LinearLayout.LayoutParams(size.x / 5, size.x / 5));
        }
    }

    /**
     * The pad types digits, the only kind there is here.
     */
    public void setType(Password type, boolean isRandomKeys) {
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
        dots.setTextColor(color);
    }

    public void setBlurredView(View view) {
        blurView.setBlurredView(view);
    }

    public void setBlurRadius(int radius) {
        blurView.setBlurRadius(radius);
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        passwordInputListener = listener;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftButtonClickListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        rightButtonClickListener = listener;
    }
}
