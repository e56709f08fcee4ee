package com.garmetor.wechat.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.wechat.domain.AbstractWeChatToken;

/**
 * 开放平台令牌数据访问层
 */
public interface AbstractWeChatTokenDao extends IBaseDao<AbstractWeChatToken, Integer> {

    /**
     * 根据appid查询
     * @param appId 开放平台appid
     * @return 令牌，没有时为null
     */
    AbstractWeChatToken findFirstByAppIdOrderByIdAsc(String appId);
}
