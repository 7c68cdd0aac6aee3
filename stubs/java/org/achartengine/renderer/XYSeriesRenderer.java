package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.text.NumberFormat;

/**
 * Stand-in for the AChartEngine chart library (not served by any registry): how one line series is drawn: line width,
 * point marks, the area below the line and the value labels.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /**
     * A new renderer has a null point style in this stub, unlike AChartEngine, where it starts as
     * PointStyle.POINT.
     */
    private PointStyle pointStyle;
    private boolean fillPoints;
    private boolean fillBelowLine;
    private int fillBelowLineColor;
    private float lineWidth = 1;
    private float chartValuesTextSize = 10;
    private int displayChartValuesDistance = 100;
    private float chartValuesSpacing = 5;
    private NumberFormat chartValuesFormat;

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public boolean isFillBelowLine() {
        return fillBelowLine;
    }

    public void setFillBelowLine(boolean fillBelowLine) {
        this.fillBelowLine = fillBelowLine;
    }

    public int getFillBelowLineColor() {
        return fillBelowLineColor;
    }

    public void setFillBelowLineColor(int color) {
        this.fillBelowLineColor = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    /** The least distance in pixels between two value labels; closer ones are skipped. */
    public int getDisplayChartValuesDistance() {
        return displayChartValuesDistance;
    }

    public void setDisplayChartValuesDistance(int distance) {
        this.displayChartValuesDistance = distance;
    }

    /** The gap in pixels between a point and its value label. */
    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }

    public void setChartValuesSpacing(float spacing) {
        this.chartValuesSpacing = spacing;
    }

    public NumberFormat getChartValuesFormat() {
        return chartValuesFormat;
    }

    public void setChartValuesFormat(NumberFormat format) {
        this.chartValuesFormat = format;
    }
}
