/*
 * Both formatters share parse and the same rounding; formatNum2 only adds the 万 suffix. Values are
 * parsed as BigDecimal, so long digit strings keep their exact digits.
 */
package com.example.lanct_unicom_health.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts for the statistics pages; from 10000 on they are shown in units of 万 (ten thousand).
 */
public class NumberFormatUtils {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    /**
     * The bare number, the caller adds the unit: "9999" stays "9999", "12345" gives "1.23" (the
     * caller then shows 万). Text that is not a number is returned as it is, null as "0".
     */
    public static String formatNum(String num) {
        BigDecimal value = parse(num);
        if (value == null) {
            return num == null ? "0" : num;
        }
        if (value.compareTo(TEN_THOUSAND) < 0) {
            // Below 10000 the value is shown without trailing zeros: "12.50" gives "12.5", and
            // toPlainString keeps "1000" from becoming "1E+3".
            return value.stripTrailingZeros().toPlainString();
        }
        // Rounds to two decimals, half up, then drops trailing zeros: "15000" gives 1.50 and then
        // "1.5", and "20000" gives "2".
        return value.divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * With the unit when large: "9999" stays "9999", "12345" gives "1.23万".
     */
    public static String formatNum2(String num) {
        BigDecimal value = parse(num);
        if (value == null) {
            return num == null ? "0" : num;
        }
        if (value.compareTo(TEN_THOUSAND) < 0) {
            return value.stripTrailingZeros().toPlainString();
        }
        return value.divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
    }

    private static BigDecimal parse(String num) {
        if (num == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed first, so " 12 " reads as 12. Negative values are
            // always below 10000 and are never scaled.
            return new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
