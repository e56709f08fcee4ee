/*
 * Converts money between yuan, fen and hao with BigDecimal, so no binary floating-point rounding
 * occurs.
 */
package com.garmetor.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

/**
 * 金额单位换算:1元 = 100分 = 10000毫,金额以毫存储,显示保留4位小数
 */
public class UnitUtils {

    private static final BigDecimal HAO_PER_YUAN = new BigDecimal(10000);
    private static final BigDecimal FEN_PER_YUAN = new BigDecimal(100);
    private static final int YUAN_SCALE = 4;

    private UnitUtils() {
    }

    /** 毫转元,null按0 */
    public static BigDecimal convertHaoToYuan(Long hao) {
        // At the default scale of 4, 20000 hao gives 2.0000 yuan, and a null amount gives 0.0000.
        return convertHaoToYuan(hao == null ? 0L : hao.longValue(), YUAN_SCALE);
    }

    public static BigDecimal convertHaoToYuan(long hao) {
        return convertHaoToYuan(hao, YUAN_SCALE);
    }

    public static BigDecimal convertHaoToYuan(long hao, int scale) {
        // Rounding only matters when scale is below 4; for example, 12345 hao at scale 2 is 1.2345
        // rounded half up to 1.23.
        return BigDecimal.valueOf(hao).divide(HAO_PER_YUAN, scale, RoundingMode.HALF_UP);
    }

    /** 毫转元的文本,如 20000 -> "2.0000" */
    public static String convertHaoToYuanStr(Long hao) {
        return convertHaoToYuan(hao).toPlainString();
    }

    /** 元转毫,空串返回null */
    public static Long convertYuanToHao(String yuan) {
        if (StringUtils.isBlank(yuan)) {
            return null;
        }
        // Trims the text, then scales it; for example, "1.23456" gives 12345.6, rounded half up to
        // 12346. Non-numeric text throws NumberFormatException.
        return new BigDecimal(yuan.trim()).multiply(HAO_PER_YUAN).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** 分转元(也用于百分比换算为小数) */
    public static BigDecimal convertFenToYuan(Integer fen) {
        return convertFenToYuan(fen == null ? 0L : fen.longValue());
    }

    public static BigDecimal convertFenToYuan(Long fen) {
        // Always returns two decimals; for example, 1234 fen gives 12.34, and null gives 0.00.
        return BigDecimal.valueOf(fen == null ? 0L : fen).divide(FEN_PER_YUAN, 2, RoundingMode.HALF_UP);
    }
}
