/*
 * Extends the library's extension keys with two string keys, each valued as its own name.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.ExtKeys;

public interface JcPayExtKeys extends ExtKeys {
    String BALANCE_PAY_CIPHER_KEY = "BALANCE_PAY_CIPHER_KEY";
    String MEMBER_ID_KEY = "MEMBER_ID_KEY";
}
