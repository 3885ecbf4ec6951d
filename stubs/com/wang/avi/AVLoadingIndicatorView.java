// Small replacement of the AVLoadingIndicatorView library, written for this project.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: a row of bars whose heights pulse one after another. Every indicator
 * name draws these bars; it animates while shown and attached to a window.
 */
public class AVLoadingIndicatorView extends View {
    private static final int BARS = 5;
    private static final long PERIOD_MS = 900;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        mIndicator = indicatorName;
        invalidate();
    }

    /** Fades the view in and starts the bars moving. */
    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300).start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (BARS * 2 - 1);
        float fullHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + fullHeight / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar is a little later in the cycle than the one on its left.
            float phase = ((now + i * PERIOD_MS / BARS) % PERIOD_MS) / (float) PERIOD_MS;
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * phase));
            float half = fullHeight * scale / 2f;
            float left = getPaddingLeft() + i * 2 * slot;
            canvas.drawRoundRect(left, centerY - half, left + slot, centerY + half, slot / 2f, slot / 2f, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
