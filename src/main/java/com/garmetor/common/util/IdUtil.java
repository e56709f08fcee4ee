/*
 * Returns 64-bit snowflake ids from one shared Hutool generator, created with worker and
 * datacenter id 1.
 */
package com.garmetor.common.util;

import cn.hutool.core.lang.Snowflake;

/**
 * 全局唯一编号
 */
public class IdUtil {

    private static final Snowflake SNOWFLAKE = cn.hutool.core.util.IdUtil.getSnowflake(1, 1);

    private IdUtil() {
    }

    public static long getId() {
        return SNOWFLAKE.nextId();
    }
}
