/*
 * Pays an order from the member's stored balance in a transaction that rolls back on any
 * exception. It loads the user and refuses the payment when there is no income record, no balance,
 * or too small a balance. Otherwise it subtracts the order's real amount, then saves and returns
 * an expenditure income-detail row marked as a balance payment.
 */
package com.garmetor.service.impl;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;
import com.garmetor.service.IBalanceService;
import com.garmetor.service.PayIncomDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class BalanceServiceImpl implements IBalanceService {

    @Autowired
    private CoreUserService coreUserService;
    @Autowired
    private PayIncomDetailService payIncomDetailService;
    @Autowired
    private UserIncomeService userIncomeService;

    @Override
    public PayIncomDetail pay(Integer memberId, PayOrder localOrder) throws GlobalException {
        //1、查询用户信息
        CoreUser coreUser = coreUserService.findById(memberId);
        // The same realAmount is deducted and recorded as the price, so the balance change and the
        // detail row agree.
        Long realAmount = localOrder.getRealAmount();
        // An equal balance passes: balance 500 with amount 500 leaves 0, while 499 throws and
        // rolls everything back.
        if (coreUser.getUserIncome() == null || coreUser.getUserIncome().getBalance()==null
                || coreUser.getUserIncome().getBalance() <  realAmount) {
            throw new RuntimeException("余额不足");
        }
        //2、用户余额减去订单价格
        userIncomeService.modify(coreUser.getId(), -realAmount, null, null, null, null, null);
        //3、生成余额支付账变记录
        PayIncomDetail payIncomDetail = new PayIncomDetail();
        payIncomDetail.setPrice(realAmount);
        payIncomDetail.setUserId(coreUser.getId());
        payIncomDetail.setType(PayIncomDetail.TYPE_EXPENDITURE);
        payIncomDetail.setPayExplain(localOrder.getType());
        payIncomDetail.setPayType(JcPayPlatform.BALANCE_PAY);
        payIncomDetailService.save(payIncomDetail);
        return payIncomDetail;
    }

}
