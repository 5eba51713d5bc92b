/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registries don't serve;
 * it is no defect. Only the bar chart the app shows: it draws the bars, the right axis labels and
 * grid, and the x labels.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxis() {
        setGranularityEnabled(true);
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
