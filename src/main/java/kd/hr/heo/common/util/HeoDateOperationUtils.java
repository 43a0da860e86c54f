/*
 * Formats a date as yyyy-MM-dd using the server's default zone, so the printed day depends on that
 * zone. One immutable formatter is shared by all calls.
 */
package kd.hr.heo.common.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 预入职日期处理工具类
 */
public class HeoDateOperationUtils {

    /**
     * 年月日格式，例如 2021-03-08
     */
    private static final DateTimeFormatter YMD_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * 将日期格式化为年月日（yyyy-MM-dd），按服务器默认时区取日期
     * @param date 日期，可为空
     * @return 年月日文本；日期为空时返回空字符串
     */
    public static String formatYmdDate(Date date) {
        if (date == null) {
            return "";
        }
        return YMD_FORMATTER.format(Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
    }
}
