/*
 * Parses, rounds half-up to two decimals and strips trailing zeros: "12.50" gives "12.5", and "10"
 * gives "10".
 */
package com.syleren.android.client.util;

import java.math.BigDecimal;

public class DecimalFormatter {

    public static String formatPrice(String price){
        return BigDecimal.valueOf(Double.parseDouble(price)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

}
