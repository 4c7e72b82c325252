/*
 * Truncates coordinates toward zero to four decimals, for example -12.34567 to -12.3456. Null
 * yields 0.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationConvert {

    static public Double processDouble(Double num) {
        if (num == null) return 0d;
        return new BigDecimal(num).setScale(4, RoundingMode.DOWN).doubleValue();
    }
}
