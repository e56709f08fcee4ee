/*
 * Adds to the generic Integer-keyed base service a lookup of one withdrawal account by user id and
 * type.
 */
package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.domain.PayWithdrawAccount;

public interface PayWithdrawAccountService extends IBaseService<PayWithdrawAccount, Integer> {
    /**
     * 根据用户id,类型查询
     * @param userId
     * @param type
     * @return
     */
    PayWithdrawAccount findByUserIdAndType(Integer userId, Integer type);
}
