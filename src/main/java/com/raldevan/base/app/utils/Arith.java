/*
 * Formats prices for display with BigDecimal. The String overload parses first and returns
 * unparsable text unchanged. Both overloads share format, and plain turns the rounded result into
 * text without trailing zeros or exponent notation.
 */
package com.raldevan.base.app.utils;

import java.math.BigDecimal;

public class Arith {

    /**
     * 价格显示：满一万显示为 “x万”，否则显示数字加 unit；去掉多余的小数 0。
     * 不是数字的价格（如 “面议”）原样显示。
     */
    public static String priceFormat(String price, String unit) {
        if (price == null || price.trim().isEmpty()) {
            return "";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return price;
        }
        return format(value, unit);
    }

    public static String priceFormat(double price, String unit) {
        return format(BigDecimal.valueOf(price), unit);
    }

    private static String format(BigDecimal value, String unit) {
        BigDecimal tenThousand = new BigDecimal(10000);
        if (value.compareTo(tenThousand) >= 0) {
            // Example: 125000 / 10000 at scale 2 gives 12.50, shown as "12.5万". The unit argument
            // is dropped on this branch.
            return plain(value.divide(tenThousand, 2, BigDecimal.ROUND_HALF_UP)) + "万";
        }
        return plain(value.setScale(2, BigDecimal.ROUND_HALF_UP)) + (unit == null ? "" : unit);
    }

    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        // A negative scale, as when 100.00 is stripped to 1E+2, is reset to 0 so the value is 100
        // with scale 0.
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0);
        }
        return stripped.toPlainString();
    }
}
