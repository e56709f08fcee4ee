/*
 * Withdrawal account service built on the shared base service. Its one extra query looks up a
 * user's account of a given type through the DAO, in a transaction that rolls back on any
 * exception.
 */
package com.garmetor.service.impl;

import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.dao.PayWithdrawAccountDao;
import com.garmetor.domain.PayWithdrawAccount;
import com.garmetor.service.PayWithdrawAccountService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 提现账户服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PayWithdrawAccountServiceImpl extends BaseServiceImpl<PayWithdrawAccount, PayWithdrawAccountDao, Integer> implements PayWithdrawAccountService {

    @Override
    public PayWithdrawAccount findByUserIdAndType(Integer userId, Integer type) {
        return dao.findByUserIdAndType(userId, type);
    }
}
