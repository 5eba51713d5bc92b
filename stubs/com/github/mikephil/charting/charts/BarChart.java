/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registries don't serve;
 * it is no defect. Only the bar chart the app shows: it draws the bars, the right axis labels and
 * grid, and the x labels.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.YAxisRenderer;

/**
 * Vertical bars over x, with the right axis holding the value labels and the x labels below. The
 * value range is the right axis' minimum and maximum when set, else that of the data (from 0).
 */
public class BarChart extends View {

    /**
     * Legend and description are kept only so their settings can be set; onDraw never draws them,
     * unlike MPAndroidChart, where the chart draws both while they are enabled.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    /**
     * The left axis is never drawn or used for scaling in this stub, while MPAndroidChart draws it
     * by default and scales the sets that depend on it by its range.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final YAxisRenderer rendererRightYAxis;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        rendererRightYAxis = new YAxisRenderer(10 * density);
        paint.setTextSize(10 * density);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Whether the outer bars are shown whole, the x range padded by half a bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** The chart has no touch gestures; scaling stays off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No background is drawn behind the grid. */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /** Grows the bars from the baseline over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        Paint labelPaint = rendererRightYAxis.getPaintAxisLabels();
        float left = getPaddingLeft();
        float top = getPaddingTop() + labelPaint.getTextSize() / 2;
        float right = getWidth() - getPaddingRight()
                - (axisRight.isEnabled() ? axisRight.getRequiredWidthSpace(labelPaint) : 0);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? paint.getTextSize() * 2 : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float halfBar = data.getBarWidth() / 2;
        float pad = fitBars ? halfBar : 0.5f;
        float xMin = data.getXMin() - pad;
        float xMax = data.getXMax() + pad;
        // Every data set is scaled by the right axis' bounds whatever its axis dependency, whereas
        // MPAndroidChart scales each set by the axis it depends on, which is the left one by
        // default.
        float yMin = Float.isNaN(axisRight.getAxisMinimum()) ? Math.min(0f, data.getYMin()) : axisRight.getAxisMinimum();
        float yMax = Float.isNaN(axisRight.getAxisMaximum()) ? data.getYMax() : axisRight.getAxisMaximum();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float scaleX = (right - left) / (xMax - xMin);
        float scaleY = (bottom - top) / (yMax - yMin);

        if (axisRight.isEnabled()) {
            float step = axisRight.labelStep(yMin, yMax);
            labelPaint.setColor(axisRight.getTextColor());
            for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax + step / 1000; v += step) {
                float y = bottom - (v - yMin) * scaleY;
                if (axisRight.isDrawGridLinesEnabled()) {
                    paint.setColor(v == 0 ? axisRight.getZeroLineColor() : axisRight.getAxisLineColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
                canvas.drawText(axisRight.getValueFormatter().getAxisLabel(v, axisRight),
                        right + 10, y + labelPaint.getTextSize() / 3, labelPaint);
            }
            if (axisRight.isDrawAxisLineEnabled()) {
                paint.setColor(axisRight.getAxisLineColor());
                canvas.drawLine(right, top, right, bottom, paint);
            }
        }

        float zeroY = bottom - (Math.max(yMin, Math.min(0f, yMax)) - yMin) * scaleY;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            // No value text is drawn above the bars, whatever BarData's drawValues holds, while
            // MPAndroidChart draws the values by default.
            for (BarEntry e : set.getValues()) {
                float barTop = zeroY - e.getY() * phaseY * scaleY;
                canvas.drawRect(left + (e.getX() - halfBar - xMin) * scaleX, Math.min(barTop, zeroY),
                        left + (e.getX() + halfBar - xMin) * scaleX, Math.max(barTop, zeroY), paint);
            }
        }

        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.labelStep(data.getXMin(), data.getXMax() + 1);
            for (float x = data.getXMin(); x <= data.getXMax(); x += step) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis),
                        left + (x - xMin) * scaleX, bottom + paint.getTextSize() * 1.5f, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }
    }
}
