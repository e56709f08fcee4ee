package com.garmetor.service;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;

/**
 * Contract for paying an order from a user's stored balance; implementations deduct the amount and
 * return the ledger entry.
 */
public interface IBalanceService{


    /**
     * 支付余额
     * <p>扣减用户余额并记录变动记录</p>
     * @param memberId 用户id
     * @param localOrder 本地订单
     * @return PayIncomDetail
     * @throws GlobalException 此类异常为程序异常信息
     */
    PayIncomDetail pay(Integer memberId, PayOrder localOrder) throws GlobalException;

}
