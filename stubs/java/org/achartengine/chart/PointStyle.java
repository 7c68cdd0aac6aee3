package org.achartengine.chart;

/**
 * Stand-in for the AChartEngine chart library (not served by any registry): the mark drawn at each point.
 */
public enum PointStyle {
    /**
     * Only CIRCLE exists here; the library has more marks.
     */
    CIRCLE
}
