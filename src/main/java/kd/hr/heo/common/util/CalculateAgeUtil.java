/*
 * Derives a birth date from a Chinese resident ID number, and maps a birth date to a preset
 * star-sign id, a zodiac-animal id and an age in full years. Each preset id is 1010 plus ten times
 * a zero-based index, so index 3 gives 1040. The birthday is built and read back in the server's
 * default time zone, so the calendar day survives the round trip on one server.
 */
package kd.hr.heo.common.util;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

import com.ibm.icu.util.ChineseCalendar;

/**
 * 根据身份证号码计算出生日期，根据出生日期计算星座、生肖和年龄
 * <p>
 * 星座、生肖返回基础资料的预置id：按顺序从1010开始，每个加10。
 * 星座：白羊座1010、金牛座1020、双子座1030、巨蟹座1040、狮子座1050、处女座1060、
 * 天秤座1070、天蝎座1080、射手座1090、摩羯座1100、水瓶座1110、双鱼座1120。
 * 生肖：鼠1010、牛1020、虎1030、兔1040、龙1050、蛇1060、马1070、羊1080、猴1090、鸡1100、狗1110、猪1120。
 */
public class CalculateAgeUtil {

    /**
     * 预置id的起始值与步长
     */
    private static final int FIRST_ID = 1010;
    private static final int ID_STEP = 10;

    /**
     * 各星座在公历中的起始日（月*100+日），按一年中的先后排列
     */
    private static final int[] CONSTELLATION_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};

    /**
     * 与上面起始日对应的星座序号（白羊座为0）：水瓶、双鱼、白羊……射手、摩羯
     */
    private static final int[] CONSTELLATION_AT_START = {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * 1月1日至1月19日为摩羯座
     */
    private static final int CAPRICORN = 9;

    /**
     * 从身份证号码中取出生日期
     * <p>
     * 18位号码取第7到14位（yyyyMMdd），15位旧号码取第7到12位（yyMMdd，年份为19yy）。
     * @param idCardNumber 身份证号码
     * @return 出生日期（当天零点）；号码位数不对、日期不存在或晚于今天时返回 null
     */
    public static Date setBirthday(String idCardNumber) {
        if (idCardNumber == null) {
            return null;
        }
        String number = idCardNumber.trim();
        String ymd;
        // Only the first 17 characters must be digits, because the last one may be the check
        // letter X. A 15-character number must be all digits.
        if (number.length() == 18 && number.substring(0, 17).chars().allMatch(Character::isDigit)) {
            ymd = number.substring(6, 14);
        } else if (number.length() == 15 && number.chars().allMatch(Character::isDigit)) {
            // The two-digit year is always placed in the 1900s, so 850312 becomes 19850312.
            ymd = "19" + number.substring(6, 12);
        } else {
            return null;
        }
        LocalDate birthday;
        try {
            birthday = LocalDate.of(Integer.parseInt(ymd.substring(0, 4)), Integer.parseInt(ymd.substring(4, 6)),
                Integer.parseInt(ymd.substring(6, 8)));
        } catch (DateTimeException e) {
            // Impossible dates such as month 13 or February 30 are rejected by LocalDate.of.
            return null;
        }
        if (birthday.isAfter(LocalDate.now())) {
            return null;
        }
        return Date.from(birthday.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 根据出生日期计算星座
     * @param birthday 出生日期
     * @return 星座预置id（见类说明）；日期为空时返回0
     */
    public static int setConstellation(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        LocalDate date = toLocalDate(birthday);
        int monthDay = date.getMonthValue() * 100 + date.getDayOfMonth();
        // Starts at Capricorn, which covers January 1 to 19, before every start in the table. The
        // loop keeps the last start that is not after the date. For example, March 25 is 325: it
        // passes 120, 219 and 321, giving index 0 (Aries) and id 1010. December 25 is 1225: it
        // reaches 1222, giving index 9 and id 1100.
        int index = CAPRICORN;
        for (int i = 0; i < CONSTELLATION_STARTS.length; i++) {
            if (monthDay >= CONSTELLATION_STARTS[i]) {
                index = CONSTELLATION_AT_START[i];
            }
        }
        return FIRST_ID + index * ID_STEP;
    }

    /**
     * 根据出生日期计算生肖，以农历正月初一（春节）为一年的开始
     * @param birthday 出生日期
     * @return 生肖预置id（见类说明）；日期为空时返回0
     */
    public static int setSymbolicanimals(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        // 农历年在六十甲子中的序号，1为甲子（鼠）
        int cycleYear = new ChineseCalendar(birthday).get(ChineseCalendar.YEAR);
        // Cycle year 41 gives 40 % 12 = 4, the dragon, id 1050; years 1, 13, 25 and so on all give
        // the rat.
        int index = (cycleYear - 1) % 12;
        return FIRST_ID + index * ID_STEP;
    }

    /**
     * 根据出生日期计算周岁
     * @param birthday 出生日期
     * @return 截至今天的周岁
     */
    public static int getAgeByBirth(Date birthday) {
        // The birthday must be non-null here, unlike the two methods above. Period counts
        // completed years only, so the day before a birthday still yields the previous age.
        return Period.between(toLocalDate(birthday), LocalDate.now()).getYears();
    }

    /**
     * 按服务器默认时区取日期
     */
    private static LocalDate toLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
