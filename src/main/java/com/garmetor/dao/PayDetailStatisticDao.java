package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayDetailStatisticDaoExt;
import com.garmetor.domain.PayDetailStatistic;

import org.springframework.stereotype.Repository;

/**
 * 支付明细统计
 */
@Repository
public interface PayDetailStatisticDao extends IBaseDao<PayDetailStatistic, Integer>, PayDetailStatisticDaoExt {


}
