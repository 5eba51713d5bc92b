/*
 * Stand-in for RoundedProgressBar (com.mackhartley.roundedprogressbar), which the registries don't
 * serve; it is no defect. A rounded bar filled to the progress percentage.
 */
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {

    private static final int BACKGROUND_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFFF57C00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double progressPercentage;

    public RoundedProgressBar(Context context) {
        super(context);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getProgressPercentage() {
        return progressPercentage;
    }

    /** Sets the filled share, 0 to 100; values outside are drawn as the nearest end. */
    public void setProgressPercentage(double progressPercentage) {
        this.progressPercentage = progressPercentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(BACKGROUND_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        double share = Math.max(0, Math.min(100, progressPercentage)) / 100;
        rect.right = (float) (getWidth() * share);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
