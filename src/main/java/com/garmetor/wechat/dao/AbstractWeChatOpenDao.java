package com.garmetor.wechat.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.wechat.domain.AbstractWeChatOpen;

/**
 * 微信开放平台配置数据访问层
 */
public interface AbstractWeChatOpenDao extends IBaseDao<AbstractWeChatOpen, Integer> {

    /**
     * 第一条配置
     * @return 开放平台配置，没有时为null
     */
    AbstractWeChatOpen findFirstByOrderByIdAsc();
}
