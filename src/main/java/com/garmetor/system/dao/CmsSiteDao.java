package com.garmetor.system.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.system.domain.CmsSite;

/**
 * 站点
 */
public interface CmsSiteDao extends IBaseDao<CmsSite, Integer> {

    /**
     * 按域名查找站点
     */
    CmsSite findFirstByDomainOrderByIdAsc(String domain);

    /**
     * id最小的站点(默认站点)
     */
    CmsSite findFirstByOrderByIdAsc();
}
