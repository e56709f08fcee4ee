package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayOrderDaoExt;
import com.garmetor.domain.PayOrder;

/**
 * JEECMS支付订单信息
 */

public interface PayOrderDao extends IBaseDao<PayOrder, Integer>, PayOrderDaoExt {

    /***
     * 根据code查询
     * @param orderCode 订单号
     * @param hasDeleted 是否删除
     * @return 订单
     */
    PayOrder findByCodeAndHasDeleted(String orderCode,boolean hasDeleted);

    /**
     * 获取用户的打赏，付费阅读记录
     *
     * @param contentId 内容id
     * @param userId    用户id
     * @param type      类型
     * @return 用户付费阅读或打赏记录条数
     */
    int countByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(Integer contentId, Integer userId, Integer type, Integer status,boolean hasDeleted);
}
