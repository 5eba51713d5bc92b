/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registries don't serve;
 * it is no defect. Only the bar chart the app shows: it draws the bars, the right axis labels and
 * grid, and the x labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Room between the labels and the chart's edge, in px. */
    static final float LABEL_OFFSET = 10f;

    private int zeroLineColor = Color.GRAY;

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    /** The width the labels of this axis take when drawn with the paint. */
    public float getRequiredWidthSpace(Paint paint) {
        float widest = 0f;
        for (float value : new float[]{getAxisMinimum(), getAxisMaximum()}) {
            if (!Float.isNaN(value)) {
                widest = Math.max(widest, paint.measureText(getValueFormatter().getAxisLabel(value, this)));
            }
        }
        return widest + 2 * LABEL_OFFSET;
    }
}
