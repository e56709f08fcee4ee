/*
 * Divides with a fixed scale and half-up rounding; for example, 2 divided by 3 at scale 2 gives
 * 0.67.
 */
package com.garmetor.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值计算
 */
public class MathUtil {

    private MathUtil() {
    }

    public static BigDecimal div(BigDecimal a, BigDecimal b, int scale) {
        return a.divide(b, scale, RoundingMode.HALF_UP);
    }
}
