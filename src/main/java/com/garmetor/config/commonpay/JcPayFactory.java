/*
 * Pay factory that leaves the library's built-in platforms to the parent DefaultPayFactory and
 * adds a BalancePay, backed by the injected balance service, for BALANCE_PAY.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.config.DefaultPayFactory;
import com.developcollect.commonpay.pay.Pay;
import com.developcollect.commonpay.pay.nopay.NoPay;
import com.garmetor.service.IBalanceService;

public class JcPayFactory extends DefaultPayFactory {

    private final IBalanceService balanceService;


    public JcPayFactory(IBalanceService balanceService) {
        this.balanceService = balanceService;
    }

    @Override
    public Pay createPay(int payPlatform) {
        if (payPlatform != JcPayPlatform.BALANCE_PAY) {
            return super.createPay(payPlatform);
        } else {
            // The instance is cached in the inherited payMap, so every BALANCE_PAY request after
            // the first gets the same BalancePay.
            return payMap.computeIfAbsent(payPlatform, (pl) -> {
                switch (pl) {
                    case JcPayPlatform.BALANCE_PAY:
                        return new BalancePay(balanceService);
                    default:
                        return new NoPay();
                }
            });
        }
    }
}
