/*
 * Helpers shared by several screens: a list-height shortcut that forwards to ListViewUtils and a
 * body mass index formula.
 */
package com.syritix.studentapp.utils;

import android.widget.ListView;

/**
 * Small helpers shared by several screens.
 */
public class Utils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
    }

    /** Body mass index from weight in kg and height in cm; 0 while the height is unknown. */
    public static double bmi(double weight, double height) {
        if (height <= 0) {
            return 0;
        }
        double meters = height / 100;
        // Example: 60 kg at 170 cm gives 60 / (1.7 × 1.7) = 60 / 2.89 ≈ 20.76.
        return weight / (meters * meters);
    }
}
