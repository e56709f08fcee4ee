/*
 * Platform codes: the library's set plus BALANCE_PAY, the code JcPayFactory maps to BalancePay.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.PayPlatform;

public interface JcPayPlatform extends PayPlatform {

    /**
     * 余额支付
     */
    int BALANCE_PAY = 101;

}
