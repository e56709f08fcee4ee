package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayTrendStatisticDaoExt;
import com.garmetor.domain.PayTrendStatistic;

import java.time.LocalDateTime;

/**
 * JEECMS支付统计表
 */
public interface PayTrendStatisticDao extends IBaseDao<PayTrendStatistic, Integer>, PayTrendStatisticDaoExt {
    /**
     * 根据统计年月日获取数据
     * @param localDateTime 日期
     * @return 查询后的数据
     */

    PayTrendStatistic findOneByStatisticTime(LocalDateTime localDateTime);


}
