package com.garmetor.wechat.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.wechat.domain.AbstractWeChatToken;

/**
 * 开放平台令牌
 */
public interface AbstractWeChatTokenService extends IBaseService<AbstractWeChatToken, Integer> {

    /**
     * 根据appid获取令牌
     * @param appId 开放平台appid
     * @return 令牌，没有时为null
     */
    AbstractWeChatToken findByAppId(String appId);
}
