// Stand-in of the host platform (not the real SDK): HR date helpers.
package kd.hr.hbp.common.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

public final class HRDateTimeUtils {

    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private HRDateTimeUtils() {
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (strictly, the whole text). Throws
     * ParseException for null or any other text.
     */
    public static Date parseDate(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("Unparseable date: null", 0);
        }
        String value = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        throw new ParseException("Unparseable date: \"" + text + "\"", 0);
    }

    /** Formats with SimpleDateFormat rules (quoted or non-letter text stays literal); null for a null date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The same day at 00:00:00.000 (local time); null for null. */
    public static Date truncateDate(Date date) {
        if (date == null) {
            return null;
        }
        LocalDate day = toLocalDateTime(date).toLocalDate();
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The date moved by the given number of days (negative goes back), keeping the time of day; null for null. */
    public static Date addDay(Date date, long days) {
        if (date == null) {
            return null;
        }
        LocalDateTime moved = toLocalDateTime(date).plusDays(days);
        return Date.from(moved.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The calendar period between two dates (time of day ignored) as text in years, months and
     * days, e.g. "1年2个月3天"; zero parts are left out, an empty period gives "0天". The order of
     * the two dates does not matter. "" when either date is null.
     */
    public static String getPreciseDuration(Date start, Date end) {
        if (start == null || end == null) {
            return "";
        }
        LocalDate from = toLocalDateTime(start).toLocalDate();
        LocalDate to = toLocalDateTime(end).toLocalDate();
        if (to.isBefore(from)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        Period period = Period.between(from, to);
        StringBuilder text = new StringBuilder();
        if (period.getYears() > 0) {
            text.append(period.getYears()).append("年");
        }
        if (period.getMonths() > 0) {
            text.append(period.getMonths()).append("个月");
        }
        if (period.getDays() > 0 || text.length() == 0) {
            text.append(period.getDays()).append("天");
        }
        return text.toString();
    }

    private static LocalDateTime toLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
}
