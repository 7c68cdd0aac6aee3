package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the AChartEngine chart library (not served by any registry): a titled series of (date, value) points.
 */
public class TimeSeries {
    /**
     * Kept but never returned; the library's series has getTitle.
     */
    private final String title;
    private final List<Date> xs = new ArrayList<Date>();
    private final List<Double> ys = new ArrayList<Double>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public void add(Date x, double y) {
        xs.add(x);
        ys.add(y);
    }

    public int getItemCount() {
        return xs.size();
    }

    /** The point's time in milliseconds. */
    public double getX(int index) {
        return xs.get(index).getTime();
    }

    public double getY(int index) {
        return ys.get(index);
    }
}
