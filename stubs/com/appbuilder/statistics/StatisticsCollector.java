package com.appbuilder.statistics;

import android.util.Log;

/**
 * Stand-in for the host app's error statistics (the SDK is served by no registry): errors are
 * written to the log.
 */
public class StatisticsCollector {

    public static void newError(Exception ex, String note) {
        Log.e("StatisticsCollector", note, ex);
    }
}
