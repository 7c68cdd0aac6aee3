/*
 * Reads the current display width from the context's resources so layouts can be sized in code.
 */
package com.syritix.studentapp.utils;

import android.content.Context;

/**
 * Screen sizes used to size views from code.
 */
public class ContentSize {

    /** The screen width in pixels. */
    public static int getContentSizeWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
