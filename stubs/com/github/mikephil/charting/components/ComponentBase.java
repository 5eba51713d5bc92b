/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registries don't serve;
 * it is no defect. Only the bar chart the app shows: it draws the bars, the right axis labels and
 * grid, and the x labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
