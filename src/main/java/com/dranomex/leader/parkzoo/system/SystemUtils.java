package com.dranomex.leader.parkzoo.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtils {

    /**
     * Formats milliseconds since the epoch with a SimpleDateFormat pattern.
     */
    public static String dateLongToString(long date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(date));
    }
}
