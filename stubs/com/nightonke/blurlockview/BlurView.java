package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the BlurLockView library's BlurView, which is not served: it draws the view it is
 * given, blurred by shrinking it by the radius and stretching it back with filtering.
 */
public class BlurView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private int blurRadius = 1;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = Math.max(1, blurRadius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(Math.max(1, blurredView.getWidth() / blurRadius),
                Math.max(1, blurredView.getHeight() / blurRadius), Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / blurRadius, 1f / blurRadius);
        blurredView.draw(smallCanvas);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        small.recycle();
    }
}
