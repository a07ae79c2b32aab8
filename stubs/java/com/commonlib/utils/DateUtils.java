// Stand-in for the app maker's com.commonlib library (not served by any registry): DateUtils.
package com.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** Today as yyyyMMdd. */
    public static String todayYyyyMmDd() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
