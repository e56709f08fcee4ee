/*
 * Balance-based payment channel. paySync reads a member id from the DTO's extension map and hands
 * it, with the source order, to the balance service. It then turns the income record the service
 * returns into a successful PayResponse. A GlobalException from the service surfaces as
 * PayException, and no response is built.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.exception.PayException;
import com.developcollect.commonpay.pay.AbstractPay;
import com.developcollect.commonpay.pay.IPayDTO;
import com.developcollect.commonpay.pay.PayResponse;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;
import com.garmetor.service.IBalanceService;

import java.time.LocalDateTime;

/**
 * 余额支付:从会员余额中扣除订单金额,会员ID取自扩展字段 MEMBER_ID_KEY
 */
public class BalancePay extends AbstractPay {

    private final transient IBalanceService balanceService;

    public BalancePay(IBalanceService balanceService) {
        this.balanceService = balanceService;
    }

    @Override
    protected int getPlatform() {
        return JcPayPlatform.BALANCE_PAY;
    }

    /**
     * 扣款失败时抛出异常,订单保持未支付
     */
    @Override
    public PayResponse paySync(IPayDTO payDTO) {
        // The cast expects the extension value to be an Integer; any other type throws
        // ClassCastException before the balance service is reached.
        Integer memberId = (Integer) payDTO.getExt(JcPayExtKeys.MEMBER_ID_KEY);
        PayIncomDetail payIncomDetail;
        try {
            payIncomDetail = balanceService.pay(memberId, (PayOrder) payDTO.getSource());
        } catch (GlobalException e) {
            // Only the message is carried into PayException; the GlobalException itself is not
            // chained as the cause.
            throw new PayException(e.getMessage());
        }
        // The trade number is the income record's id as text, and the pay time comes from the
        // local clock at this moment rather than from the record.
        return new PayResponse()
                .setPayPlatform(getPlatform())
                .setSuccess(true)
                .setOutTradeNo(payDTO.getOutTradeNo())
                .setTradeNo(String.valueOf(payIncomDetail.getId()))
                .setPayTime(LocalDateTime.now())
                .setRawObj(payIncomDetail);
    }
}
