package org.achartengine.renderer;

/**
 * Stand-in for the AChartEngine chart library (not served by any registry): the colour of a series and whether its
 * values are written beside the points.
 */
public class SimpleSeriesRenderer {
    private int color = 0xff0000ff;
    private boolean displayChartValues;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }
}
