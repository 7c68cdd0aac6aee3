/*
 * Builds an achartengine time chart of weight readings from a list of maps, each holding a "time"
 * string in yyyy-MM-dd form and a numeric "weight". execute has to build the dataset before the
 * renderer, because the dataset step stores the padded first and last times that the renderer uses
 * as the X range. The single series has one point per map. The renderer fills the area under the
 * line, prints each value with one decimal, and scales the Y axis from 10 up to the largest weight
 * plus 40.
 */
package com.syritix.studentapp.component.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.syritix.studentapp.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Weight trend time chart.
 */
public class AverageTemperatureChart extends AbstractDemoChart {
    /**
     * The constructor keeps this list by reference, and the dataset step reverses it in place.
     */
    private List<Map> mWeights;
    private Context mContext;
    /**
     * Start of the X range in epoch milliseconds: the first row's day minus 10 hours. It is set
     * only by getDateDemoDataset and is 0 before that runs.
     */
    private double first;
    /**
     * End of the X range: the last row's day plus 5 hours.
     */
    private double last;
    /**
     * Number of series built; the dataset loop runs once.
     */
    private static final int SERIES_NR = 1;

    public AverageTemperatureChart(Context context, List<Map> weights){
        mWeights = weights;
        mContext = context;
    }

  /**
   * Returns the chart name.
   *
   * @return the chart name
   */
    public String getName() {
    return "Average temperature";
  }

  /**
   * Returns the chart description.
   *
   * @return the chart description
   */
  public String getDesc() {
    return "The average temperature in 4 Greek islands (line chart)";
  }


  /**
   * Returns the chart data set.
   *
   * @return the chart data set
   */
  private XYMultipleSeriesDataset getDateDemoDataset() {
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      long startTime = new Date().getTime() - 3 * 24 * 3600 * 1000;
      final Random random = new Random();
      // Reverses the caller's list in place, so each call flips its order again; the first and
      // last rows below are taken after this flip.
      Collections.reverse(mWeights);
    for (int i = 0; i < SERIES_NR; i++) {
        try {
        TimeSeries series = new TimeSeries("体重变化趋势 ");
            // An empty list throws IndexOutOfBoundsException here. The catch then returns a
            // dataset with no series and leaves first and last untouched (0 on the first call).
            Map firstDate=mWeights.get(0);
            Map lastDate=mWeights.get(mWeights.size()-1);
             Date f=format.parse(firstDate.get("time").toString());
            Calendar c=Calendar.getInstance();
            c.setTime(f);
            // A first row dated some day at midnight gives first = 14:00 on the previous day.
            c.add(Calendar.HOUR_OF_DAY,-10);
            first=c.getTimeInMillis();
            for(int k=0;k<mWeights.size();k++){

                // A missing key, bad date or non-numeric weight throws here; the catch below then
                // drops the whole series, and last keeps its earlier value.
                series.add(format.parse(mWeights.get(k).get("time").toString()), Double.parseDouble(mWeights.get(k).get("weight").toString()));
                Log.i("first=",mWeights.get(k).get("time").toString());
            }


          Date l=format.parse(lastDate.get("time").toString());

          Calendar c1 =Calendar.getInstance();
          c1.setTime(l);
          // Midnight plus 5 hours gives 05:00 on the last day, so the X range covers the data plus
          // 15 hours of padding.
          c1.add(Calendar.HOUR_OF_DAY,5);
          last=c1.getTimeInMillis();

        dataset.addSeries(series);
      } catch (Exception e) { 
            e.printStackTrace();
    }}
    return dataset;
  }

  /**
   * Returns the chart renderer.
   *
   * @return the chart renderer
   */
  private XYMultipleSeriesRenderer getDemoRenderer() {
    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    renderer.setAxisTitleTextSize(mContext.getResources().getDimension(R.dimen.small_text_size));
    renderer.setChartTitleTextSize(mContext.getResources().getDimension(R.dimen.small_text_size));
    renderer.setLabelsTextSize(mContext.getResources().getDimension(R.dimen.small_text_size));
    renderer.setLegendTextSize(18);
    renderer.setPointSize((float)15);
      renderer.setMargins(new int[] { 20, -20, 15, 20 });
    XYSeriesRenderer r = new XYSeriesRenderer();
      r = new XYSeriesRenderer();
      r.setPointStyle(PointStyle.CIRCLE);
      r.setColor(mContext.getResources().getColor(R.color.weight_blue));
      r.setFillPoints(true);
      r.setFillBelowLine(true);
      r.setFillBelowLineColor(mContext.getResources().getColor(R.color.weight_light_blue));
      r.setLineWidth(4);
          r.setDisplayChartValues(true);
          r.setChartValuesTextSize(mContext.getResources().getDimension(R.dimen.middle_text_size));
          r.setDisplayChartValuesDistance(30);
          r.setChartValuesSpacing(50);
      // The pattern ".0" prints one decimal and no leading zero: 65.34 shows as "65.3" and 0.5 as
      // ".5".
      DecimalFormat df=new DecimalFormat(".0");
      r.setChartValuesFormat(df);
      renderer.addSeriesRenderer(r);
    renderer.setAxesColor(Color.DKGRAY);
    renderer.setLabelsColor(Color.LTGRAY);
    renderer.setZoomButtonsVisible(true);
          renderer.setYLabelsAlign(Paint.Align.RIGHT);
          renderer.setApplyBackgroundColor(true);
          renderer.setBackgroundColor(mContext.getResources().getColor(R.color.white_background));
          renderer.setMarginsColor(mContext.getResources().getColor(R.color.white_background));
          renderer.setShowLegend(false);
      renderer.setZoomButtonsVisible(false);
          renderer.setXLabelsPadding(20);
          renderer.setDisplayValues(true);
          renderer.setYAxisMin(10);
          renderer.setShowAxes(false);
          double weight=0;
          // Finds the largest weight for the Y maximum, so weights 62.0 and 65.5 give a Y range of
          // 10 to 105.5 and an empty list gives 40. This parse is outside any try, so a
          // non-numeric weight throws NumberFormatException out of execute.
          for(int i=0;i<mWeights.size();i++){
                  double tb=Double.parseDouble(mWeights.get(i).get("weight").toString());
              if(tb>weight){
                  weight=tb;
              }
          }
          renderer.setYAxisMax(weight+40);
          // These bounds are only set once getDateDemoDataset has run; before that both are 0.
          renderer.setXAxisMax(last);
          renderer.setXAxisMin(first);

          int length = renderer.getSeriesRendererCount();
    for (int i = 0; i < length; i++) {
      SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
      seriesRenderer.setDisplayChartValues(true);
    }

    return renderer;
  }
  
  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built view
   */
  public View execute(Context context) {
    XYMultipleSeriesDataset dataset = getDateDemoDataset();
    XYMultipleSeriesRenderer multipleRenderer = getDemoRenderer();
      // "MM-dd" formats the date labels on the X axis.
      return ChartFactory.getTimeChartView(context, dataset, multipleRenderer,"MM-dd");
  }

}
