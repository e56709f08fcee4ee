/*
 * Adapts a WithdrawOrder to the library's transfer DTO, mapping the order code to the outbound
 * transfer number and the withdraw type to the platform code; the description is fixed.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.pay.ITransferDTO;
import com.garmetor.domain.WithdrawOrder;

import org.apache.commons.lang3.StringUtils;

public class TransferAdapter implements ITransferDTO<WithdrawOrder> {

    private WithdrawOrder withdrawOrder;

    public TransferAdapter(WithdrawOrder withdrawOrder) {
        this.withdrawOrder = withdrawOrder;
    }

    @Override
    public String getOutTransferNo() {
        return withdrawOrder.getCode();
    }

    @Override
    public String getAccount() {
        return withdrawOrder.getAccount();
    }

    @Override
    public Long getAmount() {
        // Integer division drops the remainder: 9999 gives 99.
        return withdrawOrder.getAmount()/100L;
    }

    @Override
    public String getReUserName() {
        // A blank or missing full name is replaced with a fixed placeholder payee name.
        return StringUtils.isBlank(withdrawOrder.getFullName()) ? "提现用户" : withdrawOrder.getFullName();
    }

    @Override
    public String getDescription() {
        return "发起提现";
    }

    @Override
    public WithdrawOrder getSource() {
        return withdrawOrder;
    }

    @Override
    public int getPayPlatform() {
        return withdrawOrder.getWithdrawType();
    }

    public static TransferAdapter of(WithdrawOrder withdrawOrder) {
        return new TransferAdapter(withdrawOrder);
    }
}
