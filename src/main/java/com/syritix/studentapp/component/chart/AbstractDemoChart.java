package com.syritix.studentapp.component.chart;

/**
 * Base of the charts; each chart builds its own view in execute.
 */
public abstract class AbstractDemoChart implements IDemoChart {
}
