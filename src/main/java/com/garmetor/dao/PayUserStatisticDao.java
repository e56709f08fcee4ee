package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayUserStatisticDaoExt;
import com.garmetor.domain.PayUserStatistic;

/**
 * 用户明细统计dao
 */
public interface PayUserStatisticDao extends IBaseDao<PayUserStatistic, Integer>, PayUserStatisticDaoExt {

}
