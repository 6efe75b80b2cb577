/*
 * Formats a millisecond timestamp as a relative phrase such as "5 minutes ago", measured against
 * the current clock.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.utils;

import android.text.format.DateUtils;

public class Time {

    public static String getTimeAgo(long time) {
        return DateUtils.getRelativeTimeSpanString(time).toString();
    }
}
