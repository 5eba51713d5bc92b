/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registries don't serve;
 * it is no defect. Only the bar chart the app shows: it draws the bars, the right axis labels and
 * grid, and the x labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

/** Holds the paint the labels of one y axis are drawn with. */
public class YAxisRenderer {

    private final Paint paintAxisLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(float textSize) {
        paintAxisLabels.setTextSize(textSize);
    }

    public Paint getPaintAxisLabels() {
        return paintAxisLabels;
    }
}
