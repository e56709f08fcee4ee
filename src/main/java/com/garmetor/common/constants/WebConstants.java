/*
 * Integer forms of true and false (1 and 0) for flags stored as numbers.
 */
package com.garmetor.common.constants;

/**
 * Web常量
 */
public class WebConstants {

    public static final int INTEGER_TRUE = 1;
    public static final int INTEGER_FALSE = 0;

    private WebConstants() {
    }
}
