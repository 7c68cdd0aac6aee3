package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the AChartEngine chart library (not served by any registry): makes the chart
 * views. A time chart draws each series as a line through its points, with the dates (in the
 * given format) under the points and five value labels on the left.
 */
public class ChartFactory {

    /**
     * Returns a plain View with no touch, zoom or pan, whereas the library returns a
     * GraphicalView.
     */
    public static View getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String format) {
        return new TimeChartView(context, dataset, renderer, format);
    }

    private static class TimeChartView extends View {
        private final XYMultipleSeriesDataset dataset;
        private final XYMultipleSeriesRenderer renderer;
        private final SimpleDateFormat dateFormat;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TimeChartView(Context context, XYMultipleSeriesDataset dataset,
                XYMultipleSeriesRenderer renderer, String format) {
            super(context);
            this.dataset = dataset;
            this.renderer = renderer;
            this.dateFormat = new SimpleDateFormat(format);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] margins = renderer.getMargins();
            float left = margins[1], top = margins[0], right = getWidth() - margins[3];
            float bottom = getHeight() - margins[2] - renderer.getLabelsTextSize() - renderer.getXLabelsPadding();
            if (renderer.isApplyBackgroundColor()) {
                canvas.drawColor(renderer.getMarginsColor());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getBackgroundColor());
                canvas.drawRect(left, top, right, bottom, paint);
            }
            // axis ranges: the renderer's, else the data's
            double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
            double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
            double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                TimeSeries series = dataset.getSeriesAt(s);
                for (int i = 0; i < series.getItemCount(); i++) {
                    data[0] = Math.min(data[0], series.getX(i));
                    data[1] = Math.max(data[1], series.getX(i));
                    data[2] = Math.min(data[2], series.getY(i));
                    data[3] = Math.max(data[3], series.getY(i));
                }
            }
            if (Double.isNaN(xMin)) xMin = data[0];
            if (Double.isNaN(xMax)) xMax = data[1];
            if (Double.isNaN(yMin)) yMin = data[2];
            if (Double.isNaN(yMax)) yMax = data[3];
            if (xMax <= xMin) xMax = xMin + 1;
            if (yMax <= yMin) yMax = yMin + 1;

            paint.setTextSize(renderer.getLabelsTextSize());
            if (renderer.isShowAxes()) {
                paint.setColor(renderer.getAxesColor());
                paint.setStrokeWidth(1);
                canvas.drawLine(left, bottom, right, bottom, paint);
                canvas.drawLine(left, top, left, bottom, paint);
            }
            // value labels on the left, inside the view even with a narrow margin
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(renderer.getYLabelsAlign());
            float yLabelX = Math.max(left, paint.measureText("0000")) - 4;
            // Always draws five value labels and one date per point, thinning them only when
            // crowded; the library spaces its labels by its label-count settings.
            for (int k = 0; k <= 4; k++) {
                double value = yMin + (yMax - yMin) * k / 4;
                float y = (float) (bottom - (bottom - top) * k / 4);
                canvas.drawText(String.valueOf(Math.round(value)), yLabelX, y, paint);
            }

            for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
                TimeSeries series = dataset.getSeriesAt(s);
                XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
                int n = series.getItemCount();
                float[] xs = new float[n], ys = new float[n];
                Path line = new Path();
                for (int i = 0; i < n; i++) {
                    xs[i] = (float) (left + (series.getX(i) - xMin) / (xMax - xMin) * (right - left));
                    ys[i] = (float) (bottom - (series.getY(i) - yMin) / (yMax - yMin) * (bottom - top));
                    if (i == 0) line.moveTo(xs[i], ys[i]); else line.lineTo(xs[i], ys[i]);
                }
                if (n == 0) continue;
                if (r.isFillBelowLine()) {
                    Path area = new Path(line);
                    area.lineTo(xs[n - 1], bottom);
                    area.lineTo(xs[0], bottom);
                    area.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(r.getFillBelowLineColor());
                    canvas.drawPath(area, paint);
                }
                paint.setColor(r.getColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r.getLineWidth());
                canvas.drawPath(line, paint);
                if (r.getPointStyle() == PointStyle.CIRCLE) {
                    paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                    for (int i = 0; i < n; i++) {
                        canvas.drawCircle(xs[i], ys[i], renderer.getPointSize() / 2, paint);
                    }
                }
                // dates under the points and values above them, skipping crowded ones
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                float lastDate = -Float.MAX_VALUE, lastValue = -Float.MAX_VALUE;
                for (int i = 0; i < n; i++) {
                    String date = dateFormat.format(new Date((long) series.getX(i)));
                    paint.setTextSize(renderer.getLabelsTextSize());
                    if (xs[i] - lastDate >= paint.measureText(date) + 4) {
                        paint.setColor(renderer.getLabelsColor());
                        canvas.drawText(date, xs[i], bottom + renderer.getXLabelsPadding() + renderer.getLabelsTextSize(), paint);
                        lastDate = xs[i];
                    }
                    if (r.isDisplayChartValues() && xs[i] - lastValue >= r.getDisplayChartValuesDistance()) {
                        String value = r.getChartValuesFormat() != null
                                ? r.getChartValuesFormat().format(series.getY(i)) : String.valueOf(series.getY(i));
                        paint.setTextSize(r.getChartValuesTextSize());
                        paint.setColor(r.getColor());
                        canvas.drawText(value, xs[i], ys[i] - r.getChartValuesSpacing(), paint);
                        lastValue = xs[i];
                    }
                }
            }
        }
    }
}
