/*
 * Validates a credential number by its type, and only resident ID type 1010 has rules. Checks run
 * in order: shape, region code, birth date, check digit. The first failure returns its localized
 * message, and an empty string means the number is valid or its type is not checked. Passport
 * numbers have a separate boolean check that callers invoke directly.
 */
package kd.hr.heo.common.util;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;

/**
 * 预入职证件号码格式校验工具类
 */
public class HEOFormatUtils {

    /**
     * 证件类型id：居民身份证（编码 1010_S）
     */
    private static final String ID_CARD_TYPE = "1010";

    /**
     * 居民身份证号码：前17位数字，最后一位数字或X
     */
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("\\d{17}[\\dXx]");

    /**
     * 护照号码：5到17位字母或数字
     */
    private static final Pattern PASSPORT_PATTERN = Pattern.compile("[A-Za-z0-9]{5,17}");

    /**
     * 居民身份证号码前两位的省级行政区划代码（GB/T 2260）
     */
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
        "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
        "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
        "71", "81", "82"));

    /**
     * 校验码计算用的前17位加权因子
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 按证件类型校验证件号码格式
     * <p>
     * 目前只有居民身份证（类型id 1010）有格式规则，其它证件类型不做校验。
     * @param credentialTypeId 证件类型id，例如 "1010"
     * @param number 证件号码
     * @return 错误提示；格式正确或该类型无规则时返回空字符串
     */
    public static String certfTypeCheck(String credentialTypeId, String number) {
        // The type id is trimmed before comparing, so " 1010 " still matches; a null type skips
        // checking.
        if (credentialTypeId != null && ID_CARD_TYPE.equals(credentialTypeId.trim())) {
            return checkIdCard(number);
        }
        return "";
    }

    /**
     * 校验护照号码格式
     * @param number 护照号码
     * @return 格式正确返回 true
     */
    public static boolean checkPassPort(String number) {
        // Null is invalid, and matches() must cover the whole string, so a space or punctuation
        // mark anywhere fails.
        return number != null && PASSPORT_PATTERN.matcher(number).matches();
    }

    /**
     * 校验18位居民身份证号码：位数与字符、地区码、出生日期、校验码
     * @param number 身份证号码
     * @return 错误提示；格式正确返回空字符串
     */
    private static String checkIdCard(String number) {
        // After this match the number is exactly 18 characters with 17 leading digits, which the
        // substrings and digit arithmetic below rely on.
        if (number == null || !ID_CARD_PATTERN.matcher(number).matches()) {
            return ResManager.loadKDString("居民身份证号码应为18位，前17位为数字，最后一位为数字或字母X", "HEOFormatUtils_0",
                "hr-heo-business", new Object[0]);
        }
        // Only the first two digits are checked, against the province list.
        if (!PROVINCE_CODES.contains(number.substring(0, 2))) {
            return ResManager.loadKDString("居民身份证号码的地区码不正确", "HEOFormatUtils_1", "hr-heo-business",
                new Object[0]);
        }
        if (!isValidBirthday(number.substring(6, 14))) {
            return ResManager.loadKDString("居民身份证号码中的出生日期不正确", "HEOFormatUtils_2", "hr-heo-business",
                new Object[0]);
        }
        int sum = 0;
        for (int i = 0; i < ID_CARD_WEIGHTS.length; i++) {
            // Each of the first 17 digits is multiplied by its weight. The sum modulo 11 indexes
            // the expected last character: remainder 0 expects 1, and remainder 2 expects X.
            sum += (number.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // Upper-casing lets a lowercase x match the X code.
        if (ID_CARD_CHECK_CODES[sum % 11] != Character.toUpperCase(number.charAt(17))) {
            return ResManager.loadKDString("居民身份证号码的校验码不正确", "HEOFormatUtils_3", "hr-heo-business",
                new Object[0]);
        }
        return "";
    }

    /**
     * 判断 yyyyMMdd 是否为1900年以后、不晚于今天的真实日期
     * @param ymd 8位数字的日期
     * @return 日期有效返回 true
     */
    private static boolean isValidBirthday(String ymd) {
        // parseInt cannot throw here, because the caller passes only the 8-digit run already
        // matched by ID_CARD_PATTERN.
        int year = Integer.parseInt(ymd.substring(0, 4));
        int month = Integer.parseInt(ymd.substring(4, 6));
        int day = Integer.parseInt(ymd.substring(6, 8));
        if (year < 1900) {
            return false;
        }
        try {
            // A month or day that does not exist throws and is reported as false, and a date after
            // today is also false.
            return !LocalDate.of(year, month, day).isAfter(LocalDate.now());
        } catch (DateTimeException e) {
            return false;
        }
    }
}
