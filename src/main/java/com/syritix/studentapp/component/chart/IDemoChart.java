package com.syritix.studentapp.component.chart;

import android.content.Context;
import android.view.View;

/**
 * Defines an interface with common functionality for all the demo charts.
 */
public interface IDemoChart {
  /**
   * The key used to identify the chart name parameter.
   */
  String NAME = "name";
  /**
   * The key used to identify the chart description parameter.
   */
  String DESC = "desc";

  /**
   * Executes the code to build the demo view.
   * 
   * @param context the context
   * @return the built view
   */
  View execute(Context context);
  
  /**
   * Gets the demo chart name.
   * 
   * @return the name
   */
  String getName();
  
  /**
   * Gets the demo chart description.
   * 
   * @return the description
   */
  String getDesc();
}
