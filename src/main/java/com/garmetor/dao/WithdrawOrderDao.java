package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.WithdrawOrderDaoExt;
import com.garmetor.domain.WithdrawOrder;

/**
 * JEECMS提现订单信息
 */
public interface WithdrawOrderDao extends IBaseDao<WithdrawOrder, Integer>, WithdrawOrderDaoExt {


    /**
     * 根据订单号查询信息
     * @param code : 订单号
     * @return : 提现订单信息
     */
    WithdrawOrder findByCode(String code);
}
