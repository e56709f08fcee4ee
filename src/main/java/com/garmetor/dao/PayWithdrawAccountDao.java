package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayWithdrawAccountDaoExt;
import com.garmetor.domain.PayWithdrawAccount;

/**
 * JEECMS提现账户数据访问层
 */

public interface PayWithdrawAccountDao extends IBaseDao<PayWithdrawAccount, Integer>, PayWithdrawAccountDaoExt {

    /***
     * 获取提现账户信息
     * @param userId 用户id
     * @param accountType 账户类型
     * @return 提现账户
     */
    PayWithdrawAccount findByUserIdAndType(Integer userId, Integer accountType);
}
