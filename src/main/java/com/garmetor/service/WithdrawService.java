package com.garmetor.service;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.WithdrawOrder;

/**
 * Sends one withdrawal order out for payment; failures are reported as GlobalException.
 */
public interface WithdrawService {

    /**
     * 发起提现申请
     * @param withdrawOrder 提现订单
     * @throws GlobalException 此类异常为程序异常信息
     */
    void withdraw(WithdrawOrder withdrawOrder) throws GlobalException;
}
