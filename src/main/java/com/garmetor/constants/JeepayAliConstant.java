/*
 * Holds the Alipay trade-status map key and its success value.
 */
package com.garmetor.constants;

/**
 * 支付宝常量
 */
public class JeepayAliConstant {

    public static final String MAP_KEY_TRADE_STATUS = "trade_status";
    public static final String TRADE_STATUS_TRADE_SUCCESS = "TRADE_SUCCESS";


}
