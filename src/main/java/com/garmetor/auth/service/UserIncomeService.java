package com.garmetor.auth.service;

import com.garmetor.auth.domain.UserIncome;
import com.garmetor.common.base.service.IBaseService;

/**
 * 用户收益 服务类
 */
public interface UserIncomeService extends IBaseService<UserIncome, Integer> {

    /**
     * 修改用户收益,每个非空金额(毫)加到对应的已存金额上,为空的不变;用户还没有收益行时新建
     * @param userId 用户id
     * @param balance 余额
     * @param waitingSettlementAmount 待结算金额
     * @param rewardAmount 打赏收益
     * @param paidAmount 付费阅读收益
     * @param totalAmount 累计收益
     * @param withdrawalAmount 已提现金额
     */
    void modify(Integer userId, Long balance, Long waitingSettlementAmount, Long rewardAmount, Long paidAmount,
                Long totalAmount, Long withdrawalAmount);
}
