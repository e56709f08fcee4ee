/*
 * Returns the start and the end of the calendar day containing the given date, computed by
 * Hutool's DateUtil.
 */
package com.garmetor.common.util;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 日期工具
 */
public class MyDateUtils {

    private MyDateUtils() {
    }

    /** 当天 00:00:00 */
    public static Date getStartDate(Date date) {
        return DateUtil.beginOfDay(date);
    }

    /** 当天 23:59:59 */
    public static Date getFinallyDate(Date date) {
        return DateUtil.endOfDay(date);
    }
}
