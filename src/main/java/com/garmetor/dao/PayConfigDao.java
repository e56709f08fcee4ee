package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.domain.PayConfig;

/**
 * JEECMS支付配置
 */
public interface PayConfigDao extends IBaseDao<PayConfig, Integer> {

}
