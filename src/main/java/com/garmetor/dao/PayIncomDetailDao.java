package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayIncomDetailDaoExt;
import com.garmetor.domain.PayIncomDetail;

/**
 * 收益记录明细
 */
public interface PayIncomDetailDao extends IBaseDao<PayIncomDetail, Integer>, PayIncomDetailDaoExt {


}
