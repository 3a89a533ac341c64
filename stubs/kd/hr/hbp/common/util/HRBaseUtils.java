// Stand-in for the HR base layer of the business platform (the host).
package kd.hr.hbp.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public final class HRBaseUtils {

    private static final long MAX_END_DATE = LocalDate.of(2999, 12, 31)
            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

    /** The end date that means open-ended, 2999-12-31: the same instant on every call. */
    public static Date getMaxEndDate() {
        return new Date(MAX_END_DATE);
    }
}
