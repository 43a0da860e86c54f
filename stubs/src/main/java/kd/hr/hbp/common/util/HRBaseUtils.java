// Stand-in of the host platform (not the real SDK): HR base-data helpers.
package kd.hr.hbp.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public final class HRBaseUtils {

    /** The open end of a validity period: 2999-12-31 00:00:00 (local time). */
    private static final LocalDate MAX_END_DAY = LocalDate.of(2999, 12, 31);

    private HRBaseUtils() {
    }

    /** A new Date holding the end date given to records that have no real end (2999-12-31). */
    public static Date getMaxEndDate() {
        return Date.from(MAX_END_DAY.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
