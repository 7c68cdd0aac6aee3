/*
 * Formats a byte count as KB below 1 MiB and as MB from there, with two decimals and a US decimal
 * point. Example: 1536 gives 1.50KB.
 */
package com.syritix.studentapp.utils;

import java.util.Locale;

/**
 * Byte counts as readable text (for logs).
 */
public class SizeUtils {

    public static String bytes2kb(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fKB", bytes / 1024f);
    }
}
